/*
 * Keeps a multiplayer room's preview loading state in step with the render thread by polling every
 * 150 ms. The snapshot stage is read from the connection's status, and only ThumbLoaded and
 * LoadingPreview states carry one. At Rendering, once SnapshotTracker allows finishing, the stage
 * is moved through Rendered to Draining and the connection's delayed job is scheduled. At
 * Draining, once finishing is allowed again, the stage is moved through DrainRendered to Done and
 * the snapshot is ended. The loop has no exit of its own and stops only when its coroutine is
 * cancelled at the delay.
 */
package gartevo.sketchar.brush.helper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.multiplayer.state.PreviewState
import gartevo.sketchar.multiplayer.state.RenderStage
import gartevo.sketchar.multiplayer.state.loadingOf

internal suspend fun stateSyncCoroutine(webSocketHelper: RoomConnection, surfaceViewHelper: SurfaceViewHelper) {
    while (true) {
        delay(150L)
        val wsState = webSocketHelper.websocketStatus.value
        val status = wsState.loadingOf()
        val isThumb = status is PreviewState.ThumbLoaded
        // snap is read once per pass, so a move from Rendering to Draining made in this pass
        // reaches the Draining branch only on the next pass, 150 ms later.
        val snap = when (status) {
            is PreviewState.ThumbLoaded -> status.snapshot
            is PreviewState.LoadingPreview -> status.snapshot
            else -> null
        }
        if (snap == RenderStage.Rendering) {
            surfaceViewHelper.renderThread?.let {
                if (it.thumbMode) {
                    surfaceViewHelper.renderThread?.exitThumbMode()
                    TimberLogger.logDebug("ThumbMode", "Exit thumb mode at Rendering start — strokes visible")
                }
            }
            // With no render thread this counts as no pending server work, so the finishing check
            // can still pass.
            val hasWork = surfaceViewHelper.renderThread?.hasPendingServerStroke() ?: false
            if (SnapshotTracker.canFinishSnapshot(hasWork)) {
                if (isThumb) {
                    val t = status as PreviewState.ThumbLoaded
                    // The two updates are sent back to back, so observers may see Rendered only
                    // briefly before Draining; copy keeps every other field of the preview state.
                    webSocketHelper.updateLoadingState(t.copy(snapshot = RenderStage.Rendered))
                    webSocketHelper.updateLoadingState(t.copy(snapshot = RenderStage.Draining))
                } else if (status is PreviewState.LoadingPreview) {
                    webSocketHelper.updateLoadingState(status.copy(snapshot = RenderStage.Rendered))
                    webSocketHelper.updateLoadingState(status.copy(snapshot = RenderStage.Draining))
                }
                CoroutineScope(Dispatchers.Main).launch {
                    webSocketHelper.surfaceViewHelperDelayedJob()
                }
            }
        }

        if (snap == RenderStage.Draining) {
            val queuesEmpty = webSocketHelper.realtimeStrokeBuffer.isEmpty()
            // While the realtime buffer holds strokes, the helper job is launched again on every
            // pass.
            if (!queuesEmpty) {
                CoroutineScope(Dispatchers.Main).launch {
                    webSocketHelper.startSurfaceViewHelperJob()
                }
            }
            val rtHasWork = surfaceViewHelper.renderThread?.hasPendingServerStroke() ?: false
            if (SnapshotTracker.canFinishSnapshot(rtHasWork)) {
                if (isThumb) {
                    webSocketHelper.updateLoadingState(
                        (status as PreviewState.ThumbLoaded).copy(snapshot = RenderStage.DrainRendered)
                    )
                } else if (status is PreviewState.LoadingPreview) {
                    webSocketHelper.updateLoadingState(status.copy(snapshot = RenderStage.DrainRendered))
                }
                // Done carries no snapshot stage, so later passes do nothing until a new loading
                // state with a stage appears.
                webSocketHelper.updateLoadingState(PreviewState.Done)
                SnapshotTracker.endSnapshot()
                TimberLogger.logDebug("ThumbMode", "Swap complete → Done")
            }
        }
    }
}
