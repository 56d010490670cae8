/*
 * Gathers team names, stream quality, RTMP URL and stream key, checks them, and opens
 * StreamActivity with them as intent extras. onCreate fills the quality dropdown and pre-fills any
 * saved URL and key before wiring the start button. A click runs validate, then saves or clears
 * credentials according to the checkbox, then navigates. The selectedQuality field carries the
 * dropdown choice to navigateToStream.
 */
package pl.mellezo.bblivestreamer.ui.setup

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import pl.mellezo.bblivestreamer.R
import pl.mellezo.bblivestreamer.data.PreferencesManager
import pl.mellezo.bblivestreamer.databinding.ActivitySetupBinding
import pl.mellezo.bblivestreamer.model.StreamQuality
import pl.mellezo.bblivestreamer.ui.stream.StreamActivity

/**
 * Collects team names, stream quality, RTMP URL and stream key.
 * Optionally saves RTMP credentials via [PreferencesManager].
 * On valid input navigates to [StreamActivity].
 */
class SetupActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySetupBinding
    private lateinit var prefsManager: PreferencesManager
    /**
     * Changes only through the dropdown's item click listener; text typed into the field is never
     * read back.
     */
    private var selectedQuality: StreamQuality = StreamQuality.Q1080P

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySetupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        prefsManager = PreferencesManager(this)

        setupQualityDropdown()
        loadSavedCredentials()

        binding.btnStartStream.setOnClickListener {
            if (validate()) {
                // Runs only after validation passes, so rejected input never overwrites or clears
                // stored credentials.
                saveCredentialsIfChecked()
                navigateToStream()
            }
        }
    }

    private fun setupQualityDropdown() {
        val qualities = StreamQuality.values()
        val labels = qualities.map { it.label }
        // Labels keep the order of values(), so a clicked position indexes straight back into
        // qualities.
        val adapter = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, labels)
        binding.actvQuality.setAdapter(adapter)
        // Default selection is 1080p
        binding.actvQuality.setText(StreamQuality.Q1080P.label, false)
        selectedQuality = StreamQuality.Q1080P

        binding.actvQuality.setOnItemClickListener { _, _, position, _ ->
            selectedQuality = qualities[position]
        }
    }

    private fun loadSavedCredentials() {
        val savedUrl = prefsManager.getRtmpUrl()
        val savedKey = prefsManager.getStreamKey()
        if (!savedUrl.isNullOrEmpty()) binding.etRtmpUrl.setText(savedUrl)
        // The checkbox is ticked only when a key was saved; a saved URL alone leaves it unticked.
        if (!savedKey.isNullOrEmpty()) {
            binding.etStreamKey.setText(savedKey)
            binding.cbSaveCredentials.isChecked = true
        }
    }

    private fun validate(): Boolean {
        // Every field is checked without returning early, so all bad fields show errors together;
        // clearing errors first drops messages from fields now fixed.
        var isValid = true
        binding.tilTeamA.error = null
        binding.tilTeamB.error = null
        binding.tilRtmpUrl.error = null
        binding.tilStreamKey.error = null

        if (binding.etTeamA.text.toString().trim().isEmpty()) {
            binding.tilTeamA.error = getString(R.string.error_empty_team_name)
            isValid = false
        }
        if (binding.etTeamB.text.toString().trim().isEmpty()) {
            binding.tilTeamB.error = getString(R.string.error_empty_team_name)
            isValid = false
        }
        val url = binding.etRtmpUrl.text.toString().trim()
        if (url.isEmpty() || !url.startsWith("rtmps://")) {
            binding.tilRtmpUrl.error = getString(R.string.error_invalid_url)
            isValid = false
        }
        if (binding.etStreamKey.text.toString().trim().isEmpty()) {
            binding.tilStreamKey.error = getString(R.string.error_empty_stream_key)
            isValid = false
        }
        return isValid
    }

    private fun saveCredentialsIfChecked() {
        if (binding.cbSaveCredentials.isChecked) {
            prefsManager.saveRtmpUrl(binding.etRtmpUrl.text.toString().trim())
            prefsManager.saveStreamKey(binding.etStreamKey.text.toString().trim())
        } else {
            // Leaving the box unticked also wipes credentials stored on an earlier run.
            prefsManager.clearCredentials()
        }
    }

    private fun navigateToStream() {
        val intent = Intent(this, StreamActivity::class.java).apply {
            putExtra(EXTRA_TEAM_A, binding.etTeamA.text.toString().trim())
            putExtra(EXTRA_TEAM_B, binding.etTeamB.text.toString().trim())
            // The enum constant name is sent, not its display label.
            putExtra(EXTRA_QUALITY, selectedQuality.name)
            putExtra(EXTRA_RTMP_URL, binding.etRtmpUrl.text.toString().trim())
            putExtra(EXTRA_STREAM_KEY, binding.etStreamKey.text.toString().trim())
        }
        startActivity(intent)
    }

    /**
     * Intent extra keys under which navigateToStream stores the trimmed field values.
     */
    companion object {
        const val EXTRA_TEAM_A = "extra_team_a"
        const val EXTRA_TEAM_B = "extra_team_b"
        const val EXTRA_QUALITY = "extra_quality"
        const val EXTRA_RTMP_URL = "extra_rtmp_url"
        const val EXTRA_STREAM_KEY = "extra_stream_key"
    }
}
