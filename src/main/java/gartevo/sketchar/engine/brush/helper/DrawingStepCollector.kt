/*
 * Turns a flow of DrawEvents into stroke drawing: type 0 starts a stroke, 1 continues it and 2
 * finishes it, each through helper.drawingServicev2 with brush parameters re-read on every event.
 * Operations returned by continue and finish are applied to the surface view one by one. At stroke
 * end it waits for every Job in the shared jobList and empties it, and only then calls onTouch, so
 * the surface is told after that pending work completes.
 */
package gartevo.sketchar.engine.brush.helper

import android.graphics.Color
import android.graphics.PointF
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.engine.brush.brushes.BrushColor
import gartevo.sketchar.engine.brush.brushesv2.engine.CanvasDrawingOperation
import gartevo.sketchar.engine.brush.brushesv2.engine.ToolType

class DrawingStepCollector(
    private val helper: DrawingServiceHelper,
    private val jobList: ArrayList<Job>
) : FlowCollector<DrawingServiceHelper.DrawEvent> {

    override suspend fun emit(event: DrawingServiceHelper.DrawEvent) {
        val bs = helper.brushesHelper.currentBrush.value
        // Grain size in pixels: a 256x128 grain gives (256f, 128f), and with no brush or no grain
        // it is (0f, 0f).
        val grainSize = PointF(bs?.grain?.width?.toFloat() ?: 0f, bs?.grain?.height?.toFloat() ?: 0f)

        when (event.type) {
            // stroke start
            0 -> {
                // Start returns no operations. Missing brush values fall back to default
                // BrushSettings, factors of 0 and a fixed opaque color, and the other branches use
                // the same fallbacks.
                helper.drawingServicev2.startStroke(
                    location = PointF(event.eventX, event.eventY),
                    canvasSize = helper.canvasSize,
                    grainSize = grainSize,
                    tool = if (event.isEraser) ToolType.ERASE else ToolType.PAINT,
                    brushSettings = helper.brushesHelper.currentBrushSettings ?: BrushSettings(),
                    sizeFactor = helper.brushesHelper.currentBrush.value?.weight ?: 0f,
                    angleFactor = helper.brushesHelper.currentBrush.value?.intensity ?: 0f,
                    brushColor = helper.brushesHelper.currentBrush.value?.paintColor ?: BrushColor(Color.argb(255, 32, 64, 255))
                )
                // Gives the surface view the current brush's stamp and grain images before any
                // operation of this stroke is applied.
                helper.surfaceViewHelper.updateBitmaps(
                    helper.brushesHelper.currentBrushSettings?.stampImage,
                    helper.brushesHelper.currentBrushSettings?.grainImage
                )
            }
            // stroke continues
            1 -> {
                // Pressure comes from event.speed, and is 0 when that is null.
                val operations = helper.drawingServicev2.continueStroke(
                    location = PointF(event.eventX, event.eventY),
                    pressure = (event.speed ?: 0f),
                    canvasSize = helper.canvasSize,
                    grainSize = grainSize,
                    tool = if (event.isEraser) ToolType.ERASE else ToolType.PAINT,
                    brushSettings = helper.brushesHelper.currentBrushSettings ?: BrushSettings(),
                    sizeFactor = helper.brushesHelper.currentBrush.value?.weight ?: 0f,
                    angleFactor = helper.brushesHelper.currentBrush.value?.intensity ?: 0f,
                    brushColor = helper.brushesHelper.currentBrush.value?.paintColor ?: BrushColor(Color.argb(255, 32, 64, 255))
                )
                helper.surfaceViewHelper.markTouched()

                // Only CanvasDrawingOperation items are applied, and any other operation type is
                // skipped.
                operations.forEach { op ->
                    when (op) {
                        is CanvasDrawingOperation -> helper.surfaceViewHelper.applyOperation(op)
                    }
                }
            }
            // stroke end
            2 -> {
                // finishStroke takes no location and no size or angle factors, only canvas, grain,
                // tool, settings and color.
                val operations = helper.drawingServicev2.finishStroke(
                    canvasSize = helper.canvasSize,
                    grainSize = grainSize,
                    tool = if (event.isEraser) ToolType.ERASE else ToolType.PAINT,
                    brushSettings = helper.brushesHelper.currentBrushSettings ?: BrushSettings(),
                    brushColor = helper.brushesHelper.currentBrush.value?.paintColor ?: BrushColor(Color.argb(255, 32, 64, 255))
                )
                helper.surfaceViewHelper.markTouched()

                operations.forEach { op ->
                    when (op) {
                        is CanvasDrawingOperation -> helper.surfaceViewHelper.applyOperation(op)
                    }
                }

                // join suspends this emit, so the upstream flow cannot deliver the next event
                // until every listed job has finished.
                jobList.forEach {
                    it.join()
                }
                // Clearing keeps finished jobs from being joined again at the next stroke end.
                jobList.clear()

                helper.surfaceViewHelper.onTouch()
            }
        }
    }
}
