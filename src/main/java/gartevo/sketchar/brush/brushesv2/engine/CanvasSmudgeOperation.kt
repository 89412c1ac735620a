/*
 * Smudge counterpart of CanvasDrawingOperation: it carries brush samples instead of a flat vertex
 * array.
 */
package gartevo.sketchar.brush.brushesv2.engine

import gartevo.sketchar.base.zip.BrushSettings

data class CanvasSmudgeOperation(
    val vertices: List<BrushSample>,

    val verticesInfo: DrawingVertexInfo,
    val brushSettings: BrushSettings,
    private val toolType: ToolType,
    private val finalized: Boolean,
    private val shading: Boolean
): DrawingOperation
