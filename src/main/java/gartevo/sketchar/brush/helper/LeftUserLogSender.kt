/*
 * Reports a departed user by emitting a user socket event marked "left" on the room's user-event
 * flow, copying the user's id, username, name and color.
 */
package gartevo.sketchar.brush.helper

import gartevo.sketchar.server.service.WebSocketGenerator

suspend fun sendLeftUserLog(roomConnection: RoomConnection, leftUser: WebSocketGenerator.User) {
    roomConnection._userEventFlow.emit(
        WebSocketGenerator.UserSocketEvent(
            id = leftUser.id,
            username = leftUser.username,
            name = leftUser.name,
            color = leftUser.color,
            event = "left"
        )
    )
}
