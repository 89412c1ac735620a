/*
 * Renders Spotlight with no arguments, callable only where an AnimatedVisibilityScope receiver is
 * available.
 */
package gartevo.sketchar.growthplan.layersgame.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

object LayersGameSpotlightLambda {
    @Composable
    fun AnimatedVisibilityScope.renderSpotlight() {
        Spotlight()
    }
}
