/*
 * Turns a stream of draw events into brush-engine calls: type 0 begins a stroke, 1 continues it, 2
 * finishes it, and any other type is ignored. Each event reads the current brush from the shared
 * helper, falling back to defaults when no brush is set. Operations returned by the engine are
 * applied to the surface view. The engine keeps the stroke between calls, so the finish step reads
 * the stroke's points, timestamp and bounds from it. In multiplayer, a finished stroke is sent
 * over the websocket and held as pending for one second.
 */
package gartevo.sketchar.brush.helper

import android.graphics.Color
import android.graphics.PointF
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import gartevo.sketchar.account.compose.countedMessage
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.brush.brushes.BrushColor
import gartevo.sketchar.brush.brushesv2.engine.ToolType

/**
 * jobs is shared with the caller, and this class only joins and clears it when a stroke ends, so
 * jobs added elsewhere are awaited before the next finished stroke is sent.
 */
class StrokeCollector(private val drawingServiceHelper: DrawingServiceHelper, private val jobs: ArrayList<Job>): FlowCollector<DrawingServiceHelper.DrawEvent> {
    override suspend fun emit(event: DrawingServiceHelper.DrawEvent) {
        val brushParams = drawingServiceHelper.brushesHelper.currentBrush.value
        // The grain mask size goes to the engine as a PointF. It is 0x0 when there is no brush or
        // no grain, for example, and 512x256 for a 512 by 256 mask.
        val grainMask = brushParams?.grain
        when (event.type) {
            2 -> {
                // End stroke
                countedMessage(drawingServiceHelper.drawingService.strokeCount, "result count ", "strokes")
                // Finishing takes no touch point because the engine works from the stroke it
                // began. The opaque fallback colour argb(255, 32, 64, 255) is the same one used by
                // begin, continue and the pending record.
                val result = drawingServiceHelper.drawingServicev2.finishStroke(
                    drawingServiceHelper.canvasSize,
                    PointF(grainMask?.width?.toFloat() ?: 0f, grainMask?.height?.toFloat() ?: 0f),
                    drawingServiceHelper.getBrushMode(event),
                    drawingServiceHelper.brushesHelper.getCurrentBrushSettings() ?: BrushSettings(),
                    drawingServiceHelper.brushesHelper.currentBrush.value?.paintColor ?: BrushColor(Color.argb(255, 32, 64, 255))
                )
                // The surface is marked touched before the operations are applied, the same order
                // used for continue events.
                drawingServiceHelper.surfaceViewHelper.markTouch()
                result.forEach {
                    drawingServiceHelper.surfaceViewHelper.applyOperation(it)
                }
                // Join suspends this collector until every queued job completes. Clearing the list
                // afterwards means the next stroke starts with none.
                jobs.forEach {
                    it.join()
                }
                jobs.clear()
                // The network path needs both a websocket helper and a multiplayer project.
                // Otherwise the surface only gets touch activity.
                if(drawingServiceHelper.webSocketHelper != null && drawingServiceHelper.saveLoadProjectHelper.isMultiplayer) {
                    val strokeBounds = drawingServiceHelper.drawingServicev2.getStrokeBounds()
                    val canvasWidth = drawingServiceHelper.canvasSize.x
                    val canvasHeight = drawingServiceHelper.canvasSize.y
                    // A stroke is dropped when its bounds lie entirely outside the canvas. On a
                    // 1000x800 canvas, a stroke with left 1020 is skipped, while one with left 990
                    // and right 1050 is sent.
                    if (strokeBounds.right < 0 || strokeBounds.bottom < 0 || strokeBounds.left > canvasWidth || strokeBounds.top > canvasHeight) {
                        // skip, send nothing
                    } else {
                        // The returned id ties the sent event to the pending record built below.
                        val eventId = drawingServiceHelper.webSocketHelper!!.sendDrawEvent(
                            drawingServiceHelper.drawingServicev2.getLastStrokePoints(),
                            drawingServiceHelper.drawingServicev2.getLastStrokeTimestamp(),
                            event.isEraser
                        )
                        // The pending record uses the same brush fallbacks as the engine calls and
                        // maps the eraser flag to ERASE. It uses the stroke timestamp both as the
                        // sent timestamp and as randomSeed.
                        val eventInfo = StrokeEvent(
                            stroke_id = eventId,
                            brushSettings = drawingServiceHelper.brushesHelper.getCurrentBrushSettings() ?: BrushSettings(),
                            brushWeight = drawingServiceHelper.brushesHelper.currentBrush.value?.weight ?: 0f,
                            brushIntensity = drawingServiceHelper.brushesHelper.currentBrush.value?.intensity ?: 0f,
                            brushColor = drawingServiceHelper.brushesHelper.currentBrush.value?.paintColor ?: BrushColor(Color.argb(255, 32, 64, 255)),
                            finalizedPoints = drawingServiceHelper.drawingServicev2.getLastStrokePoints()?.toList() ?: emptyList(),
                            tool = if (event.isEraser) ToolType.ERASE else ToolType.PAINT,
                            randomSeed = drawingServiceHelper.drawingServicev2.getLastStrokeTimestamp()
                        )
                        drawingServiceHelper.pendingStrokes.add(eventInfo)
                        // The timeout runs in outputScope without being awaited, so this collector
                        // moves on at once. After one second, the id is handed to
                        // removeFromPendingStrokesTimeout.
                        drawingServiceHelper.outputScope.launch {
                            delay(1000L)
                            drawingServiceHelper.removeFromPendingStrokesTimeout(eventId)
                        }
                    }
                }
                else {
                    drawingServiceHelper.surfaceViewHelper.onTouchActivity()
                }
                // The callback fires for every finished stroke, whether it was sent, skipped as
                // off-canvas, or drawn in single player.
                drawingServiceHelper.onStrokeEnded?.invoke()
            }
            // Pressure and altitude may be null, and the helper passes itself to those getters.
            0 -> {
                // Start stroke
                drawingServiceHelper.drawingServicev2.beginStroke(
                    PointF(event.eventX, event.eventY),
                    drawingServiceHelper.getPressureOrNull(drawingServiceHelper, event),
                    drawingServiceHelper.getAltitudeOrNull(drawingServiceHelper, event),
                    drawingServiceHelper.canvasSize,
                    PointF(grainMask?.width?.toFloat() ?: 0f, grainMask?.height?.toFloat() ?: 0f),
                    drawingServiceHelper.getBrushMode(event),
                    drawingServiceHelper.brushesHelper.getCurrentBrushSettings() ?: BrushSettings(),
                    drawingServiceHelper.brushesHelper.currentBrush.value?.weight ?: 0f,
                    drawingServiceHelper.brushesHelper.currentBrush.value?.intensity ?: 0f,
                    drawingServiceHelper.brushesHelper.currentBrush.value?.paintColor ?: BrushColor(Color.argb(255, 32, 64, 255))
                )
                // The smudge stroke starts right after the engine stroke, using the current
                // brush's stamp and grain images, which are null when no settings exist.
                drawingServiceHelper.surfaceViewHelper.beginSmudgeStroke(drawingServiceHelper.brushesHelper.getCurrentBrushSettings()?.stampImage, drawingServiceHelper.brushesHelper.getCurrentBrushSettings()?.grainImage, false)
            }
            // Speed defaults to 0 when the event has none. Apart from the point and speed, the
            // arguments match the begin call.
            1 -> {
                // Continue stroke
                val result = drawingServiceHelper.drawingServicev2.continueStroke(
                    PointF(event.eventX, event.eventY),
                    event.speed ?: 0f,
                    drawingServiceHelper.getPressureOrNull(drawingServiceHelper, event),
                    drawingServiceHelper.getAltitudeOrNull(drawingServiceHelper, event),
                    drawingServiceHelper.canvasSize,
                    PointF(grainMask?.width?.toFloat() ?: 0f, grainMask?.height?.toFloat() ?: 0f),
                    drawingServiceHelper.getBrushMode(event),
                    drawingServiceHelper.brushesHelper.getCurrentBrushSettings() ?: BrushSettings(),
                    drawingServiceHelper.brushesHelper.currentBrush.value?.weight ?: 0f,
                    drawingServiceHelper.brushesHelper.currentBrush.value?.intensity ?: 0f,
                    drawingServiceHelper.brushesHelper.currentBrush.value?.paintColor ?: BrushColor(Color.argb(255, 32, 64, 255))
                )
                drawingServiceHelper.surfaceViewHelper.markTouch()
                result.forEach {
                    drawingServiceHelper.surfaceViewHelper.applyOperation(it)
                }
            }
            else -> {}
        }
    }
}
