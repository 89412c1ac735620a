/*
 * Exposes a NavigationEventHandler as a suspend callable that forwards each action.
 */
package gartevo.sketchar.navigation

class ResolveContentSuspend(private val handler: NavigationEventHandler) {

    suspend operator fun invoke(navAction: NavAction) {
        handler.handleNavigationEvent(navAction)
    }
}
