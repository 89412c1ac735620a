/*
 * Replays a finished stroke through the drawing service as if drawn locally: vertex operations are
 * built from the canvas size and the grain texture size, stamp and grain images are set, and each
 * CanvasDrawingOperation is queued before finishDrawing closes the stroke.
 */
package gartevo.sketchar.brush.helper

import gartevo.sketchar.brush.brushesv2.StrokeManager
import android.graphics.PointF
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.brush.brushesv2.engine.CanvasDrawingOperation

/**
 * Sends prepared strokeEvent to drawing.
 */
private suspend fun DrawingServiceHelper.drawPreparedStrokeAsOwn(finishedStroke: StrokeEvent) {
    // Without a grain image the texture size passed on is 0×0.
    val textureSizePx = finishedStroke.brushSettings.grainImage?.let {
        return@let PointF(it.width.toFloat(),
            it.height.toFloat()
        )
    }
        ?: PointF(0f, 0f)
    val res = StrokeManager.buildVertexes(canvasSize, textureSizePx, finishedStroke)
    val strokeId = finishedStroke.stroke_id
    val operationsCount = res.count()
    val points = finishedStroke.finalizedPoints.size
    TimberLogger.logDebug("DebugDraw", "штрих $strokeId: операций $operationsCount, точек $points")
    drawingServicev2.setStampAndGrain(finishedStroke.brushSettings.stampImage, finishedStroke.brushSettings.grainImage, false)
    res.forEach {
        // Operations of any other type returned by buildVertexes are skipped.
        if (it is CanvasDrawingOperation) {
            drawingServicev2.enqueueDrawing(it, false)
        }
    }
    drawingServicev2.finishDrawing()
}
