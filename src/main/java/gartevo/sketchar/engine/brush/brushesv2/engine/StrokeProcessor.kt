/*
 * Turns a stream of touch samples into Bezier-fitted stroke segments and drawing operations for
 * paint, erase and smudge tools. gestureBegan starts a small buffer of nodes. Each gestureMoved
 * smooths the older nodes, rebuilds handles and commits the oldest segment once the buffer
 * outgrows pointsBufferSize; for tools other than smudge it also paints the rest as a preview.
 * gestureEnded commits whatever remains, and committed nodes are kept so rerenderStroke can
 * repaint the whole stroke with new settings. One seeded native random generator is shared by
 * every PaintPath, and preview painting saves and rolls it back so only committed segments advance
 * it.
 */
package gartevo.sketchar.engine.brush.brushesv2.engine

import android.graphics.PointF
import android.graphics.RectF
import kotlin.random.Random
import gartevo.sketchar.base.L
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.draw.gpu.CVJNINative
import gartevo.sketchar.engine.brush.brushes.HSVColor

/**
 * The gesture methods reset the point buffer, remainder and bounds but never finalizedPoints,
 * firstStampPoint or the random generator, so these carry over if one instance receives several
 * gestures.
 */
class StrokeProcessor(
    private val canvasSize: PointF,
    private val grainSize: PointF,
    private val tool: ToolType,
    private var brushSettings: BrushSettings,
    private val brushWeight: Float,
    private val brushIntensity: Float,
    private val brushColor: HSVColor,
    randomSeed: Long? = null
) {
    /**
     * Once the buffer holds more than this many nodes, gestureMoved commits its first segment; it
     * also sets the smoothing threshold, pointsBufferSize / 2 (2 with the default 5).
     */
    var pointsBufferSize = 5
    /**
     * Every node handed to a committed paint, in order; the node joining two committed segments is
     * added once for each, and rerenderStroke repaints from this list.
     */
    var finalizedPoints = mutableListOf<BezierNode>()
    /**
     * Without a given seed, a value in 0..999 comes from the clock-seeded Random: nextFloat() in
     * [0, 1) times 1000, truncated.
     */
    var randomSeed = randomSeed ?: (Random(System.currentTimeMillis()).nextFloat() * 1000).toLong()
    /**
     * Native generator handle built from the seed; it is declared before init so it exists when
     * init draws from it, and it is released only in finalize.
     */
    val wyRandPtr = CVJNINative.createWyRand(this.randomSeed)
    private val grainOffset: PointF

    /**
     * Restores a processor with already committed nodes and a fixed seed; this body runs after
     * every initializer, so its copy replaces the empty finalizedPoints list.
     */
    constructor(
        canvasSize: PointF,
        grainSize: PointF,
        tool: ToolType,
        brushSettings: BrushSettings,
        brushWeight: Float,
        brushIntensity: Float,
        brushColor: HSVColor,
        finalizedPoints: List<BezierNode>,
        randomSeed: Long,
    ): this(
        canvasSize = canvasSize,
        grainSize = grainSize,
        tool = tool,
        brushSettings = brushSettings,
        brushWeight = brushWeight,
        brushIntensity = brushIntensity,
        brushColor = brushColor,
        randomSeed = randomSeed,
    ) {
        this.finalizedPoints = finalizedPoints.toMutableList()
    }

    /**
     * Draws two values in 0..999 and scales each to a fraction of the grain size, e.g. 250 with
     * grainSize.x = 64 gives xOffset 16; these draws advance the generator before any painting.
     */
    init {
        val xOffset = CVJNINative.wyRandNextMod(wyRandPtr, 1000L) / 1000.0f * grainSize.x
        val yOffset = CVJNINative.wyRandNextMod(wyRandPtr, 1000L) / 1000.0f * grainSize.y
        grainOffset = PointF(xOffset, yOffset)
    }

    /**
     * Frees the native generator when the object is garbage-collected; nothing else here releases
     * it.
     */
    protected fun finalize() {
        CVJNINative.destroyWyRand(wyRandPtr)
    }

    private var pointsToFit = mutableListOf<BezierNode>()
    /**
     * True until a paint call returns output; gestureMoved uses it to replace the first node's
     * speed with the first measured one.
     */
    private var clearBuffer = true
    /**
     * Union of the bounds of committed paints only; previews never widen it.
     */
    private var fullStrokeRect = RectF()

    /**
     * Carried between committed paints so each new PaintPath starts from the remainder the
     * previous one ended with.
     */
    private var lastRemainder: Float = 0f
    private var previousLocation: PointF? = null

    //Stamps
    private var firstStampPoint: PointF? = null
    private var lastStampPoint: PointF? = null

    /**
     * Smooths anchors in place with weights 0.25, 0.5, 0.25 over indices startIndex until
     * endIndex; running upward, each point sees its already smoothed predecessor. Index 0 has no
     * predecessor, so it takes (0.5*p0 + 0.25*p1) / 0.75, i.e. weights 2/3 and 1/3. endIndex must
     * be at most size - 1 because index i + 1 is read.
     */
    private fun averagePoints(points: MutableList<BezierNode>, startIndex: Int, endIndex: Int) {
        var startIndex = startIndex
        if (startIndex == 0) {
            val p = points[0].anchorPoint * 0.5f + points[1].anchorPoint * 0.25f
            points[0].anchorPoint = p / 0.75f
            startIndex++
        }

        var i = startIndex

        while (i < endIndex) {
            val p = (points[i].anchorPoint * 0.5f + points[i - 1].anchorPoint * 0.25f
                    + points[i + 1].anchorPoint * 0.25f)
            points[i].anchorPoint = p
            i += 1
        }
    }

    /**
     * Paint and erase call path.paint, smudge calls path.smudge, and either result is unpacked
     * into vertices, draw data and a stamp position. With no result the operation is null and the
     * bounds empty, which leaves fullStrokeRect unchanged in unionRects.
     */
    private fun paint(path: PaintPath, finalized: Boolean): Triple<DrawingOperation?, RectF, PointF?>  {
        when (path.tool) {
            ToolType.PAINT, ToolType.ERASE -> {
                val pathPaintResult = path.paint()
                // Hands back the stamp position the path started with, so the caller's
                // firstStampPoint stays as it was.
                if (pathPaintResult == null) {
                    L.d("fsp null", path.firstStampPosition.toString())
                    return Triple(null, RectF(), path.firstStampPosition)
                }
                clearBuffer = false
                val (vertexData, pathPaintData) = pathPaintResult
                val (strokeDrawData, stampPosition) = pathPaintData
                return Triple(
                    CanvasDrawingOperation(
                        vertices = vertexData,
                        strokeDrawingData = strokeDrawData,
                        brushSettings = path.brushSettings,
                        tool = path.tool,
                        isFinal = finalized,
                        subtractIntensity = false,
                    ),
                    strokeDrawData.strokeBounds,
                    stampPosition
                )
            }
            ToolType.SMUDGE -> {
                val pathPaintResult = path.smudge()
                if (pathPaintResult == null) {
                    // Unlike paint and erase, a null smudge result reports no stamp position, and
                    // the caller then keeps its previous firstStampPoint.
                    return Triple(null, RectF(), null)
                }
                clearBuffer = false
                val (vertexData, pathPaintData) = pathPaintResult
                val (strokeDrawData, stampPosition) = pathPaintData
                return Triple(
                    CanvasSmudgeOperation(
                        vertices = vertexData,
                        strokeDrawingData = strokeDrawData,
                        brushSettings = path.brushSettings,
                        tool = path.tool,
                        isFinal = finalized,
                        subtractIntensity = false,
                    ),
                    strokeDrawData.strokeBounds,
                    stampPosition
                )
            }
        }
    }


    /**
     * Builds a PaintPath for the given nodes, paints it and reports the remainder the path ends
     * with. Only finalized calls store that remainder, grow fullStrokeRect and, unless repainting,
     * append the nodes to finalizedPoints; previews leave these alone but still update
     * firstStampPoint.
     */
    private fun paintFittedPoints(
        pointsToPaint: List<BezierNode>,
        remainder: Float,
        finalized: Boolean,
        repainting: Boolean = false
    ): Pair<DrawingOperation?, Float> {
        // Preview painting must not advance the random state, so it is saved here and rolled back below
        if (!finalized) {
            CVJNINative.wyRandSave(wyRandPtr)
        }
        val path = PaintPath(
            points = pointsToPaint,
            canvasSize = canvasSize,
            grainSize = grainSize,
            tool = tool,
            brushSettings = brushSettings,
            brushWeight = brushWeight,
            brushIntensity = brushIntensity,
            grainOffset = grainOffset,
            remainder = remainder,
            firstStampPosition = firstStampPoint,
            lastStampPosition = if (finalized) lastStampPoint else null,
            wyRandPtr = wyRandPtr,
        )
        path.setColor(brushColor)
        val (operation, bounds, stampPoint) = paint(path, finalized)
        // Keeps the previous position when no stamp position comes back.
        firstStampPoint = stampPoint?.let { PointF(it.x, it.y) } ?: firstStampPoint
        if (finalized) {
            lastRemainder = path.remainder
            fullStrokeRect = unionRects(fullStrokeRect, bounds)
            if (!repainting)
                finalizedPoints.addAll(pointsToPaint)
        } else {
            // Restores the state saved above, so the next committed segment draws the same random
            // values it would have drawn without this preview.
            CVJNINative.wyRandRollback(wyRandPtr)
        }
        return operation to path.remainder
    }

    /**
     * Starts a new buffer with the touch location at speed 1.0, which gestureMoved replaces on the
     * first move; pressure is not read.
     */
    fun gestureBegan(location: PointF, pressure: Float?,) {
        pointsToFit = mutableListOf(
            BezierNode(
                anchorPoint = TouchPoint(
                    x = location.x,
                    y = location.y,
                    speed = 1.0f,
                )
            )
        )
        lastRemainder = 0f
        clearBuffer = true
        previousLocation = location
        fullStrokeRect = RectF()
    }

    /**
     * Adds one sample, refits the buffer and returns up to two operations: a committed first
     * segment when the buffer overflows and, for tools other than smudge, a preview of the
     * remaining buffer. A sample equal to the last anchor returns an empty list and changes
     * nothing.
     */
    fun gestureMoved(
        location: PointF, speed: Float, pressure: Float?, altitude: Float?, azimuth: Float?
    ): List<DrawingOperation> {
        val pointsToFit = this.pointsToFit
        // Squares the speed and divides by 0.2, clamped to 1: 0.3 gives 0.09 / 0.2 = 0.45, and
        // anything from about 0.447 up gives 1.
        val speedCalculated = minOf(speed * speed / 0.2f, 1.0f)

        var bezierHandleCount = pointsToFit.size
        // Only the lone node from gestureBegan qualifies, and only before any paint has produced
        // output.
        val shouldSpecialCaseFirstPoint = clearBuffer && bezierHandleCount == 1
        if (shouldSpecialCaseFirstPoint) {
            pointsToFit[0].inPoint.speed = speedCalculated
            pointsToFit[0].anchorPoint.speed = speedCalculated
            pointsToFit[0].outPoint.speed = speedCalculated
        }

        val newPoint = TouchPoint(
            x = location.x,
            y = location.y,
            speed = speedCalculated,
        )
        val lastPoint = pointsToFit.lastOrNull()
        if (lastPoint?.anchorPoint != newPoint) {
            pointsToFit.add(BezierNode(anchorPoint = newPoint))
            bezierHandleCount++
        } else {
            return listOf()
        }

        // The call runs from 3 nodes, but endIndex is count / 2, so 3 nodes smooth nothing, 4
        // smooth index 1 and 6 smooth indices 1 and 2; the newest nodes stay raw.
        if (bezierHandleCount > pointsBufferSize / 2) {
            averagePoints(pointsToFit, 1, bezierHandleCount / 2)
        }

        val firstPoint = 0
        val lastPointIndex = bezierHandleCount - 1
        // Handles are rebuilt after smoothing, at one third of the distance to each neighbour
        // along a tangent; the first node's out handle and the last node's in handle are set only
        // if missing, while interior handles are recomputed on every call.
        for (i in 0..lastPointIndex) {
            if (i == firstPoint) {
                if (bezierHandleCount > 1 && !pointsToFit[i].hasOutHandle()) {
                    val p0 = pointsToFit[i].anchorPoint
                    val p1 = pointsToFit[i + 1].anchorPoint
                    val tangent = if (p0 == p1) {
                        TouchPoint(0f, 0f, 0f, p1.pencilTouchData)
                    } else p1.minus(p0).normalized()
                    val distance = p1.distanceTo(p0) / 3.0f
                    // E.g. p0 (0,0) and p1 (3,0) give tangent (1,0), distance 1 and outPoint
                    // (1,0); equal anchors give a zero tangent, so the handle sits on the anchor.
                    pointsToFit[i].outPoint = p0 + tangent * distance
                }
            } else if (i == lastPointIndex) {
                if (!pointsToFit[i].hasInHandle()) {
                    val p1 = pointsToFit[i].anchorPoint
                    val p0 = pointsToFit[i - 1].anchorPoint
                    val tangent = if (p0 == p1) {
                        TouchPoint(0f, 0f, 0f, p1.pencilTouchData)
                    } else p1.minus(p0).normalized()
                    val distance = p1.distanceTo(p0) / 3.0f
                    pointsToFit[i].inPoint = p1 - tangent * distance
                }
            } else {
                val p0 = pointsToFit[i].anchorPoint
                val pPlus = pointsToFit[i + 1].anchorPoint
                val pMinus = pointsToFit[i - 1].anchorPoint
                // The tangent runs from the previous to the next anchor, so both handles lie on
                // one line and the curve stays smooth through this node.
                val tangent = if (pPlus == pMinus) {
                    TouchPoint(0f, 0f, 0f, pPlus.pencilTouchData)
                } else pPlus.minus(pMinus).normalized()
                val distanceIn = pMinus.distanceTo(p0) / 3.0f
                val distanceOut = pPlus.distanceTo(p0) / 3.0f
                pointsToFit[i].inPoint = p0 - tangent * distanceIn
                pointsToFit[i].outPoint = p0 + tangent * distanceOut
            }
        }

        val operations = ArrayList<DrawingOperation>()
        var newRemainder = lastRemainder
        // Nodes 0 and 1 form the committed segment; node 1 stays as the new first node and already
        // has an out handle from the interior pass, so the first-node branch leaves it alone.
        if (pointsToFit.size > pointsBufferSize) {
            // Finalize the first segment
            val paintPoints = listOf(pointsToFit[0], pointsToFit[1])
            val (operation, resultingRemainder) = paintFittedPoints(paintPoints, newRemainder, finalized = true)
            newRemainder = resultingRemainder
            operation?.let { operations.add(it) }
            // Remove first point
            pointsToFit.removeAt(0)
        }

        if (tool != ToolType.SMUDGE) { // paint and erase strokes are smoothed, smudge is not
            // Smudge gets no preview, so its output appears only as segments are committed or the
            // gesture ends.
            val (operation, _) = paintFittedPoints(pointsToFit, newRemainder, finalized = false)
            operation?.let { operations.add(it) }
        }

        this.pointsToFit = pointsToFit
        previousLocation = location
        return operations
    }

    /**
     * Commits every node still buffered, continuing from lastRemainder, and resets the buffer;
     * finalizedPoints and fullStrokeRect are kept. A gesture with no moves paints the single node
     * from gestureBegan.
     */
    fun gestureEnded(): List<DrawingOperation> {
        val (operation, _) = paintFittedPoints(pointsToFit, lastRemainder, finalized = true)
        pointsToFit = mutableListOf()
        clearBuffer = true
        lastRemainder = 0f
        return operation?.let { listOf(it) } ?: listOf()
    }

    /**
     * Drops the uncommitted nodes without painting; segments already committed stay in
     * finalizedPoints and fullStrokeRect.
     */
    fun gestureCancelled() {
        pointsToFit = mutableListOf()
        clearBuffer = true
        lastRemainder = 0f
    }

    /**
     * Replaces brushSettings for this and later paints, then repaints all committed nodes as one
     * finalized path from remainder 0. repainting keeps them from being appended again, but
     * lastRemainder and fullStrokeRect still take the new result.
     */
    fun rerenderStroke(brushSettings: BrushSettings): List<DrawingOperation> {
        if (finalizedPoints.isEmpty()) return listOf()
        this.brushSettings = brushSettings
        val (operation, _) = paintFittedPoints(finalizedPoints, 0f, finalized = true, repainting = true)
        return operation?.let { listOf(it) } ?: listOf()
    }

    /**
     * Returns the field itself, not a copy; the processor never changes it in place, since
     * unionRects and gestureBegan build new rects.
     */
    fun getStrokeBounds(): RectF {
        return fullStrokeRect
    }

    /**
     * Works on a copy so neither input changes; RectF.union ignores an empty b and adopts b when
     * the copy is empty, so the starting RectF() drops out of the first union.
     */
    private fun unionRects(a: RectF, b: RectF): RectF {
        val rect = RectF(a)
        rect.union(b)
        return rect
    }
}
