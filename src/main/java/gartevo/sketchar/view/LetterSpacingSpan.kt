/*
 * Applies a fixed letter spacing to both measuring and drawing by converting the stored amount
 * into the em-based value that Paint expects.
 */
package gartevo.sketchar.view

import android.content.Context
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class LetterSpacingSpan(context: Context, letterSpacingPx_: Float) : MetricAffectingSpan() {
    private var letterSpacingPx = 0f
    private var toSp = 1f

    init {
        this.letterSpacingPx = letterSpacingPx_
        toSp = 1.0f / context.resources.displayMetrics.scaledDensity
    }


    override fun updateDrawState(ds: TextPaint) {
        apply(ds)
    }

    override fun updateMeasureState(paint: TextPaint) {
        apply(paint)
    }

    private fun apply(paint: TextPaint) {
        // For 2 px, a 40 px text size and scaledDensity 2: 2 / (40 * 0.5) = 0.1.
        val pixelValue = letterSpacingPx / (paint.textSize * toSp)
        paint.letterSpacing = pixelValue
    }
}
