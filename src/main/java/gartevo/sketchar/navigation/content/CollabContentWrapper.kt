/*
 * Renders the collab tab screen inside a shared transition scope. Its events go to a
 * SchoolStepContent, which launches each one on the given coroutine scope together with the view
 * model and the navigation callback.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.collab.CollabTabViewModel
import gartevo.sketchar.collab.ui.CollabTabScreen
import gartevo.sketchar.navigation.NavAction

internal class CollabContentWrapper(
    private val sharedScope: SharedTransitionScope,
    private val viewModel: CollabTabViewModel,
    private val scope: CoroutineScope,
    private val onNavigationEvent: suspend (NavAction) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Makes the SharedTransitionScope the receiver of the block, so that CollabTabScreen is
        // called with that scope available.
        with(sharedScope) {
            CollabTabScreen(
                viewModel = viewModel,
                onEvent = SchoolStepContent(
                    scope = scope,
                    viewModel = viewModel,
                    onNavigationEvent = onNavigationEvent,
                ),
            )
        }
    }
}
