/*
 * Emits a GENERIC error kind on the room connection's connection-error flow.
 */
package gartevo.sketchar.brush.helper

suspend fun requestSnapshot(roomConnection: RoomConnection) {
    roomConnection._connectionErrorFlow.emit(RoomConnection.ErrorKind.GENERIC)
}
