/*
 * Emits a preview request for the room that carries the size's width and height and the
 * connection's current preview image URL.
 */
package gartevo.sketchar.brush.helper

import gartevo.sketchar.server.service.WebSocketGenerator

internal suspend fun RoomSizeSender(connection: RoomConnection, room: String, size: WebSocketGenerator.Size) {
    val flow = connection._previewRequestFlow
    val value = RoomConnection.PreviewRequest(room, size.width, size.height, connection._previewImageUrl.value)
    flow.emit(value)
}
