package gartevo.sketchar.brush.helper

/**
 * Injects a CLEAR action into the flow of remotely received touches.
 */
suspend fun sendClearEvent(roomConnection: WebSocketHelper) {
    roomConnection.mutableTouchFromInternetFlow.emit(InputEvent(action = PixelAction.CLEAR))
}
