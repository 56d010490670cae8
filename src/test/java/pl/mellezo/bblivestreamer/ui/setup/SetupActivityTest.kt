/*
 * Drives the setup screen as a user would: it launches the launcher activity, fills the four text
 * fields, presses start, then reads back the intent that was started, the field errors and the
 * stored preferences. The credentials test opens three activities in a row within one app, so what
 * the first one saves is what the next ones load.
 */
package pl.mellezo.bblivestreamer.ui.setup

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.mellezo.bblivestreamer.R
import pl.mellezo.bblivestreamer.launchFromLauncher
import pl.mellezo.bblivestreamer.model.StreamQuality
import pl.mellezo.bblivestreamer.ui.stream.StreamActivity

@RunWith(RobolectricTestRunner::class)
class SetupActivityTest {
    private val url = "rtmps://live.example:443/app"

    private fun open() = launchFromLauncher() as SetupActivity

    private fun SetupActivity.text(id: Int) = requireViewById<EditText>(id).text.toString()
    private fun SetupActivity.error(id: Int) = requireViewById<TextInputLayout>(id).error

    /**
     * Sets all four fields before the click, so each call replaces any earlier text, and returns
     * the intent the click started, or null when validation kept the stream screen from starting.
     */
    private fun SetupActivity.start(teamA: String, teamB: String, rtmpUrl: String, key: String): Intent? {
        requireViewById<EditText>(R.id.etTeamA).setText(teamA)
        requireViewById<EditText>(R.id.etTeamB).setText(teamB)
        requireViewById<EditText>(R.id.etRtmpUrl).setText(rtmpUrl)
        requireViewById<EditText>(R.id.etStreamKey).setText(key)
        requireViewById<View>(R.id.btnStartStream).performClick()
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun opensFromTheLauncherWith1080pChosen() {
        assertEquals(StreamQuality.Q1080P.label, open().text(R.id.actvQuality))
    }

    @Test
    fun dropdownOffersTheQualitiesInOrderAndHandsOnThePickedOne() {
        val activity = open()
        val dropdown = activity.requireViewById<AutoCompleteTextView>(R.id.actvQuality)
        val adapter = dropdown.adapter
        assertEquals(StreamQuality.values().map { it.label }, (0 until adapter.count).map { adapter.getItem(it) })

        // The popup is shown and the looper idled so its list exists before a row is highlighted;
        // performCompletion then commits row 2, the third quality.
        dropdown.showDropDown()
        shadowOf(Looper.getMainLooper()).idle()
        dropdown.listSelection = 2
        dropdown.performCompletion()
        assertEquals(StreamQuality.Q1440P.label, activity.text(R.id.actvQuality))
        val intent = activity.start("A", "B", url, "key")!!
        // The extra carries the enum constant's name, while the field shows its label.
        assertEquals("Q1440P", intent.getStringExtra(SetupActivity.EXTRA_QUALITY))
    }

    @Test
    fun invalidInputShowsEveryErrorAndAFixedFieldLosesItsOwn() {
        val activity = open()
        assertNull(activity.start("", "  ", "rtmp://live.example/app", ""))
        for (field in listOf(R.id.tilTeamA, R.id.tilTeamB, R.id.tilRtmpUrl, R.id.tilStreamKey)) {
            assertNotNull(activity.error(field))
        }

        // Once A and the URL are fixed, their errors must go, while B and the key keep their
        // specific messages.
        assertNull(activity.start("A", "  ", url, ""))
        assertNull(activity.error(R.id.tilTeamA))
        assertNull(activity.error(R.id.tilRtmpUrl))
        assertEquals(activity.getString(R.string.error_empty_team_name), activity.error(R.id.tilTeamB))
        assertEquals(activity.getString(R.string.error_empty_stream_key), activity.error(R.id.tilStreamKey))
    }

    @Test
    fun validInputStartsTheStreamScreenWithTrimmedValues() {
        // Padding around every value is trimmed before it goes into the extras, and the quality
        // stays at the default.
        val intent = open().start("  Orły ", " Wisła  ", " $url ", " key-1 ")!!
        assertEquals(StreamActivity::class.java.name, intent.component!!.className)
        assertEquals("Orły", intent.getStringExtra(SetupActivity.EXTRA_TEAM_A))
        assertEquals("Wisła", intent.getStringExtra(SetupActivity.EXTRA_TEAM_B))
        assertEquals("Q1080P", intent.getStringExtra(SetupActivity.EXTRA_QUALITY))
        assertEquals(url, intent.getStringExtra(SetupActivity.EXTRA_RTMP_URL))
        assertEquals("key-1", intent.getStringExtra(SetupActivity.EXTRA_STREAM_KEY))
    }

    @Test
    fun tickedBoxSavesEncryptedCredentialsAndUntickedClearsThem() {
        val first = open()
        first.requireViewById<CheckBox>(R.id.cbSaveCredentials).performClick()
        first.start("A", "B", url, "secret-key")
        // Neither the URL nor the key may appear as plain text in any value stored in that
        // preferences file.
        val raw = first.getSharedPreferences("bblive_secure_prefs", 0).all.values.joinToString()
        assertFalse(raw.contains(url) || raw.contains("secret-key"))

        val second = open()
        // The next launch fills both fields and ticks the box from what was saved.
        assertEquals(url, second.text(R.id.etRtmpUrl))
        assertEquals("secret-key", second.text(R.id.etStreamKey))
        val box = second.requireViewById<CheckBox>(R.id.cbSaveCredentials)
        assertTrue(box.isChecked)
        // Unticking and starting again must clear the saved values, as the third launch shows.
        box.performClick()
        second.start("A", "B", url, "secret-key")

        val third = open()
        assertEquals("", third.text(R.id.etRtmpUrl))
        assertEquals("", third.text(R.id.etStreamKey))
        assertFalse(third.requireViewById<CheckBox>(R.id.cbSaveCredentials).isChecked)
    }
}
