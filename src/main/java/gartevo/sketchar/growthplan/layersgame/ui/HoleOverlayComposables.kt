/*
 * Holds a reusable animated-visibility content lambda whose only content is a LoadingIndicator.
 */
package gartevo.sketchar.growthplan.layersgame.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

object HoleOverlayComposables {
    val overlayContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        LoadingIndicator()
    }
}
