/*
 * Builds a user socket event from a new user and emits it on the room connection's user event
 * flow. The role is passed through as it is, null included.
 */
package gartevo.sketchar.brush.helper

import gartevo.sketchar.server.service.WebSocketGenerator

internal class NewUserEmitter(val roomConnection: RoomConnection,val newUser: WebSocketGenerator.User) {
    
    
    suspend fun emitNewUser() {
        roomConnection._userEventFlow.emit(
            WebSocketGenerator.UserSocketEvent(
                id = newUser.id,
                username = newUser.username,
                name = newUser.name,
                color = newUser.color,
                role = newUser.role
            )
        )
    }
    
}
