package gartevo.sketchar.collab.ui.collabs

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

/**
 * Cached lambdas for AnimatedVisibilityContent composable content.
 */
object AnimatedVisibilityLambdas {
    /** Cached lambda for the AnimatedVisibility content */
    val content: @Composable AnimatedVisibilityScope.() -> Unit = { AnimatedVisibilityContent() }
}
