/*
 * Suspend function object that passes each navigation action to the given event handler.
 */
package gartevo.sketchar.navigation

internal class ResolveContentSuspendLambda(
    private val handler: NavigationEventHandler
) : suspend (NavAction) -> Unit {
    override suspend fun invoke(action: NavAction) {
        handler.handleNavigationEvent(action)
    }
}
