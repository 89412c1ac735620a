/*
 * After a wait, checks whether a sent stroke id is still listed in the connection's
 * sendStrokesIdsList. If it is, the job drops the matching pending strokes and runs a reset and
 * redraw on the main dispatcher.
 */
package gartevo.sketchar.brush.helper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.multiplayer.state.PreviewState
import gartevo.sketchar.multiplayer.state.loadingOf

/** Checks whether stroke got returned properly. */
internal class StrokeTimeoutCheckJob(
    private val drawingServiceHelper: DrawingServiceHelper,
    private val strokeId: String,
) {

    suspend fun run() {
        delay(5000L)
        val roomConnection = drawingServiceHelper.webSocketHelper

        if (roomConnection != null) {
            val loadingState = roomConnection.websocketStatus.value.loadingOf()

            // While the status is ThumbLoaded, the job waits for a status accepted by
            // NotRenderingStateFilter and then 5 more seconds, so the timeout reaches at least 10
            // seconds.
            if (loadingState is PreviewState.ThumbLoaded) {
                val flow = roomConnection.websocketStatus
                flow.first { NotRenderingStateFilter(it) }
                delay(5000L)
            }
        }

        // remove returns true only if the id is still listed; a null helper or list makes the
        // check false.
        if (drawingServiceHelper.webSocketHelper?.sendStrokesIdsList?.remove(strokeId) == true) {
            TimberLogger.logDebug(
                "StrokeTimeout",
                "stroke $strokeId not received from server, cancelling",
            )

            drawingServiceHelper.pendingStrokes.removeAll(StrokeIdMatcher(strokeId))

            val job = StrokeTimeoutResetJob(drawingServiceHelper)

            withContext(Dispatchers.Main) {
                job.run()
            }
        }
    }

}
