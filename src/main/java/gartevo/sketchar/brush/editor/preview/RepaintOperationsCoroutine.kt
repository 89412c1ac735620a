package gartevo.sketchar.brush.editor.preview

import android.graphics.PointF
import gartevo.sketchar.brush.brushesv2.engine.DrawingOperation
import gartevo.sketchar.brush.helper.StrokeEvent

/** Builds the drawing operations for [event] that the repaint draws. */
internal fun repaintOperationsCoroutine(
    preview: BrushPreview,
    canvasSize: PointF,
    grainSize: PointF,
    event: StrokeEvent,
): List<DrawingOperation> =
    preview.vertexBuilder.buildVertexes(canvasSize, grainSize, event)
