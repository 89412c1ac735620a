/*
 * Keeps the StrokeEngine of the stroke being drawn and the engine of the last finished stroke. A
 * caller starts a stroke with beginStroke, feeds points with continueStroke and ends it with
 * finishStroke or cancelStroke. continueStroke and finishStroke return the engine's drawing
 * operations. Finishing moves the engine into the last-stroke slot, where its points, seed and
 * bounds stay readable until the next finish.
 */
package gartevo.sketchar.brush.brushesv2

import android.graphics.PointF
import android.graphics.RectF
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.brush.brushes.BrushColor
import gartevo.sketchar.brush.brushesv2.engine.DrawingOperation
import gartevo.sketchar.brush.brushesv2.engine.StrokeEngine
import gartevo.sketchar.brush.brushesv2.engine.ToolType
import gartevo.sketchar.brush.helper.StrokeEvent

/*
 * Хранит обработчик текущего штриха и обработчик последнего завершённого штриха
 */
class StrokeManager {

    /**
     * Non-null only between a start (beginStroke, or the first continueStroke call) and
     * finishStroke or cancelStroke.
     */
    private var currentStrokeProcessor: StrokeEngine? = null
    private var lastStrokeProcessor: StrokeEngine? = null
    /**
     * Copied into each new engine; nothing in this class changes it from 5.
     */
    private var pointsBufferSize: Int = 5
    private var fullStrokeRect: RectF = RectF(0f, 0f, 0f, 0f)
    /**
     * Copied at finish, so getStrokeBounds still answers after the current engine is cleared.
     */
    private var lastStrokeRect: RectF = RectF(0f, 0f, 0f, 0f)

    companion object {
        /*
         * Заново строит вершины штриха по готовому событию
         */
        fun buildVertexes(canvasSize: PointF, grainSize: PointF, event: StrokeEvent): List<DrawingOperation> {
            TimberLogger.logDebug("vertexes::", "gestureCameFromInternet")

            // Replays a finished event without touching this manager's state: the event's
            // finalized points and seed (0 when null) go into a fresh engine, which redraws them
            // with the event's brush settings.
            val engine = StrokeEngine(
                canvasSize,
                grainSize,
                event.tool,
                event.brushSettings,
                event.brushWeight,
                event.brushIntensity,
                event.brushColor,
                event.finalizedPoints,
                event.randomSeed ?: 0
            )

            return engine.rerenderWithSettings(event.brushSettings) ?: emptyList()
        }
    }

    fun beginStroke(
        location: PointF,
        timestamp: Float?,
        tilt: Float?,
        canvasSize: PointF,
        grainSize: PointF,
        tool: ToolType,
        brushSettings: BrushSettings,
        brushWeight: Float,
        brushIntensity: Float,
        brushColor: BrushColor
    ) {
        val engine = StrokeEngine(
            canvasSize,
            grainSize,
            tool,
            brushSettings,
            brushWeight,
            brushIntensity,
            brushColor
        )

        currentStrokeProcessor = engine

        engine.pointsBufferSize = pointsBufferSize
        engine.beginStroke(location, timestamp, tilt)
    }

    /**
     * Resets and drops the in-progress engine; the last finished stroke is left as it is.
     */
    fun cancelStroke() {
        currentStrokeProcessor?.reset()
        currentStrokeProcessor = null
    }

    fun continueStroke(
        location: PointF,
        timestamp: Float,
        pressure: Float?,
        tilt: Float?,

        canvasSize: PointF,
        grainSize: PointF,
        tool: ToolType,
        brushSettings: BrushSettings,
        brushWeight: Float,
        brushIntensity: Float,
        brushColor: BrushColor
    ): List<DrawingOperation> {
        var currentStrokeProcessor0 = currentStrokeProcessor

        // With no stroke in progress, this point starts one and yields no operations yet; the
        // style arguments are used only on this path.
        if (currentStrokeProcessor0 == null) {
            val engine = StrokeEngine(
                canvasSize,
                grainSize,
                tool,
                brushSettings,
                brushWeight,
                brushIntensity,
                brushColor
            )

            currentStrokeProcessor = engine

            engine.pointsBufferSize = pointsBufferSize
            engine.beginStroke(location, pressure, tilt)
            return emptyList()
        }

        // A null from addPoint becomes an empty list.
        return currentStrokeProcessor0.addPoint(location, timestamp, pressure, tilt) ?: emptyList()
    }

    fun finishStroke(
        canvasSize: PointF,
        grainSize: PointF,
        tool: ToolType,
        brushSettings: BrushSettings,
        brushColor: BrushColor
    ): List<DrawingOperation> {
        val start = currentStrokeProcessor
        val vertices = start?.finishStroke() ?: emptyList()

        // The parameters are not read here. With no stroke in progress, this sets the last engine
        // to null and the bounds to a zero rect. The bounds are copied before the current engine
        // is cleared.
        lastStrokeProcessor = currentStrokeProcessor
        lastStrokeRect = currentStrokeProcessor?.fullStrokeRect ?: RectF(0f, 0f, 0f, 0f)
        currentStrokeProcessor = null
        return vertices;
    }

    /*
     * Bounds of the current stroke, or of the last finished stroke if none is in progress
     */
    fun getStrokeBounds() = currentStrokeProcessor?.fullStrokeRect ?: lastStrokeRect
    /**
     * Finalized points of the last finished stroke, or null if there is none.
     */
    fun getLastStrokePoints() = lastStrokeProcessor?.finalizedPoints
    /**
     * Returns the randomSeed of the last finished engine, or null if there is none.
     */
    fun getLastStrokeTimestamp() = lastStrokeProcessor?.randomSeed
}
