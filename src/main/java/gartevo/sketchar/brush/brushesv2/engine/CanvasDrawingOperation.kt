package gartevo.sketchar.brush.brushesv2.engine

import gartevo.sketchar.base.zip.BrushSettings

/*
 * Операция отрисовки переданная на канвас.
 */
data class CanvasDrawingOperation(
    val vertices: FloatArray,

    val verticesInfo: DrawingVertexInfo,
    val brushSettings: BrushSettings,
    val toolType: ToolType,
    val finalized: Boolean,
    private val shading: Boolean
): DrawingOperation
