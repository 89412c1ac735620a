/*
 * Data record for a completed stroke that carries its brush state and finalized bezier points, and
 * is always tagged as a DRAW input event. randomSeed and userId are nullable, and userId defaults
 * to null.
 */
package gartevo.sketchar.brush.helper

import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.brush.brushes.BrushColor
import gartevo.sketchar.brush.brushesv2.engine.BezierNode
import gartevo.sketchar.brush.brushesv2.engine.ToolType

data class TouchFromInternetEvent(
    val stroke_id: String,
    val brushSettings: BrushSettings,
    val brushWeight: Float,
    val brushIntensity: Float,
    val brushColor: BrushColor,
    val finalizedPoints: List<BezierNode>,
    val tool: ToolType,
    val randomSeed: Long?,
    val userId: Long? = null
) : InputEvent(PixelAction.DRAW) {
}
