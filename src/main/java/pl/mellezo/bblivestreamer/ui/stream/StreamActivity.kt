/*
 * Streams the camera to an RTMP address with a scoreboard overlay and lets an operator change the
 * score and quarter while live. onCreate reads match settings from the launching intent into a
 * MatchState, builds the wake lock and renderer, registers the surface callback and asks for
 * camera and microphone permissions. The preview starts from whichever of surfaceCreated or the
 * permission result finds both the RtmpCamera2 instance and the permissions in place. Each score
 * or quarter change goes through updateStateAndUI, which pushes MatchState into the overlay filter
 * and refreshes the operator text. As the ConnectChecker, the activity sends connection failure,
 * disconnect and auth errors to stopStreaming.
 */
package pl.mellezo.bblivestreamer.ui.stream

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.PowerManager
import android.view.SurfaceHolder
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.pedro.common.ConnectChecker
import com.pedro.library.rtmp.RtmpCamera2
import pl.mellezo.bblivestreamer.databinding.ActivityStreamBinding
import pl.mellezo.bblivestreamer.model.MatchState
import pl.mellezo.bblivestreamer.model.StreamQuality
import pl.mellezo.bblivestreamer.overlay.ScoreboardRenderer
import pl.mellezo.bblivestreamer.ui.setup.SetupActivity

@Suppress("DEPRECATION")
class StreamActivity : AppCompatActivity(), ConnectChecker {

    private lateinit var binding: ActivityStreamBinding
    /**
     * Stays null until the first surfaceCreated, and every use goes through a safe call, so
     * earlier calls do nothing.
     */
    private var rtmpCamera2: RtmpCamera2? = null
    /**
     * The operator buttons change this object in place, and updateStateAndUI must follow each
     * change for the overlay to show it.
     */
    lateinit var matchState: MatchState
    private lateinit var scoreboardRenderer: ScoreboardRenderer
    /**
     * Acquired only in startStreaming; every release is guarded by isHeld, so a lock that was
     * never acquired is not released.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    // ── Lifecycle ───────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStreamBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Odbierz stan meczu z Intent
        matchState = buildMatchState()

        initWakeLock()
        scoreboardRenderer = ScoreboardRenderer()

        // Podłącz callback Surface – RtmpCamera2 potrzebuje OpenGlView
        binding.openGlView.holder.addCallback(surfaceCallback)

        checkAndRequestPermissions()
        setupButtons()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The stream is stopped before the preview that feeds it.
        if (rtmpCamera2?.isStreaming == true) rtmpCamera2?.stopStream()
        if (rtmpCamera2?.isOnPreview == true) rtmpCamera2?.stopPreview()
        wakeLock?.takeIf { it.isHeld }?.release()
    }

    // ── MatchState z Intent ─────────────────────────────────────────────────────

    private fun buildMatchState(): MatchState {
        // A missing extra falls back to Q1080P, but a string that matches no StreamQuality
        // constant makes valueOf throw.
        val qualityName = intent.getStringExtra(SetupActivity.EXTRA_QUALITY) ?: StreamQuality.Q1080P.name
        return MatchState(
            teamNameA = intent.getStringExtra(SetupActivity.EXTRA_TEAM_A) ?: "",
            teamNameB = intent.getStringExtra(SetupActivity.EXTRA_TEAM_B) ?: "",
            quality   = StreamQuality.valueOf(qualityName),
            rtmpUrl   = intent.getStringExtra(SetupActivity.EXTRA_RTMP_URL) ?: "",
            streamKey = intent.getStringExtra(SetupActivity.EXTRA_STREAM_KEY) ?: ""
        )
    }

    private fun initWakeLock() {
        val pm = getSystemService(POWER_SERVICE) as PowerManager
        // A partial wake lock keeps the CPU running; it does not keep the screen on.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "BBLive::StreamWakeLock")
    }

    // ── Permissions ─────────────────────────────────────────────────────────────

    private val permissionsLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        val cameraGranted = permissions[Manifest.permission.CAMERA] == true
        val micGranted    = permissions[Manifest.permission.RECORD_AUDIO] == true
        // The launcher result can arrive before surfaceCreated has built rtmpCamera2; then
        // startCameraPreview leaves the camera alone and surfaceCreated starts the preview.
        if (cameraGranted && micGranted) {
            startCameraPreview()
        } else {
            // Denying either permission closes the activity, because both are required.
            showToast("Brak uprawnień – kamera i mikrofon są wymagane")
            finish()
        }
    }

    /**
     * If both permissions are already granted, nothing is launched and only surfaceCreated starts
     * the preview.
     */
    private fun checkAndRequestPermissions() {
        if (!permissionsGranted()) {
            permissionsLauncher.launch(
                arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            )
        }
    }

