/*
 * A graphics-layer block that stretches content by the overscroll effect's current shiftX and
 * shiftY. It reads both values on every layer update and turns them into scale, transform origin
 * and clipping.
 */
package gartevo.sketchar.shared.ui

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import kotlin.math.abs

internal class OverscrollLayerScaleBlock(
    private val overscroll: RubberBandOverscrollEffect,
    private val width: Float,
    private val height: Float,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        val shiftX = overscroll.shiftX.value
        val shiftY = overscroll.shiftY.value

        // Stretch in the pull direction; anchor at the opposite edge.
        scope.scaleX = if (width > 0f) 1f + abs(shiftX) / width else 1f
        // Example: height 200 and shiftY -50 give scaleY 1.25 and an origin y of 1f. A zero or
        // negative size keeps a scale of 1 and avoids dividing by zero.
        scope.scaleY = if (height > 0f) 1f + abs(shiftY) / height else 1f
        // A positive shift pins the left or top edge (0f). A zero or negative shift pins the right
        // or bottom edge (1f).
        scope.transformOrigin = TransformOrigin(
            if (shiftX > 0f) 0f else 1f,
            if (shiftY > 0f) 0f else 1f,
        )
        // Clip only while the layer is stretched.
        scope.clip = shiftX != 0f || shiftY != 0f
    }
}
