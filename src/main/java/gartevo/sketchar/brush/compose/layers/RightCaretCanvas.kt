/*
 * Draws a filled triangle pointing right, in a fixed colour. Its base runs down the left edge of
 * the draw area, and its tip touches the middle of the right edge. It can be used wherever a
 * DrawScope lambda is expected.
 */
package gartevo.sketchar.brush.compose.layers

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class RightCaretCanvas(val color: Color) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val path = Path().apply {
            moveTo(0f, 0f)                      // Top-left
            lineTo(drawScope.size.width, drawScope.size.height / 2f)             // Right middle
            lineTo(0f, drawScope.size.height)            // Bottom-left
            close()
        }

        drawScope.drawPath(
            path = path,
            color = color
        )
    }
}
