/*
 * Shows the zoom indicator only while state.visible is true, fading it in and out; the caller's
 * modifier sizes and places the animated container.
 */
package gartevo.sketchar.brush.compose.zoom

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Zoom indicator that fades in and out with [ZoomNavigationState.visible].
 */
@Composable
fun ZoomOverlay(state: ZoomNavigationState, modifier: Modifier = Modifier) {
    AnimatedVisibility(
        visible = state.visible,
        modifier = modifier,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // Content stays composed only while visible or while the fade-out is running.
        ZoomIndicator(state)
    }
}
