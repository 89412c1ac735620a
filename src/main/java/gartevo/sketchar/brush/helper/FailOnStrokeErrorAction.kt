package gartevo.sketchar.brush.helper

internal suspend fun FailOnStrokeErrorAction(webSocketHelper: WebSocketHelper) {
    // The disconnect happens before the GENERIC error reaches collectors.
    webSocketHelper.disconnectByUser()
    webSocketHelper.mutableConnectionErrorFlow.emit(
        WebSocketHelper.ErrorKind.GENERIC
    )
}
