/*
 * Composes the notifications screen with a new forwarder on each call, which passes its navigation
 * requests to the handler.
 */
package gartevo.sketchar.navigation

import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.content.NotificationsScreen

internal class ResolveLaunchContent(
    private val handler: NavigationEventHandler,
) {
    @Composable
    operator fun invoke() {
        NotificationsScreen(onNavigateTo = NotificationsNavigationForwarder(handler = handler))
    }
}
