/*
 * Manages one StrokeProcessor per touch gesture, built from the brush, tool, canvas and grain
 * parameters passed in. gestureBegan creates it, gestureMoved forwards samples and returns its
 * drawing operations, and gestureEnded returns the final operations and clears it.
 * gestureCancelled tells it to cancel and drops it. A move that arrives with no active processor
 * starts a new stroke instead of drawing. After a stroke ends, its bounds stay readable through
 * getFullStrokeRect until the next stroke starts.
 */
package gartevo.sketchar.brush.brushesv2

import android.graphics.PointF
import android.graphics.RectF
import gartevo.sketchar.brush.brushes.HSVColor
import gartevo.sketchar.brush.brushesv2.engine.DrawingOperation
import gartevo.sketchar.brush.brushesv2.engine.ToolType
import gartevo.sketchar.brush.brushesv2.engine.StrokeProcessor
import gartevo.sketchar.base.zip.BrushSettings

class CanvasStrokeProcessorService {
    private var lastStrokeProcessor: StrokeProcessor? = null
    var currentStrokeProcessor: StrokeProcessor? = null

    /**
     * The setter passes a new value to the live processor, and each new processor gets a copy when
     * it is created, so a change applies both mid-stroke and to later strokes.
     */
    var pointsBufferSize = 5
        set(value) {
            field = value
            currentStrokeProcessor?.pointsBufferSize = value
        }

    private var fullStrokeRect = RectF(0f, 0f, 0f, 0f)
    private var lastStrokeRect = RectF(0f, 0f, 0f, 0f)

    fun gestureBegan(
        location: PointF,
        pressure: Float?,
        canvasSize: PointF,
        grainSize: PointF,
        tool: ToolType,
        brushSettings: BrushSettings,
        brushWeight: Float,
        brushIntensity: Float,
        brushColor: HSVColor
    ) {
        // Any unfinished processor is replaced here without being ended or cancelled, so its
        // pending operations are discarded.
        currentStrokeProcessor =
            StrokeProcessor(
                canvasSize,
                grainSize,
                tool,
                brushSettings,
                brushWeight,
                brushIntensity,
                brushColor
            )
        // The size is set before gestureBegan so it is in place when the first point is fed.
        currentStrokeProcessor?.pointsBufferSize = pointsBufferSize
        currentStrokeProcessor?.gestureBegan(location, pressure)
    }

    fun gestureCancelled() {
        currentStrokeProcessor?.gestureCancelled()
        currentStrokeProcessor = null
    }

    fun gestureEnded(
        canvasSize: PointF,
        grainSize: PointF,
        tool: ToolType,
        brushSettings: BrushSettings,
        brushWeight: Float,
        brushIntensity: Float,
        brushColor: HSVColor
    ): List<DrawingOperation> {
        // If there is no active processor, for example after a cancel, this returns an empty list.
        val result = currentStrokeProcessor?.gestureEnded() ?: emptyList()

        lastStrokeProcessor = currentStrokeProcessor
        // The bounds are copied before the reference is cleared so getFullStrokeRect can still
        // report them. With no active processor they fall back to an empty zero rectangle.
        lastStrokeRect = currentStrokeProcessor?.strokeBounds ?: RectF(0f, 0f, 0f, 0f)

        currentStrokeProcessor = null

        return result
    }

    fun gestureMoved(
        location: PointF,
        speed: Float,
        pressure: Float?,
        altitude: Float?,
        azimuth: Float?,
        canvasSize: PointF,
        grainSize: PointF,
        tool: ToolType,
        brushSettings: BrushSettings,
        brushWeight: Float,
        brushIntensity: Float,
        brushColor: HSVColor
    ): List<DrawingOperation> {
        // A move without a prior begin, such as one after a cancel, is treated as the start of a
        // new stroke.
        if (currentStrokeProcessor == null) {
            currentStrokeProcessor = StrokeProcessor(
                canvasSize,
                grainSize,
                tool,
                brushSettings,
                brushWeight,
                brushIntensity,
                brushColor
            )
            currentStrokeProcessor?.pointsBufferSize = pointsBufferSize
            currentStrokeProcessor?.gestureBegan(location, pressure)
            // This move only seeds the stroke, so no operations come back until the next move.
            return emptyList()
        }

        return currentStrokeProcessor?.gestureMoved(location, speed, pressure, altitude, azimuth)
            ?: emptyList()
    }

    fun getFullStrokeRect(): RectF {
        // Bounds of the stroke in progress, otherwise of the last finished stroke
        return currentStrokeProcessor?.strokeBounds ?: lastStrokeRect
    }

    fun repaintLastStroke(brushSettings: BrushSettings): List<DrawingOperation>? {
        return null
    }

    fun setFullStrokeRect(fullStrokeRect: RectF) {
        this.fullStrokeRect = fullStrokeRect
    }

    fun resetLastStrokeProcessor() {
        lastStrokeProcessor = null
    }


}
