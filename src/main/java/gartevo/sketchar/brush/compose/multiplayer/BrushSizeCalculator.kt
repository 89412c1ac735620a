/*
 * Keeps a private DrawScope lambda that fills the whole draw area with a 70% white rounded
 * rectangle; 12.dp becomes pixels at the scope's density.
 */
package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

private val BrushSizeCalculator: DrawScope.() -> Unit = {
    drawRoundRect(
        Color.White.copy(alpha = 0.7f),
        cornerRadius = CornerRadius(12.dp.toPx()),
    )
}
