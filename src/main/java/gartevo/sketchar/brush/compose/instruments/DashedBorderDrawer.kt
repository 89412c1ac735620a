/*
 * Draws an animated dashed rounded outline behind a composable. `ants` keeps a counter state that
 * a coroutine raises every 30 ms, and `DashedBorderDrawer` reads that state inside the draw lambda
 * to shift the dash phase. Because the value is read only while drawing, each tick redraws the
 * outline without recomposing the item.
 */
package gartevo.sketchar.brush.compose.instruments

import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import kotlinx.coroutines.delay

/**
 * Marching-ants outline around the item, inset by [padding] dp at the top and bottom; the phase
 * advances by one every 30 ms while the item is composed.
 */
internal fun Modifier.ants(padding: Int): Modifier = composed {
    val phase = produceState(initialValue = 0f) {
        while (true) {
            delay(30)
            value += 1f
        }
    }
    drawBehind(DashedBorderDrawer(padding, phase))
}

internal class DashedBorderDrawer(
    private val padding: Int,
    private val phaseDelegate: State<Float>
) : (DrawScope) -> Unit {

    override fun invoke(p1: DrawScope) {
        val strokeWidth = 1 * p1.density
        // Dashes and gaps are 4 dp each, and the phase is the tick count plus 4 dp, so the pattern
        // starts half a cycle in and moves one pixel per tick; e.g. at density 2 and tick 10 the
        // phase is 18 px.
        val pathEffect = PathEffect.dashPathEffect(
            floatArrayOf(p1.density * 4f, p1.density * 4f),
            phaseDelegate.value + 4f * p1.density
        )
        val strokeStyle = Stroke(
            width = strokeWidth,
            pathEffect = pathEffect
        )
        val topLeft = Offset(0f, padding * p1.density)
        // The rectangle spans the full width but is inset by padding dp at top and bottom, so its
        // height shrinks by twice that; e.g. height 100 px, padding 8 and density 2 give top 16 px
        // and height 68 px.
        val size = Size(p1.size.width, p1.size.height - padding * 2 * p1.density)
        val radius = 7 * p1.density
        p1.drawRoundRect(
            color = Color.White,
            topLeft = topLeft,
            size = size,
            cornerRadius = CornerRadius(radius, radius),
            style = strokeStyle
        )
    }
}
