/*
 * Fills the whole draw area with the color held in the State, read at draw time so each redraw
 * uses its latest value.
 */
package gartevo.sketchar.zendraws.ui

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class ColorAnimated2Canvas(
    private val colorAnimated2: State<Color>
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        drawScope.drawRect(color = colorAnimated2.value)
    }
}
