/*
 * Grows and fades a layer as wave rises: at 0 it is drawn at 0.33 scale and half alpha, and at 1
 * at 1.33 scale and fully transparent.
 */
package gartevo.sketchar.growthplan.layersgame.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope

private class SpotlightPulseGraphicsLayer(
    private val wave: Animatable<Float, AnimationVector1D>
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.scaleX = 0.33f + wave.value
        scope.scaleY = 0.33f + wave.value
        scope.alpha = (1 - wave.value)/2
    }
}
