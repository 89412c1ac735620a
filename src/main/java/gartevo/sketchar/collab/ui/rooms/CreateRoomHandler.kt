package gartevo.sketchar.collab.ui.rooms

import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.server.service.WebSocketGenerator

internal class CreateRoomHandler(
    private val room: WebSocketGenerator.Room,
    private val onEvent: (CollabEvent) -> Unit
) : () -> Unit {

    override fun invoke() {
        // Returns without an event when the id is null; otherwise sends the room id, defaulting
        // size to 1080 by 1080.
        room.id?.let { id ->
            return onEvent(
                CollabEvent.CreateRoomEvent(
                    roomId = id,
                    size = room.size ?: WebSocketGenerator.Size2(1080, 1080)
                )
            )
        } ?: return
    }
}
