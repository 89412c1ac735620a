/*
 * Draws a stroke event that came from the server. If its id was one this client sent, the stroke
 * leaves the pending list and the local in-progress stroke is cancelled, except in thumb mode.
 * Vertex operations are then built from the canvas size and the grain image size, brush textures
 * are set, the canvas operations are applied, and leftover server strokes are dropped.
 * SnapshotTracker calls surround the work, and the finally block closes every started gesture even
 * on failure.
 */
package gartevo.sketchar.brush.helper

import gartevo.sketchar.brush.brushesv2.StrokeManager

import android.graphics.PointF
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.brush.brushesv2.engine.CanvasDrawingOperation
import java.util.concurrent.CancellationException

/**
 * Отрисовка штриха, пришедшего с сервера.
 */
internal suspend fun DrawingServiceHelper.gestureFromInternet(event: StrokeEvent) {
    SnapshotTracker.onGestureStarted()
    try {
        // remove returns true only if the id was present, so each sent id matches once; a null
        // helper counts as not own.
        val isOwnStroke = webSocketHelper?.sendStrokesIdsList?.remove(event.stroke_id) == true
        if (isOwnStroke) {
            pendingStrokes.removeAll { it.stroke_id == event.stroke_id }
            val isThumbMode = surfaceViewHelper.renderThread?.thumbMode == true
            if (isThumbMode) {
                TimberLogger.logDebug("SnapshotTracker", "own stroke in thumb mode, skip cancel: stroke_id=${event.stroke_id}")
            } else {
                TimberLogger.logDebug("SnapshotTracker", "own stroke received, cancelling local: stroke_id=${event.stroke_id}")
                surfaceViewHelper.renderThread?.cancelStroke()
            }
        }
        val stampSize =
            event.brushSettings.grainImage?.let { image -> PointF(image.width.toFloat(), image.height.toFloat()) }
                ?: PointF(0f, 0f)
        val strokePoint = canvasSize
        val operations = StrokeManager.buildVertexes(strokePoint, stampSize, event)
        SnapshotTracker.addOperations(operations.size)
        TimberLogger.logDebug("StrokeDebug", "brush=${event.brushSettings.name} ops=${operations.size} tool=${event.tool} points=${event.finalizedPoints.size} own=$isOwnStroke")
        surfaceViewHelper.renderThread?.setBrushTextures(
            event.brushSettings.stampImage,
            event.brushSettings.grainImage,
            true
        )
        for (operation in operations) {
            // Only canvas drawing operations are applied, and any other kind is skipped.
            if (operation is CanvasDrawingOperation) {
                surfaceViewHelper.applyStroke(operation, true)
            }
        }
        surfaceViewHelper.renderThread?.dropUnprocessedServerStrokes()
        onStrokeEnded?.invoke()
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine still stops; any other error goes to the
        // websocket helper.
        throw e
    } catch (e: Throwable) {
        webSocketHelper?.onStrokeRenderFailed(e)
    } finally {
        SnapshotTracker.onPendingProcessed()
    }
}
