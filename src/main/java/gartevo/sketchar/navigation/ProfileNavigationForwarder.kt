/*
 * Suspending callback for the profile content that forwards each NavAction unchanged to the
 * handler.
 */
package gartevo.sketchar.navigation

internal class ProfileNavigationForwarder(
    private val handler: NavigationEventHandler,
) : suspend (NavAction) -> Unit {
    override suspend fun invoke(action: NavAction) {
        handler.handleNavigationEvent(event = action)
    }
}