    private fun permissionsGranted() =
        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED &&
        ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED

    // ── SurfaceCallback ──────────────────────────────────────────────────────────

    private val surfaceCallback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            // RtmpCamera2 is built once and kept when the surface is recreated, so a stream that
            // ran while the app was away stays under the Stop button; surfaceDestroyed does not
            // stop its preview or stream.
            if (rtmpCamera2 == null) rtmpCamera2 = RtmpCamera2(binding.openGlView, this@StreamActivity)
            // With a request still pending this check fails, and the launcher callback starts the
            // preview instead.
            if (permissionsGranted()) startCameraPreview()
        }
        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}
        override fun surfaceDestroyed(holder: SurfaceHolder) {}
    }

    private fun startCameraPreview() {
        rtmpCamera2?.startPreview()
        // Podłącz filtr po startPreview()
        rtmpCamera2?.glInterface?.setFilter(scoreboardRenderer.filter)
        // Pushes the current state right away, so team names and a 0 : 0 score are on the overlay
        // before any stream starts.
        updateStateAndUI()
    }

    // ── Buttons ──────────────────────────────────────────────────────────────────

    private fun setupButtons() {
        // ← Powrót do Setup
        binding.btnBackToSetup.setOnClickListener {
            // Only the stream is stopped here; the preview is stopped by onDestroy once finish
            // tears the activity down.
            if (rtmpCamera2?.isStreaming == true) rtmpCamera2?.stopStream()
            wakeLock?.takeIf { it.isHeld }?.release()
            finish()
        }

        binding.btnStartStream.setOnClickListener { startStreaming() }
        binding.btnStopStream.setOnClickListener  { stopStreaming() }

        // ── Panel operatora ──────────────────────────────────────
        binding.tvControlTeamA.text = matchState.teamNameA
        binding.tvControlTeamB.text = matchState.teamNameB

        binding.btnScorePlusA.setOnClickListener  { matchState.scoreA++;  updateStateAndUI() }
        // The minus buttons stop at zero for scores and at one for the quarter, and the plus
        // buttons have no upper limit; for example, pressing quarter minus at quarter 1 changes
        // nothing and skips the refresh.
        binding.btnScoreMinusA.setOnClickListener { if (matchState.scoreA > 0)  { matchState.scoreA--;  updateStateAndUI() } }
        binding.btnScorePlusB.setOnClickListener  { matchState.scoreB++;  updateStateAndUI() }
        binding.btnScoreMinusB.setOnClickListener { if (matchState.scoreB > 0)  { matchState.scoreB--;  updateStateAndUI() } }
        binding.btnQuarterPlus.setOnClickListener { matchState.quarter++;  updateStateAndUI() }
        binding.btnQuarterMinus.setOnClickListener{ if (matchState.quarter > 1) { matchState.quarter--; updateStateAndUI() } }
    }

    private fun updateStateAndUI() {
        // Wysyłamy stan do filtra OpenGL i odświeżamy podgląd operatora
        scoreboardRenderer.updateState(matchState)
        updateOperatorPreview()
    }

    private fun updateOperatorPreview() {
        // For example, teams Lions and Tigers at 3 and 2 show as "Lions  3 : 2  Tigers", with two
        // spaces on each side of the score.
        binding.tvPreviewScore.text =
            "${matchState.teamNameA}  ${matchState.scoreA} : ${matchState.scoreB}  ${matchState.teamNameB}"
        binding.tvPreviewQuarter.text = "Kwarta: ${matchState.quarter}"
    }

    // ── Streaming ────────────────────────────────────────────────────────────────

    private fun startStreaming() {
        // The instance exists only after the first surfaceCreated, so an early tap shows the toast
        // and returns.
        val cam = rtmpCamera2 ?: run { showToast("Kamera nie gotowa – poczekaj 1s"); return }
        val quality = matchState.quality

        // quality.bitrate is multiplied by 1024; a value of 4000 gives 4,096,000 bits per second
        // to the encoder.
        val videoReady = cam.prepareVideo(
            quality.width, quality.height, quality.fps,
            quality.bitrate * 1024, 2
        )
        // Audio is 128 × 1024 = 131,072 bits per second at 44,100 Hz stereo, and it is not
        // prepared at all when video preparation fails.
        val audioReady = videoReady && cam.prepareAudio(128 * 1024, 44100, true)

        if (!videoReady || !audioReady) {
            showToast("Nie udalo sie przygotowac enkodera")
            return
        }

        val fullUrl = "${matchState.rtmpUrl}/${matchState.streamKey}"
        cam.startStream(fullUrl)
        // The timeout is 4 × 60 × 60 × 1000 = 14,400,000 ms, after which the system releases the
        // lock even if the stream is still running.
        wakeLock?.acquire(4 * 60 * 60 * 1000L)

        // Po 500 ms ponownie ustaw filtr i stan nakładki, jeśli stream trwa
        binding.openGlView.postDelayed({
            // This reads the field, not cam, and the isStreaming check skips the work if
            // stopStreaming ran within those 500 ms.
            if (rtmpCamera2?.isStreaming == true) {
                rtmpCamera2?.glInterface?.setFilter(scoreboardRenderer.filter)
                scoreboardRenderer.updateState(matchState)
            }
        }, 500)

        // The "Łączenie..." status set here stays until onConnectionSuccess swaps it for the live
        // indicator.
        runOnUiThread { showStreamingUi() }
    }

    private fun stopStreaming() {
        if (rtmpCamera2?.isStreaming == true) rtmpCamera2?.stopStream()
        // The preview is stopped too, and only a later surfaceCreated calls startCameraPreview
        // again.
        if (rtmpCamera2?.isOnPreview == true) rtmpCamera2?.stopPreview()
        wakeLock?.takeIf { it.isHeld }?.release()
        runOnUiThread { showIdleUi() }
    }

    private fun showStreamingUi() {
        // Start and Back are hidden while live, so the operator panel is visible and only Stop
        // leaves this state.
        binding.btnStartStream.visibility   = View.GONE
        binding.btnBackToSetup.visibility   = View.GONE
        binding.topBar.visibility            = View.VISIBLE
        binding.tvStatus.visibility          = View.VISIBLE
        binding.tvStatus.text                = "Łączenie..."
        binding.tvLiveIndicator.visibility   = View.GONE
        binding.btnStopStream.visibility     = View.VISIBLE
        binding.controlPanel.visibility      = View.VISIBLE
        binding.operatorPreviewContainer.visibility = View.VISIBLE
    }

    private fun showIdleUi() {
        // This is the reverse of showStreamingUi, with the operator panel and preview text hidden
        // again.
        binding.topBar.visibility              = View.GONE
        binding.tvLiveIndicator.visibility     = View.GONE
        binding.tvStatus.visibility            = View.GONE
        binding.btnStopStream.visibility       = View.GONE
        binding.btnStartStream.visibility      = View.VISIBLE
        binding.btnBackToSetup.visibility      = View.VISIBLE
        binding.controlPanel.visibility        = View.GONE
        binding.operatorPreviewContainer.visibility = View.GONE
    }

    // ── ConnectChecker callbacks ─────────────────────────────────────────────────

    override fun onConnectionStarted(url: String) {}

    /**
     * Connection callbacks are wrapped in runOnUiThread so that they change views on the main
     * thread.
     */
    override fun onConnectionSuccess() = runOnUiThread {
        binding.tvStatus.visibility = View.GONE
        binding.tvLiveIndicator.visibility = View.VISIBLE
    }

    override fun onConnectionFailed(reason: String) = runOnUiThread {
        // Failure, disconnect and auth error all end in stopStreaming, which releases the wake
        // lock and returns the screen to the idle layout before the toast.
        stopStreaming()
        showToast("Błąd połączenia: $reason")
    }

    override fun onDisconnect() = runOnUiThread {
        stopStreaming()
        showToast("Rozłączono ze streamem")
    }

    override fun onAuthError() = runOnUiThread {
        stopStreaming()
        showToast("Błąd autoryzacji – sprawdź stream key")
    }

    override fun onAuthSuccess() {}
    override fun onNewBitrate(bitrate: Long) {}

    /**
     * Because the toast is posted through runOnUiThread, it can be called from any thread.
     */
    private fun showToast(msg: String) =
        runOnUiThread { Toast.makeText(this, msg, Toast.LENGTH_LONG).show() }
}
