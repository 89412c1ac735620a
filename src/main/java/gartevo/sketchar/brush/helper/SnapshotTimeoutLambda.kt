package gartevo.sketchar.brush.helper

import kotlinx.coroutines.delay
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.multiplayer.state.PreviewPhase
import gartevo.sketchar.multiplayer.state.PreviewState
import gartevo.sketchar.multiplayer.state.RenderStage
import gartevo.sketchar.multiplayer.state.loadingOf

// the 30s network watchdog: if loading has not reached rendering by then, it
// disconnects and reports a generic connection error
internal suspend fun RoomConnection.snapshotTimeout() {
    delay(30000L)
    val s = websocketStatus.value.loadingOf()
    // the watchdog fires while room info is still awaited or the snapshot has not reached
    // rendering; for ThumbLoaded, also only if the preview is not FullReady.
    val freeze = when (s) {
        is PreviewState.WaitRoomInfo -> true
        is PreviewState.LoadingPreview -> s.snapshot < RenderStage.Rendering
        is PreviewState.ThumbLoaded -> s.snapshot < RenderStage.Rendering && s.preview != PreviewPhase.FullReady
        else -> false
    }
    // any other state, including a null one, means loading moved on, so nothing happens.
    if (!freeze) return
    TimberLogger.logWarning("RoomLoading", "network timeout 30s, state: ${s?.describe()}, exiting with error")
    disconnectByUser()
    _connectionErrorFlow.emit(RoomConnection.ErrorKind.GENERIC)
}
