/*
 * Converts a room draw event into a StrokeEvent for the brush engine, or returns null when its
 * brush cannot be resolved. The extension reads stroke data from the nested draw payload if
 * present and maps the server brush id to a name and then to brush settings. It then rebuilds each
 * point as a Bezier node and derives the color and the paint-or-erase tool. DrawDataConverter
 * exposes the same conversion as static methods for Java callers.
 */
package gartevo.sketchar.server.service

import android.graphics.Color
import gartevo.sketchar.account.compose.logCountedMessage
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.zip.serverIdToName
import gartevo.sketchar.brush.brushes.BrushColor
import gartevo.sketchar.brush.brushesv2.engine.BezierNode
import gartevo.sketchar.brush.brushesv2.engine.TouchPoint
import gartevo.sketchar.brush.brushesv2.engine.ToolType
import gartevo.sketchar.brush.helper.BrushesHelper
import gartevo.sketchar.brush.helper.StrokeEvent

fun WebSocketGenerator.DrawEvent.toTouch(brushesHelper: BrushesHelper): StrokeEvent? {
    // A nested draw payload, when present, carries the stroke data
    val drawData = this.draw ?: this
    // Extra debug logging runs only for events whose user_id is 2 and has no effect on the result.
    if (drawData.user_id == 2L) {
        val thisToolName = this.tool
        val drawDataToolName = drawData.tool
        val id = drawData.id
        val hasDraw = this.draw != null
        TimberLogger.logDebug("EraserDebug", "toTouch: this.tool=$thisToolName drawData.tool=$drawDataToolName id=$id hasDraw=$hasDraw")
    }

    // An unknown server brush id drops the whole event: a counted message is logged and null is
    // returned.
    val brushName = serverIdToName(drawData.brush_settings_id.toLong())
    if (brushName == null) {
        logCountedMessage(drawData.brush_settings_id, "event from snapshot not found! ", "WebSocket")
        return null
    }

    // A known name without matching settings also yields null, but nothing is logged.
    val brushSettings = brushesHelper.findBrushSettings(brushName) ?: return null

    // Null points give an empty stroke, and any missing in, anchor or out point becomes (0, 0)
    // with speed 0.
    val touches = drawData.points?.let {
        it.map { touchPoint ->
            BezierNode(
                    TouchPoint(touchPoint.inPoint?.x ?: 0f, touchPoint.inPoint?.y ?: 0f, touchPoint.inPoint?.speed ?: 0f),
                    TouchPoint(touchPoint.anchor?.x ?: 0f, touchPoint.anchor?.y ?: 0f, touchPoint.anchor?.speed ?: 0f),
                    TouchPoint(touchPoint.outPoint?.x ?: 0f, touchPoint.outPoint?.y ?: 0f, touchPoint.outPoint?.speed ?: 0f)
            )
        }
    } ?: emptyList()
    // Alpha is forced to 255, so only the RGB channels of brush_color reach the stroke.
    val color = drawData.brush_color.run { Color.argb(255, r, g, b) }
    // Only "brush" and "paint" paint; any other tool value erases.
    val toolType = when(drawData.tool) {
        "brush", "paint" -> ToolType.PAINT
        else -> ToolType.ERASE
    }
    // The stroke id comes from the outer event, not the nested payload, and a null id becomes an
    // empty string.
    return StrokeEvent(
            this@toTouch.stroke_id ?: "",
            brushSettings,
            drawData.brush_weight,
            drawData.brush_intensity,
            BrushColor(color),
            touches,
            toolType,
            drawData.random_seed.toLong(),
            drawData.user_id)
}

/**
 * Turns the room's draw events into strokes for the canvas, the timelapse and the preview.
 */
object DrawDataConverter {
    @JvmStatic
    fun toTouch(event: WebSocketGenerator.DrawEvent, brushesHelper: BrushesHelper): StrokeEvent? =
        event.toTouch(brushesHelper)

    /**
     * This is the same conversion as toTouch, since both delegate to the extension function.
     */
    @JvmStatic
    fun toTouchStream(event: WebSocketGenerator.DrawEvent, brushesHelper: BrushesHelper): StrokeEvent? =
        event.toTouch(brushesHelper)
}
