/*
 * Builds a user socket event from a joined user and emits it on the room connection's user event
 * flow. A missing role becomes "participant".
 */
package gartevo.sketchar.brush.helper

import gartevo.sketchar.server.service.WebSocketGenerator

internal class JoinedUserEmitter(val roomConnection: RoomConnection,val joinedUser: WebSocketGenerator.User) {
    
    
    suspend fun emitJoinedUser() {
        roomConnection._userEventFlow.emit(
            WebSocketGenerator.UserSocketEvent(
                id = joinedUser.id,
                username = joinedUser.username,
                name = joinedUser.name,
                color = joinedUser.color,
                role = joinedUser.role?:"participant"
            )
        )
    }
}
