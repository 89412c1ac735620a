package gartevo.sketchar.navigation

/**
 * Forwards a navigation action to the navigation event handler.
 */
class ResolveContentSecondTask(
    private val navigationEventHandler: NavigationEventHandler,
) : suspend (NavAction) -> Unit {

    /**
     * Suspends until the handler returns; any exception it throws reaches the caller.
     */
    override suspend fun invoke(action: NavAction) = navigationEventHandler.handleNavigationEvent(action)
}
