/*
 * Builds a layer block that grows and fades with wave1. For example, value 0 gives scale 1 and
 * alpha 0.5, while value 1 gives scale 2 and alpha 0.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope

private fun Wave1GraphicsLayer(
    wave1: Animatable<Float, AnimationVector1D>,
): GraphicsLayerScope.() -> Unit = {
    scaleX = 1 + wave1.value
    scaleY = 1 + wave1.value
    alpha = (1 - wave1.value) / 2
}
