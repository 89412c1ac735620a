/*
 * Disconnects the room, then emits a GENERIC error through its connection error flow.
 */
package gartevo.sketchar.brush.helper

internal suspend fun FailOnStrokeErrorAction(webSocketHelper: RoomConnection) {
    webSocketHelper.disconnectByUser()
    webSocketHelper._connectionErrorFlow.emit(
        RoomConnection.ErrorKind.GENERIC
    )
}
