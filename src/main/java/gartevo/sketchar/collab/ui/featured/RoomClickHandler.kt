/*
 * Returns a click callback for a room card that sends OnCreateRoomClick with the room's
 * description and size. When the description is null, the callback does nothing.
 */
package gartevo.sketchar.collab.ui.featured

import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.server.service.WebSocketGenerator

// Rooms without a known size fall back to 1080x1080.
internal fun roomClickHandler(
    room: WebSocketGenerator.RoomData,
    onEvent: (CollabEvent) -> Unit,
): () -> Unit = {
    val description = room.description
    if (description != null) {
        val size = room.size ?: WebSocketGenerator.Size(1080, 1080)
        onEvent(CollabEvent.OnCreateRoomClick(description, size))
    }
}
