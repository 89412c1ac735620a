/*
 * Suspending callback that forwards each NavAction unchanged to
 * NavigationEventHandler.handleNavigationEvent.
 */
package gartevo.sketchar.navigation

internal class ResolveCoroutine(
    private val handler: NavigationEventHandler,
) : suspend (NavAction) -> Unit {
    override suspend fun invoke(action: NavAction) {
        handler.handleNavigationEvent(event = action)
    }
}
