/*
 * Callable that sends OnJoinMultiplayerClick for a room with its id and size, using 1080 by 1080
 * when no size is set; without an id it returns without sending anything.
 */
package gartevo.sketchar.collab.ui.rooms

import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.server.service.WebSocketGenerator

internal class CreateRoomHandler(
    private val room: WebSocketGenerator.RoomData,
    private val onEvent: (CollabEvent) -> Unit
) : () -> Unit {

    override fun invoke() {
        room.id?.let { id ->
            return onEvent(
                CollabEvent.OnJoinMultiplayerClick(id, room.size ?: WebSocketGenerator.Size(1080, 1080))
            )
        } ?: return
    }
}
