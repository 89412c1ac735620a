/*
 * Builds a GraphicsLayerScope block that sets the layer's alpha from the fadeIn animation's
 * current value.
 */
package gartevo.sketchar.pictureedit.style

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope

internal fun GraphicsAlphaBlock(fadeIn : Animatable<Float, AnimationVector1D>): GraphicsLayerScope.() -> Unit {
    return {
        alpha = fadeIn.value
    }
}
