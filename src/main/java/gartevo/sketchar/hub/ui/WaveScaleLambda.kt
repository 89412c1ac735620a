/*
 * Maps the current value of the wave animation onto a graphics layer each time the layer updates.
 * The layer is enlarged by that value and fades as the value grows.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class WaveScaleLambda(
    private val wave: Animatable<Float, AnimationVector1D>
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(p1: GraphicsLayerScope) {
        p1.apply {
            // Example: scale 0.2 gives scaleX and scaleY 1.2 and alpha 0.4.
            wave.value.let { scale ->
                scaleX = scale + 1f
                scaleY = scale + 1f
                // Alpha starts at 0.5 for a value of 0 and falls linearly to 0 when the value
                // reaches 1.
                alpha = (1f - scale) / 2
            }
        }
    }
}
