/*
 * Shows the edit profile screen, passing its navigation actions to the event handler.
 */
package gartevo.sketchar.navigation

import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.content.EditProfileScreen

@Composable
fun NavigationContentComposable(navigationEventHandler: NavigationEventHandler) {
    // Suspending, so callers need a coroutine.
    val actions: suspend (NavAction) -> Unit = { action: NavAction ->
        navigationEventHandler.handleNavigationEvent(action)
    }
    EditProfileScreen(
        onEvent = actions
    )
}
