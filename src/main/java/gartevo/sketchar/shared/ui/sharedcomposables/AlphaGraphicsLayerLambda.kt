/*
 * Graphics-layer block that copies an Animatable's current value into the layer alpha, so each
 * frame updates without recomposition.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope

class AlphaGraphicsLayerLambda(
    private val alpha: Animatable<Float, AnimationVector1D>,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.alpha = alpha.value
    }
}
