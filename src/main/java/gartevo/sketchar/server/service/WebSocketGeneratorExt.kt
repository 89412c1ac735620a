/*
 * Turns a drawing event received over the websocket into a TouchFromInternetEvent for the brush
 * engine. Fields come from the nested draw payload when one is present. The brush is resolved from
 * its server id, and each Bezier point and the tool name are mapped. The result is null when the
 * brush cannot be resolved.
 */
package gartevo.sketchar.server.service

import android.graphics.Color

import gartevo.sketchar.base.L
import gartevo.sketchar.base.zip.serverIdToName
import gartevo.sketchar.brush.brushes.BrushColor
import gartevo.sketchar.brush.brushesv2.engine.BezierNode
import gartevo.sketchar.brush.brushesv2.engine.ToolType
import gartevo.sketchar.brush.brushesv2.engine.TouchPoint
import gartevo.sketchar.brush.helper.BrushesHelper
import gartevo.sketchar.brush.helper.TouchFromInternetEvent

fun WebSocketGenerator.DrawEvent.toTouchFromInternetEvent(brushesHelper: BrushesHelper ) : TouchFromInternetEvent? {
    // The nested draw object wins when present, yet stroke_id below is still read from the outer
    // event.
    val drawData = if (this.draw != null){
        this.draw
    }else{
        this
    }
    if(drawData.user_id == 2L){
        val t = this.tool
        val t2 = drawData.tool
        val id = drawData.id
        val dNN = this.draw != null
        L.d("EraserDebug", "toTouch: this.tool=$t drawData.tool=$t2 id=$id hasDraw=$dNN")
    }
    val brushName = serverIdToName(drawData.brush_settings_id.toLong())
    // An unknown server brush id drops the event; so do missing brush settings below.
    if (brushName == null){
        L.d("WebSocket", "event from snapshot not found! ${drawData.brush_settings_id}")
        return null
    }
    val brushSetting = brushesHelper.findBrushSettings(brushName)
        ?: return null
    // A missing stroke id becomes an empty string.
    val id = this.stroke_id ?: ""
    val weight = drawData.brush_weight
    val intensity = drawData.brush_intensity
    // Alpha is fixed at 255, so the incoming color is always opaque.
    val color = BrushColor(Color.argb(255, drawData.brush_color.r, drawData.brush_color.g, drawData.brush_color.b))
    // A null list yields no nodes; a missing inPoint, anchor or outPoint becomes (0, 0) with speed
    // 0.
    val points = (drawData.points ?: listOf()).map {
        BezierNode(
            inPoint = TouchPoint(
                x = it.inPoint?.x ?: 0f,
                y = it.inPoint?.y ?: 0f,
                speed = it.inPoint?.speed ?: 0f
            ),
            anchorPoint = TouchPoint(
                x = it.anchor?.x ?: 0f,
                y = it.anchor?.y ?: 0f,
                speed = it.anchor?.speed ?: 0f
            ),
            outPoint = TouchPoint(
                x = it.outPoint?.x ?: 0f,
                y = it.outPoint?.y ?: 0f,
                speed = it.outPoint?.speed ?: 0f
            )
        )
    }
    // Only "brush" or "paint" paint; any other tool string, including null, erases.
    val toolType = if (drawData.tool == "brush" || drawData.tool =="paint") ToolType.PAINT else ToolType.ERASE
    return TouchFromInternetEvent(id, brushSetting, weight, intensity, color, points, toolType, drawData.random_seed.toLong(), drawData.user_id)
}
