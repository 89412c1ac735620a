/*
 * Calls CollabContent on the given AnimatedVisibilityScope, so the content runs inside that
 * animation scope; the start tab, navigation callback and view model pass through unchanged.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import gartevo.sketchar.collab.CollabPagerTab
import gartevo.sketchar.collab.CollabTabViewModel
import gartevo.sketchar.navigation.NavAction

@Composable
fun CollabContentLambda(
    collabContentScope: AnimatedVisibilityScope,
    startTab: CollabPagerTab,
    onNavigationEvent: suspend (NavAction) -> Unit,
    viewModel: CollabTabViewModel
) {
    // CollabContent is an extension, so it needs the receiver scope supplied by the caller.
    collabContentScope.CollabContent(
        startTab = startTab,
        onNavigationEvent = onNavigationEvent,
        viewModel = viewModel
    )
}
