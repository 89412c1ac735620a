/*
 * Shows the settings screen for a key that must be Destination.Settings; any other destination
 * fails the cast with ClassCastException.
 */
package gartevo.sketchar.navigation

import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.content.SettingsNavContent

@Composable
fun NavigationContentComposable2(
    key: Destination,
    handler: NavigationEventHandler
) {
    SettingsNavContent.SettingsScreen(key as Destination.Settings, false, ResolveContentSecondTask(handler, null))
}
