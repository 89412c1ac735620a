/*
 * Builds a layer block that grows and fades with wave2. For example, value 0.5 gives scale 1.5 and
 * alpha 0.25, while value 1 gives scale 2 and alpha 0.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope

private fun Wave2GraphicsLayer(
    wave2: Animatable<Float, AnimationVector1D>,
): GraphicsLayerScope.() -> Unit = {
    scaleX = 1 + wave2.value
    scaleY = 1 + wave2.value
    alpha = (1 - wave2.value) / 2
}
