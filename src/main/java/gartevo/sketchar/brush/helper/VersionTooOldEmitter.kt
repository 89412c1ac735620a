/*
 * Emits VERSION_TOO_OLD on the connection's error flow, suspending while the flow accepts it.
 */
package gartevo.sketchar.brush.helper

internal suspend fun VersionTooOldEmitter(connection: RoomConnection) {
    connection._connectionErrorFlow.emit(RoomConnection.ErrorKind.VERSION_TOO_OLD)
}
