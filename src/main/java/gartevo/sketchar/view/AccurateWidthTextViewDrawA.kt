/*
 * Function object that draws the wrapped view's content onto the canvas it receives.
 */
package gartevo.sketchar.view

import android.graphics.Canvas

class AccurateWidthTextViewDrawA(private val view: AccurateWidthTextView) : (Canvas) -> Unit {
    override fun invoke(canvas: Canvas) {
        with(view) {
            drawContent(canvas)
        }
    }
}
