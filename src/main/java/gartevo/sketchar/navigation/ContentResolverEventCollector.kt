/*
 * A suspending callback that passes every NavAction it receives, unchanged and in arrival order,
 * to the navigation handler.
 */
package gartevo.sketchar.navigation

internal class ContentResolverEventCollector(
    private val navigationEventHandler: NavigationEventHandler,
) : suspend (NavAction) -> Unit {
    override suspend fun invoke(value: NavAction) {
        navigationEventHandler.handleNavigationEvent(value)
    }
}
