/*
 * Suspending task that pushes one user socket event into the connection's user event flow.
 */
package gartevo.sketchar.brush.helper

import gartevo.sketchar.server.service.WebSocketGenerator

internal class EmitWebSocketEvent(
    private val connection: RoomConnection,
    private val event: WebSocketGenerator.UserSocketEvent
) {

    suspend operator fun invoke() {
        connection._userEventFlow.emit(event)
    }
}
