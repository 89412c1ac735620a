package gartevo.sketchar.brush.helper

import kotlinx.coroutines.flow.first

import gartevo.sketchar.multiplayer.state.WebSocketStatus

suspend fun WebSocketHelper.awaitRestoredState(): WebSocketStatus {
    // Returns the first status that is not Restoring, suspending until one arrives.
    return _websocketStatus.first { it !is WebSocketStatus.Restoring }
}
