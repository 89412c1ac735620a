/*
 * One batch of stroke vertices with its count, bounds, brush settings and tool, flagged as
 * finalized and shading.
 */
package gartevo.sketchar.engine.brush.brushesv2.engine

import gartevo.sketchar.base.zip.BrushSettings

data class CanvasDrawingOperation(
    val vertices: FloatArray,
    val verticesInfo: DrawingVertexInfo,
    val brushSettings: BrushSettings,
    val toolType: ToolType,
    val finalized: Boolean,
    val shading: Boolean,
) : DrawingOperation
