package gartevo.sketchar.brush.helper

// runs the render-ready waiter if one is set
private suspend fun RoomConnection.snapshotCallback(): Unit? = waitForRenderReady?.invoke()
