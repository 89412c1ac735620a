/*
 * Emits a touch event on the connection's flow, then calls triggerSaveRoomState.
 */
package gartevo.sketchar.brush.helper

internal suspend fun TouchEventEmitter(connection: RoomConnection, touchEvent: StrokeEvent) {
    connection._touchFromInternetFlow.emit(touchEvent)
    triggerSaveRoomState()
}
