/*
 * Composable lambda that shows AddCollabScreen for an AddCollab destination, passing the key and
 * the suspend navigation callback straight through.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.NavAction

internal val NavigationHostLambda: @Composable (key: Destination.AddCollab, onNavigationEvent: suspend (NavAction) -> Unit) -> Unit = { key, onNavigationEvent ->
    AddCollabScreen(
        navKey = key,
        onNavigationEvent = onNavigationEvent,
    )
}
