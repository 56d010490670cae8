/*
 * Turns a MatchState into an overlay image for the video. updateState measures the team-and-score
 * line and the quarter line, then sizes a bitmap to fit both. It draws a rounded translucent panel
 * with the two lines and passes the bitmap to the OpenGL image filter. It then scales and places
 * the filter near the bottom centre of the frame. The public filter is the same object for the
 * renderer's lifetime, and each call replaces its image, scale and position.
 */
package pl.mellezo.bblivestreamer.overlay

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import com.pedro.encoder.input.gl.render.filters.`object`.ImageObjectFilterRender
import pl.mellezo.bblivestreamer.model.MatchState

/**
 * Renderer tablicy wyników jako filtr ImageObjectFilterRender.
 * Rysuje wynik i kwartę na bitmapie, którą przekazuje do filtra.
 */
class ScoreboardRenderer {

    /** Filtr OpenGL z obrazem tablicy wyników */
    val filter: ImageObjectFilterRender = ImageObjectFilterRender()

    private val paintBg = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#99000000")
    }
    private val paintScoreAndTeams = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = 60f
        typeface = Typeface.DEFAULT_BOLD
        textAlign = Paint.Align.CENTER
        setShadowLayer(4f, 0f, 2f, Color.BLACK)
    }
    private val paintQuarter = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FFC107")
        textSize = 45f
        typeface = Typeface.DEFAULT_BOLD
        textAlign = Paint.Align.CENTER
        setShadowLayer(3f, 0f, 2f, Color.BLACK)
    }

    fun updateState(state: MatchState) {
        // Formatowanie tekstów
        val safeScoreA = if (state.scoreA < 0) 0 else state.scoreA
        // Negative scores are drawn as 0, but the quarter number is printed unchanged.
        val safeScoreB = if (state.scoreB < 0) 0 else state.scoreB
        val mainLineText = "${state.teamNameA}  $safeScoreA : $safeScoreB  ${state.teamNameB}"
        val quarterText = "Kwarta: ${state.quarter}"
        
        val mainLineBounds = Rect()
        paintScoreAndTeams.getTextBounds(mainLineText, 0, mainLineText.length, mainLineBounds)
        
        val quarterBounds = Rect()
        paintQuarter.getTextBounds(quarterText, 0, quarterText.length, quarterBounds)
        
        val maxTextWidth = maxOf(mainLineBounds.width(), quarterBounds.width())
        val padding = 50
        // The bitmap fits the wider line plus 50 px on each side. For example, text widths of 600
        // and 250 give 700 px.
        val bmpWidth = maxTextWidth + padding * 2
        
        val lineSpacing = 30
        val verticalPadding = 40
        // The height is both line heights plus 40 px top and bottom plus 30 px between the lines.
        val bmpHeight = mainLineBounds.height() + quarterBounds.height() + verticalPadding * 2 + lineSpacing

        // Rysowanie bitmapy w pamięci
        val bitmap = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // Tło z zaokrąglonymi narożnikami
        canvas.drawRoundRect(
            RectF(0f, 0f, bmpWidth.toFloat(), bmpHeight.toFloat()),
            16f, 16f, paintBg
        )

        // Rysowanie tekstów
        val centerX = bmpWidth / 2f
        // drawText positions text by its baseline, so the first baseline sits one line height
        // below the top padding.
        var currentY = verticalPadding.toFloat() + mainLineBounds.height()
        canvas.drawText(mainLineText, centerX, currentY, paintScoreAndTeams)
        
        currentY += lineSpacing + quarterBounds.height()
        canvas.drawText(quarterText, centerX, currentY, paintQuarter)

        // Aktualizacja filtra OpenGL
        filter.setImage(bitmap)
        
        // Skala w procentach względem kadru 1920x1080
        val scaleXPercent = bmpWidth / 1920f * 100f
        // Sizes are converted to percentages of a 1920x1080 frame. A 700 px wide bitmap gives
        // about 36.5 percent.
        val scaleYPercent = bmpHeight / 1080f * 100f
        
        filter.setScale(scaleXPercent, scaleYPercent)

        // Pozycja wycentrowana poziomo, z małą przerwą od dolnej krawędzi
        // 100f to maks. wysokość (dolna krawędź)
        val pX = 50f - (scaleXPercent / 2f)
        // Continuing the example, pX is 50 minus 18.2, about 31.8, which centres the image. A 20
        // percent height gives pY 75, leaving a 5 percent gap below it.
        val pY = 100f - scaleYPercent - 5f
        filter.setPosition(pX, pY)
    }
}
