package gartevo.sketchar.shared.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.navigation3.ui.LocalNavAnimatedContentScope
import kotlinx.coroutines.delay

/**
 * A composable that delays showing its content until the current
 * navigation transition has reached its target state.
 *
 * @param fallbackDelay Maximum time to wait before showing content (safety measure)
 * @param content The content to show after the animation is complete
 */
@Composable
fun ShowAfterNavAnimation(
    fallbackDelay: Long = 800L,
    content: @Composable () -> Unit
) {
    // Get the animation scope from navigation
    val scope = LocalNavAnimatedContentScope.current

    // Check if we have a valid navigation scope
    val hasValidScope = scope != null

    // Track if the enter transition is complete
    val isTransitionFinished = if (hasValidScope) {
        // Only compare transition states if we have a valid scope
        scope.transition.currentState == scope.transition.targetState
    } else {
        // If no scope is available, consider it finished
        true
    }

    // Remembered, so once true it stays true while this stays composed, even if a later transition
    // starts.
    var contentReady by remember { mutableStateOf(false) }

    // Monitor the transition state
    LaunchedEffect(isTransitionFinished) {
        // The flag is recomputed on every recomposition, so the effect relaunches whenever it
        // changes. Without a navigation scope it is true at once.
        if (isTransitionFinished) {
            contentReady = true
        }
    }

    // Add safety timeout
    LaunchedEffect(Unit) {
        // Content still appears after this delay if the transition states never match. By default
        // that is 800 ms.
        delay(fallbackDelay)
        contentReady = true
    }

    // Only render content when ready
    if (contentReady) {
        content()
    }
}
