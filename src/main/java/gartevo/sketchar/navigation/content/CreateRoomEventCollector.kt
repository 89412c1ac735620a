/*
 * A flow collector that turns create-room events into navigation actions for the supplied suspend
 * callback. Going back only dismisses. A created room first dismisses and then joins the
 * multiplayer room with its id and size, and the first call is awaited before the second. Other
 * events are dropped.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.collab.createroom.CreateRoomEvent
import gartevo.sketchar.navigation.NavAction

private class CreateRoomEventCollector(private val onNavigationEvent: suspend (NavAction) -> Unit) :
    FlowCollector<CreateRoomEvent> {

    override suspend fun emit(value: CreateRoomEvent) {
        handleEvent(value)
    }

    private suspend fun handleEvent(event: CreateRoomEvent) {
        when (event) {
            CreateRoomEvent.NavigateBack -> {
                onNavigationEvent(NavAction.Dismiss)
            }

            is CreateRoomEvent.OnRoomCreated -> {
                onNavigationEvent(
                    NavAction.Dismiss
                )
                onNavigationEvent(
                    NavAction.JoinMultiplayer(
                        event.roomId,
                        event.size
                    )
                )
            }

            else -> {}
        }
    }
}
