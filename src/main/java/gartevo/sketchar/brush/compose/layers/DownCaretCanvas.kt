/*
 * Draws a filled triangle pointing down, in a fixed colour. It spans the full width of the draw
 * area along the top, with its tip at the bottom centre. Instances can be passed wherever a
 * DrawScope lambda is expected.
 */
package gartevo.sketchar.brush.compose.layers

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class DownCaretCanvas(val color: Color) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val path = Path().apply {
            moveTo(0f, 0f)                      // Top-left
            lineTo(drawScope.size.width, 0f)             // Top-right
            lineTo(drawScope.size.width/2, drawScope.size.height)            // Bottom middle
            close()
        }

        drawScope.drawPath(
            path = path,
            color = color
        )
    }
}
