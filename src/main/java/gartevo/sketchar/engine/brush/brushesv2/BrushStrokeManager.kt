/*
 * Drives one brush stroke at a time by owning a StrokeBuilder and forwarding touch input to it.
 * The expected order is startStroke, then continueStroke for each move, then finishStroke or
 * endStroke. continueStroke also works on its own, because it opens a stroke at the first point it
 * gets. finishStroke returns the builder's final operations and keeps that builder and its bounds
 * as the last stroke, while endStroke resets and discards it with no output. Every new builder
 * gets this manager's point buffer size.
 */
package gartevo.sketchar.engine.brush.brushesv2

import android.graphics.PointF
import android.graphics.RectF
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.engine.brush.brushes.BrushColor
import gartevo.sketchar.engine.brush.brushesv2.engine.DrawingOperation
import gartevo.sketchar.engine.brush.brushesv2.engine.StrokeBuilder
import gartevo.sketchar.engine.brush.brushesv2.engine.ToolType
import gartevo.sketchar.engine.brush.brushesv2.engine.TouchPoint

class BrushStrokeManager {

    private var currentStrokeProcessor: StrokeBuilder? = null
    private var lastStrokeProcessor: StrokeBuilder? = null

    /**
     * Copied into every StrokeBuilder this manager creates, so changing it affects only strokes
     * started afterwards.
     */
    private var pointsBufferSize = 5

    private var fullStrokeRect = RectF(0f, 0f, 0f, 0f)
    private var lastStrokeRect = RectF(0f, 0f, 0f, 0f)

    fun startStroke(
        location: PointF,
        canvasSize: PointF,
        grainSize: PointF,
        tool: ToolType,
        brushSettings: BrushSettings,
        sizeFactor: Float,
        angleFactor: Float,
        brushColor: BrushColor
    ) {
        currentStrokeProcessor = StrokeBuilder(
            canvasSize = canvasSize,
            grainSize = grainSize,
            tool = tool,
            brushSettings = brushSettings,
            brushWeight = sizeFactor,
            brushIntensity = angleFactor,
            brushColor = brushColor
        ).apply {
            pointsBufferSize = this@BrushStrokeManager.pointsBufferSize
        }

        currentStrokeProcessor?.startStroke(location)
    }

    /**
     * Abandons the stroke: the builder is reset and dropped, nothing is returned, and the
     * last-stroke fields stay as they were.
     */
    fun endStroke() {
        currentStrokeProcessor?.reset()
        currentStrokeProcessor = null
    }

    fun finishStroke(
        canvasSize: PointF,
        grainSize: PointF,
        tool: ToolType,
        brushSettings: BrushSettings,
        brushColor: BrushColor
    ): List<DrawingOperation> {
        val result = currentStrokeProcessor?.finish() ?: emptyList()
        lastStrokeProcessor = currentStrokeProcessor
        // Falls back to an empty rect at the origin when no stroke was active, so this field is
        // never null.
        lastStrokeRect = currentStrokeProcessor?.fullStrokeRect ?: RectF(0f, 0f, 0f, 0f)
        currentStrokeProcessor = null
        return result
    }

    fun continueStroke(
        location: PointF,
        pressure: Float,
        canvasSize: PointF,
        grainSize: PointF,
        tool: ToolType,
        brushSettings: BrushSettings,
        sizeFactor: Float,
        angleFactor: Float,
        brushColor: BrushColor
    ): List<DrawingOperation> {
        // Если текущий процессор null, создаем его
        if (currentStrokeProcessor == null) {
            currentStrokeProcessor = StrokeBuilder(
                canvasSize = canvasSize,
                grainSize = grainSize,
                tool = tool,
                brushSettings = brushSettings,
                brushWeight = sizeFactor,
                brushIntensity = angleFactor,
                brushColor = brushColor
            ).apply {
                pointsBufferSize = this@BrushStrokeManager.pointsBufferSize
            }
            // Начинаем штрих с текущей точки
            currentStrokeProcessor?.startStroke(location)

            // The opening point yields no operations, and its pressure is not passed to the
            // builder.
            return emptyList()
        }


        return currentStrokeProcessor?.addPoint(location, pressure) ?: emptyList()
    }

}
