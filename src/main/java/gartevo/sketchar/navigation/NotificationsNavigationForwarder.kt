/*
 * Suspending callback that passes each NavAction unchanged to the navigation event handler's
 * handleNavigationEvent.
 */
package gartevo.sketchar.navigation

internal class NotificationsNavigationForwarder(
    private val handler: NavigationEventHandler,
) : suspend (NavAction) -> Unit {
    override suspend fun invoke(action: NavAction) {
        handler.handleNavigationEvent(event = action)
    }
}
