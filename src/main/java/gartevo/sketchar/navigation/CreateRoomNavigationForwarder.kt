/*
 * Passes each navigation action, unchanged, to the handler's handleNavigationEvent.
 */
package gartevo.sketchar.navigation

class CreateRoomNavigationForwarder(
    private val handler: NavigationEventHandler
) {
    suspend operator fun invoke(event: NavAction) {
        handler.handleNavigationEvent(event)
    }
}
