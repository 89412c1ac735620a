/*
 * Uses the same mapping as the pulse layer: wave 0.5 gives scale 0.83 and alpha 0.25, and wave 1
 * gives scale 1.33 and alpha 0.
 */
package gartevo.sketchar.growthplan.layersgame.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope

private class SpotlightWaveGraphicsLayer(
    private val wave: Animatable<Float, AnimationVector1D>
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.scaleX = 0.33f + wave.value
        scope.scaleY = 0.33f + wave.value
        scope.alpha = (1 - wave.value)/2
    }
}
