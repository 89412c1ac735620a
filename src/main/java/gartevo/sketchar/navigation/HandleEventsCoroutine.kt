/*
 * Suspending callable that hands each event straight to the handler's dispatch.
 */
package gartevo.sketchar.navigation

class HandleEventsCoroutine(
    private val handler: NavigationEventHandler
) {
    suspend operator fun invoke(event: NavAction) {
        handler.handleNavigationEvent(event)
    }
}
