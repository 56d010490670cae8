/*
 * Drives the stream screen: it answers the permission request, fakes the preview surface through
 * the view's surface holder callbacks, streams to a loopback server socket that the intent's URL
 * points at, and checks the screen after each connection event. Each test builds its own activity
 * with the setup screen's extras. Where a stream starts, the test accepts the socket so it can
 * close it or see the client close it. assertStoppedAndIdle gathers the state that every stop path
 * must leave.
 */
package pl.mellezo.bblivestreamer.ui.stream

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.pedro.library.view.OpenGlView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPowerManager
import org.robolectric.shadows.ShadowToast
import pl.mellezo.bblivestreamer.R
import pl.mellezo.bblivestreamer.ui.setup.SetupActivity
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket

@RunWith(RobolectricTestRunner::class)
class StreamActivityTest {
    /**
     * Port 0 takes any free port on loopback only, and the 5 s accept timeout makes a stream that
     * never connects fail instead of block. JUnit makes one instance per test, so each test gets
     * its own server.
     */
    private val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).apply { soTimeout = 5000 }
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun closeServer() = server.close()

    /** Opens the stream screen with the extras that SetupActivity sends. */
    private fun open(granted: Boolean = true, port: Int = server.localPort): StreamActivity {
        // With granted false nothing is granted up front, so the test must answer the permission
        // request itself.
        if (granted) shadowOf(app).grantPermissions(CAMERA, RECORD_AUDIO)
        val intent = Intent(app, StreamActivity::class.java)
            .putExtra(SetupActivity.EXTRA_TEAM_A, "A")
            .putExtra(SetupActivity.EXTRA_TEAM_B, "B")
            .putExtra(SetupActivity.EXTRA_QUALITY, "Q720P")
            .putExtra(SetupActivity.EXTRA_RTMP_URL, "rtmps://127.0.0.1:$port/live")
            .putExtra(SetupActivity.EXTRA_STREAM_KEY, "key")
        return Robolectric.buildActivity(StreamActivity::class.java, intent).setup().get()
    }

    private fun StreamActivity.glView() = requireViewById<OpenGlView>(R.id.openGlView)
    private fun StreamActivity.shown(id: Int) = requireViewById<View>(id).visibility == View.VISIBLE
    private fun StreamActivity.text(id: Int) = requireViewById<TextView>(id).text.toString()
    private fun StreamActivity.click(id: Int, times: Int = 1) = repeat(times) { requireViewById<View>(id).performClick() }

    /** What the window system does once the preview's surface exists. */
    private fun StreamActivity.createSurface() {
        val view = glView()
        // Every registered callback is told, the activity's among them, and that is what starts
        // the preview in the permission test.
        shadowOf(view).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(view.holder) }
    }

    private fun StreamActivity.answerPermissions(vararg results: Int) {
        val request = shadowOf(this).lastRequestedPermission
        // Camera and microphone must be requested together and in this order, because the results
        // passed below are matched to it.
        assertEquals(listOf(CAMERA, RECORD_AUDIO), request.requestedPermissions.toList())
        onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results)
    }

    private fun StreamActivity.startStream(): Socket {
        createSurface()
        // The surface must exist first; without it the click only warns, as
        // startBeforeTheSurfaceExistsOnlyWarns shows.
        click(R.id.btnStartStream)
        // A stream left running fails the test's read instead of hanging it.
        return server.accept().apply { soTimeout = 2000 }
    }

    /** Runs the main looper until the stand-in's callbacks, which come off the main thread, are through. */
    private fun awaitMain(done: () -> Boolean) {
        // Polls every 10 ms for up to 5 s, idling the main looper each round so the UI work the
        // callbacks posted gets to run.
        val end = System.currentTimeMillis() + 5000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun wakeLockHeld() = ShadowPowerManager.getLatestWakeLock().isHeld

    private fun StreamActivity.assertStoppedAndIdle() {
        assertFalse(glView().isRunning)
        assertFalse(wakeLockHeld())
        // Every stop path returns to the idle layout: start and back buttons shown, and the top
        // bar, stop button, controls and preview container hidden.
        assertTrue(shown(R.id.btnStartStream) && shown(R.id.btnBackToSetup))
        for (id in listOf(R.id.topBar, R.id.btnStopStream, R.id.controlPanel, R.id.operatorPreviewContainer)) {
            assertFalse(shown(id))
        }
    }

    @Test
    fun deniedPermissionClosesTheScreen() {
        val activity = open(granted = false)
        activity.answerPermissions(PERMISSION_GRANTED, PERMISSION_DENIED)
        assertEquals("Brak uprawnień – kamera i mikrofon są wymagane", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun grantedPermissionsKeepTheScreenAndThePreviewStartsWithTheScoreboard() {
        val activity = open(granted = false)
        shadowOf(app).grantPermissions(CAMERA, RECORD_AUDIO)
        activity.answerPermissions(PERMISSION_GRANTED, PERMISSION_GRANTED)
        assertFalse(activity.isFinishing)

        activity.createSurface()
        assertTrue(activity.glView().isRunning)
        // A bitmap in the filter shows that the scoreboard overlay was drawn once the preview
        // began.
        assertNotNull(activity.glView().filter.image)
    }

    @Test
    fun startStreamsTheChosenQualityToTheServerAndShowsConnecting() {
        val activity = open()
        // The disconnect this close causes is handled only when the main looper runs, which this
        // test never does, so the connecting state is still on screen.
        activity.startStream().close()
        assertEquals(1280, activity.glView().encoderSize.x)
        assertEquals(720, activity.glView().encoderSize.y)
        assertTrue(wakeLockHeld())
        assertEquals("Łączenie...", activity.text(R.id.tvStatus))
        assertTrue(activity.shown(R.id.tvStatus) && activity.shown(R.id.btnStopStream) && activity.shown(R.id.controlPanel))
    }

    @Test
    fun startBeforeTheSurfaceExistsOnlyWarns() {
        val activity = open()
        activity.click(R.id.btnStartStream)
        assertEquals("Kamera nie gotowa – poczekaj 1s", ShadowToast.getTextOfLatestToast())
        assertFalse(wakeLockHeld())
        assertFalse(activity.shown(R.id.btnStopStream))
    }

    @Test
    fun connectionToTheServerShowsLive() {
        val activity = open()
        activity.startStream().use {
            awaitMain { activity.shown(R.id.tvLiveIndicator) }
            assertFalse(activity.shown(R.id.tvStatus))
        }
    }

    @Test
    fun refusedConnectionDisconnectAndAuthErrorStopTheStream() {
        // Binding a socket and closing it yields a port that nothing listens on, so the connect is
        // refused.
        val closedPort = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        val refused = open(port = closedPort)
        refused.createSurface()
        refused.click(R.id.btnStartStream)
        awaitMain { ShadowToast.getTextOfLatestToast()?.startsWith("Błąd połączenia: ") == true }
        refused.assertStoppedAndIdle()

        val dropped = open()
        dropped.startStream().close()
        // The server closed at once, so the client reads end of stream and reports a disconnect.
        awaitMain { ShadowToast.getTextOfLatestToast() == "Rozłączono ze streamem" }
        dropped.assertStoppedAndIdle()

        val rejected = open()
        rejected.startStream().use {
            // Called directly on the main thread, so the toast and the stop happen without any
            // waiting.
            rejected.onAuthError()
            assertEquals("Błąd autoryzacji – sprawdź stream key", ShadowToast.getTextOfLatestToast())
            rejected.assertStoppedAndIdle()
        }
    }

    @Test
    fun stopEndsTheStreamAndThePreview() {
        val activity = open()
        activity.startStream().use { connection ->
            activity.click(R.id.btnStopStream)
            // A read of -1 means the client closed its side, so the stop really ended the
            // connection.
            assertEquals(-1, connection.getInputStream().read())
            activity.assertStoppedAndIdle()
        }
    }

    @Test
    fun stopAfterTheAppComesBackEndsTheRunningStream() {
        val activity = open()
        activity.startStream().use { connection ->
            val view = activity.glView()
            // Destroying and recreating the surface, as when leaving the app and returning, must
            // not lose track of the stream started before.
            shadowOf(view).fakeSurfaceHolder.callbacks.forEach { it.surfaceDestroyed(view.holder) }
            activity.createSurface()
            activity.click(R.id.btnStopStream)
            assertEquals(-1, connection.getInputStream().read())
        }
    }

    @Test
    fun scoreAndQuarterButtonsUpdateThePreviewAndTheOverlayWithinTheirFloors() {
        val activity = open()
        activity.createSurface()
        val overlay = activity.glView().filter
        val before = overlay.image
        activity.click(R.id.btnScorePlusA, 2)
        activity.click(R.id.btnScorePlusB)
        activity.click(R.id.btnQuarterPlus)
        // Two clicks for A, one for B and one for the quarter, starting from 1, give 2 : 1 and
        // quarter 2; the overlay gets a new bitmap object, not the old one redrawn.
        assertEquals("A  2 : 1  B", activity.text(R.id.tvPreviewScore))
        assertEquals("Kwarta: 2", activity.text(R.id.tvPreviewQuarter))
        assertFalse(overlay.image === before)

        activity.click(R.id.btnScoreMinusA, 3)
        activity.click(R.id.btnScoreMinusB, 2)
        activity.click(R.id.btnQuarterMinus, 2)
        // There are more minus clicks than points or quarters, so the scores stop at 0 and the
        // quarter at 1.
        assertEquals("A  0 : 0  B", activity.text(R.id.tvPreviewScore))
        assertEquals("Kwarta: 1", activity.text(R.id.tvPreviewQuarter))
    }

    @Test
    fun backToSetupStopsTheStreamAndClosesTheScreen() {
        val activity = open()
        activity.startStream().use { connection ->
            activity.click(R.id.btnBackToSetup)
            assertEquals(-1, connection.getInputStream().read())
            assertFalse(wakeLockHeld())
            assertTrue(activity.isFinishing)
        }
    }
}
