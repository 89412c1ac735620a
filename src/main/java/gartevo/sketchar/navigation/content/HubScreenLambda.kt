/*
 * Wraps a navigation callback and a hub view model in a callable object whose composable invoke
 * renders HubNavigation with both.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import gartevo.sketchar.hub.HubViewModel
import gartevo.sketchar.navigation.NavAction

private class HubScreenLambda(private val onNavigationEvent: suspend (NavAction) -> Unit, private val viewModel: HubViewModel) {
    @Composable
    operator fun invoke() {
        HubNavigation(onNavigationEvent, viewModel)
    }
}
