package gartevo.sketchar.brush.helper

import kotlinx.coroutines.flow.first

import gartevo.sketchar.multiplayer.state.LoadingState
import gartevo.sketchar.multiplayer.state.WebSocketStatus
import gartevo.sketchar.multiplayer.state.currentLoading

suspend fun WebSocketHelper.awaitPreviewState(): WebSocketStatus {
    // Suspends until a status is loading a preview; throws if the flow ends first.
    return _websocketStatus.first { it.currentLoading is LoadingState.LoadingPreview }
}
