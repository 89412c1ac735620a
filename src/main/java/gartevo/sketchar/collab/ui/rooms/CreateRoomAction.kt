/*
 * Callable that joins a room by sending OnJoinMultiplayerClick with its id and size, or a 1080 by
 * 1080 size when none is set; a room without an id sends nothing.
 */
package gartevo.sketchar.collab.ui.rooms

import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.server.service.WebSocketGenerator

internal class CreateRoomAction(
    private val room: WebSocketGenerator.RoomData,
    private val onEvent: (CollabEvent) -> Unit
) : () -> Unit {

    override fun invoke() =
        room.id?.let { id ->
            onEvent(
                CollabEvent.OnJoinMultiplayerClick(id, room.size ?: WebSocketGenerator.Size(1080, 1080))
            )
        } ?: Unit
}
