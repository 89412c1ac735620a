/*
 * Emits a CLEAR input event onto the room connection's internet-touch flow.
 */
package gartevo.sketchar.brush.helper

suspend fun sendClearEvent(roomConnection: RoomConnection) {
    roomConnection._touchFromInternetFlow.emit(InputEvent(type = PixelAction.CLEAR))
}
