package gartevo.sketchar.navigation

class ResolveStep9Coroutine(private val handler: NavigationEventHandler) {
    /**
     * Same as CreateRoomNavigationForwarder: forwards each event unchanged to the resolver.
     */
    suspend operator fun invoke(event: NavAction) {
        handler.handleNavigationEvent(event)
    }
}
