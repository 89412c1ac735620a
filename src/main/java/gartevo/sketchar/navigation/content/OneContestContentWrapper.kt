/*
 * Forwards the navigation callback and the OneContest destination key, in that order, to this
 * package's OneContestContent, which is named in full at the call site; the wrapper adds no state,
 * layout or animation of its own.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.NavAction

/**
 * Renders the One Contest screen for the given navigation key.
 */
@Composable
private fun OneContestContentWrapper(
    thisOneContestContent: AnimatedVisibilityScope,
    onNavigationEvent: suspend (NavAction) -> Unit,
    navigationKey: Destination.OneContest
) = run {
    gartevo.sketchar.navigation.content.OneContestContent(
        onNavigationEvent,
        navigationKey
    )
}
