/*
 * Composable that shows the settings screen for a settings destination, passing the key, dialog
 * flag and navigation callback through unchanged.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.NavAction

@Composable
internal fun NavContentComposableLambda(
    navKey: Destination.Settings,
    dialogWindow: Boolean,
    onNavigationEvent: suspend (NavAction) -> Unit,
) {
    SettingsScreen(navKey, dialogWindow, onNavigationEvent)
}
