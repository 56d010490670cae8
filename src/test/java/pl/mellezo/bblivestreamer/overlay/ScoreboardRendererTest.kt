/*
 * Checks how the scoreboard renderer sizes and places the overlay bitmap it gives the filter, and
 * how it draws scores.
 */
package pl.mellezo.bblivestreamer.overlay

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import pl.mellezo.bblivestreamer.model.MatchState
import pl.mellezo.bblivestreamer.model.StreamQuality

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScoreboardRendererTest {
    private val renderer = ScoreboardRenderer()

    private fun draw(teamA: String, scoreA: Int) = renderer.run {
        updateState(MatchState(teamA, "Wisła", StreamQuality.Q1080P, "rtmps://h/live", "k", scoreA, 3, 2))
        filter.image
    }

    @Test
    fun overlayIsSizedToItsTextBottomCentredAndShowsNegativeScoresAsZero() {
        val short = draw("AZS", 12)
        val filter = renderer.filter
        // Scale is in percent of a 1920 by 1080 frame and position is the top-left corner, so x
        // plus half the width at 50 means centred, and y plus the height at 95 puts the bottom
        // edge at 95%.
        assertEquals(short.width / 1920f * 100f, filter.scale.x, 1e-4f)
        assertEquals(short.height / 1080f * 100f, filter.scale.y, 1e-4f)
        assertEquals(50f, filter.position.x + filter.scale.x / 2f, 1e-4f)
        assertEquals(95f, filter.position.y + filter.scale.y, 1e-4f)
        assertTrue(draw("Akademicki Związek Sportowy", 12).width > short.width)

        val zero = draw("AZS", 0)
        // A score of -4 must draw exactly the same pixels as 0.
        assertTrue(draw("AZS", -4).sameAs(zero))
        assertFalse(draw("AZS", 4).sameAs(zero))
    }
}
