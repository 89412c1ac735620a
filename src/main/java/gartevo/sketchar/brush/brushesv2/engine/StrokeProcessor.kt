/*
 * Turns a live stream of touch locations into drawing operations, keeping a short window of Bezier
 * nodes in pointsToFit. gestureBegan resets the window, each gestureMoved smooths it, rebuilds
 * control handles, commits the oldest segment once the window outgrows pointsBufferSize and paints
 * a preview of the rest, and gestureEnded paints whatever remains as final. Committed nodes
 * accumulate in finalizedPoints so rerenderStroke can repaint the whole stroke with new settings.
 * All painting shares the native random generator behind wyRandPtr, plus lastRemainder,
 * firstStampPoint and fullStrokeRect, which carry state from one paint to the next.
 */
package gartevo.sketchar.brush.brushesv2.engine

import android.graphics.PointF
import android.graphics.RectF
import kotlin.math.min
import kotlin.random.Random
import gartevo.sketchar.base.L
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.brush.brushes.HSVColor
import gartevo.sketchar.draw.gpu.CVJNINative

class StrokeProcessor {

    /**
     * Without a seed, one in the range 0 to 999 is taken from a time-seeded Random. The first two
     * draws from the native generator, each mod 1000, become the grain offset as a fraction of
     * grainSize; for example, a draw of 250 with a grain width of 512 gives an x offset of 128.
     */
    constructor(
        canvasSize: PointF,
        grainSize: PointF,
        tool: ToolType,
        brushSettings: BrushSettings,
        brushWeight: Float,
        brushIntensity: Float,
        brushColor: HSVColor,
        randomSeed: Long? = null
    ) {
        this.canvasSize = canvasSize
        this.grainSize = grainSize
        this.tool = tool
        this.brushSettings = brushSettings
        this.brushWeight = brushWeight
        this.brushIntensity = brushIntensity
        this.brushColor = brushColor
        // The assignment inside let yields Unit, which is non-null, so run only executes when no
        // seed was given.
        randomSeed?.let { this.randomSeed = it }
            ?: run {
                this.randomSeed = run {
                    val rnd = Random(System.currentTimeMillis())
                    rnd.nextFloat() * 1000
                }.toLong()
            }
        wyRandPtr = CVJNINative.createWyRand(this.randomSeed)
        val offsetX = CVJNINative.wyRandNextMod(wyRandPtr, 1000)
        val offsetY = CVJNINative.wyRandNextMod(wyRandPtr, 1000)
        grainOffset = PointF(offsetX / 1000f * grainSize.x, offsetY / 1000f * grainSize.y)
    }

    /**
     * Rebuilds a processor for a stroke that was already drawn: the seed is passed through to the
     * primary constructor, and a mutable copy of the nodes becomes finalizedPoints for
     * rerenderStroke.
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
        randomSeed: Long
    ) : this(
        canvasSize,
        grainSize,
        tool,
        brushSettings,
        brushWeight,
        brushIntensity,
        brushColor,
        randomSeed
    ) {
        this.finalizedPoints = finalizedPoints.toMutableList()
    }

    /**
     * Frees the native generator when the garbage collector finalizes this object; wyRandPtr must
     * not be used after that.
     */
    protected fun finalize() {
        CVJNINative.destroyWyRand(wyRandPtr)
    }

    private val canvasSize: PointF
    private val grainSize: PointF
    private val tool: ToolType
    private var brushSettings: BrushSettings
    private val brushWeight: Float
    private val brushIntensity: Float
    private val brushColor: HSVColor

    /**
     * Uncommitted window of nodes, oldest at index 0; gestureMoved removes index 0 each time it
     * commits a segment.
     */
    private var pointsToFit = mutableListOf<BezierNode>()
    /**
     * Stays true until a paint call produces output; while it is true and the window holds one
     * node, gestureMoved overwrites that node's speed.
     */
    private var clearBuffer = true
    private var fullStrokeRect = RectF()
    var finalizedPoints = mutableListOf<BezierNode>()

    /**
     * With the default of 5, averaging starts once the window reaches 3 nodes (5 / 2 is 2), and a
     * segment is committed when the window reaches 6 nodes.
     */
    var pointsBufferSize = 5

    var randomSeed = 0L

    val wyRandPtr: Long
    private val grainOffset: PointF
    /**
     * Remainder returned by the last finalized PaintPath, handed to the next one as its starting
     * remainder so stamping continues across committed segments.
     */
    private var lastRemainder = 0f
    private var previousLocation: PointF? = null
    /**
     * Replaced after every paint, previews included, and passed to the next PaintPath.
     */
    private var firstStampPoint: PointF? = null
    private var lastStampPoint: PointF? = null

    /**
     * Applies a 1/4, 1/2, 1/4 smoothing kernel in place, walking forward so each node uses its
     * already-smoothed predecessor. Index end is read as a neighbour, so end must be at most size
     * - 1. For anchors with x values 0, 4, 8, index 1 becomes 0 + 2 + 2 = 4.
     */
    private fun averagePoints(pointsArray: MutableList<BezierNode>, start: Int, end: Int) {
        var current = start
        // The first node has no predecessor, so its two weights are renormalised by 0.75; x values
        // 0 and 4 give (0 + 1) / 0.75 ≈ 1.33.
        if (current == 0) {
            pointsArray[0].anchorPoint = (pointsArray[0].anchorPoint * 0.5f + pointsArray[1].anchorPoint * 0.25f) / 0.75f
            current = 1
        }

        while (current < end) {
            val p = pointsArray[current].anchorPoint * 0.5f +
                    pointsArray[current - 1].anchorPoint * 0.25f +
                    pointsArray[current + 1].anchorPoint * 0.25f

            pointsArray[current].anchorPoint = p
            current++
        }
    }



    /**
     * Chooses paint() for PAINT and ERASE and smudge() for SMUDGE, and wraps the result in the
     * matching operation type. When nothing is drawn, it returns a null operation and an empty
     * rect; the paint branch keeps the path's existing first stamp position, while the smudge
     * branch returns null.
     */
    private fun paint(
        paintPath: PaintPath,
        finalize: Boolean
    ): Triple<DrawingOperation?, RectF, PointF?> {
        when (paintPath.tool) {
            ToolType.PAINT, ToolType.ERASE -> {
                val paintResult = paintPath.paint()
                if (paintResult == null) {
                    L.d("fsp null", paintPath.firstStampPosition.toString())
                    return Triple(null, RectF(), paintPath.firstStampPosition)
                }
                clearBuffer = false
                val (bitmap, drawingInfo) = paintResult
                val (vertexInfo, fsp) = drawingInfo
                val op = CanvasDrawingOperation(
                    bitmap,
                    vertexInfo,
                    paintPath.brushSettings,
                    paintPath.tool,
                    finalize,
                    false
                )
                return Triple(op, vertexInfo.strokeBounds, fsp)

            }

            ToolType.SMUDGE -> {
                val drawingResult = paintPath.smudge()
                if (drawingResult == null) {
                    return Triple(null, RectF(), null)
                }
                clearBuffer = false
                val (meshPoints, drawingInfo) = drawingResult
                val (vertexInfo, fsp) = drawingInfo
                val op = CanvasSmudgeOperation(
                    meshPoints,
                    vertexInfo,
                    paintPath.brushSettings,
                    paintPath.tool,
                    finalize,
                    false
                )
                return Triple(op, vertexInfo.strokeBounds, fsp)

            }
        }
    }

    /**
     * Builds a PaintPath over the given nodes and returns its operation and ending remainder. A
     * finalized paint stores the remainder, grows fullStrokeRect and records the nodes unless
     * continueStroke is set. A preview leaves none of this state changed except firstStampPoint.
     */
    private fun paintFittedPoints(
        pointsToPaint: List<BezierNode>,
        remainder: Float,
        finalize: Boolean,
        continueStroke: Boolean
    ): Pair<DrawingOperation?, Float> {
        // Preview painting must not advance the shared random state
        if (!finalize) {
            // Snapshot of the random state, restored by the rollback below so a preview draws the
            // same random values that the later committed paint will draw.
            CVJNINative.wyRandSave(wyRandPtr)
        }
        val paintPath = PaintPath(
            pointsToPaint,
            canvasSize,
            grainSize,
            tool,
            brushSettings,
            brushWeight,
            brushIntensity,
            grainOffset,
            remainder,
            firstStampPosition_ = firstStampPoint,
            lastStampPosition = if (finalize) lastStampPoint else null,
            wyRandPtr = wyRandPtr
        )
        paintPath.color = brushColor
        val (op, drawnRect, fsp) = paint(paintPath, finalize)
        // A missing first stamp position turns into the origin instead of null.
        firstStampPoint = PointF(fsp?.x ?: 0f, fsp?.y ?: 0f)
        if (finalize) {
            lastRemainder = paintPath.remainder
            fullStrokeRect = fullStrokeRect.unionRects(drawnRect)
            if (!continueStroke) {
                finalizedPoints.addAll(pointsToPaint)
            }
        } else {
            CVJNINative.wyRandRollback(wyRandPtr)
        }
        return op to paintPath.remainder
    }

    /**
     * Starts a fresh window with one node at speed 1 and clears the remainder and bounds;
     * finalizedPoints is left untouched.
     */
    fun gestureBegan(location: PointF, pressure: Float?) {
        pointsToFit = mutableListOf(
            BezierNode(
                TouchPoint(
                    location.x,
                    location.y,
                    1f
                )
            )
        )
        lastRemainder = 0f
        clearBuffer = true
        previousLocation = location
        fullStrokeRect = RectF()
    }

    fun gestureMoved(
        location: PointF,
        speed: Float,
        pressure: Float?,
        altitude: Float?,
        azimuth: Float?
    ): List<DrawingOperation> {

        var pointsArray = pointsToFit
        // Squares the speed, scales it and caps it at 1: speed 0.2 gives 0.04 / 0.2 = 0.2, and any
        // speed of about 0.45 or more gives 1.
        val adjustedSpeed = min(speed * speed / 0.2f, 1f)
        val count = pointsArray.size

        // On the first move after gestureBegan, the placeholder speed 1 of the starting node is
        // replaced by the measured speed.
        if (clearBuffer && count == 1) {
            pointsArray[0].inPoint.speed = adjustedSpeed
            pointsArray[0].anchorPoint.speed = adjustedSpeed
            pointsArray[0].outPoint.speed = adjustedSpeed
        }

        val newPoint = TouchPoint(
            location.x,
            location.y,
            adjustedSpeed
        )

        // A point equal to the last anchor adds nothing, so no operations are returned.
        if (pointsArray.lastOrNull()?.anchorPoint == newPoint) return emptyList()


        pointsArray.add(BezierNode(newPoint))
        val newCount = count + 1

        // Smooths only the older half of the window, indices 1 until newCount / 2, and leaves the
        // newest points raw; with 6 nodes, indices 1 and 2 are smoothed.
        if (newCount > pointsBufferSize / 2) {
            averagePoints(pointsArray, 1, newCount / 2)
        }

        // Compute bezier control points from neighbouring anchors
        pointsArray.let {

            // Handles lie along the line from the previous anchor to the next, at one third of
            // each neighbour distance. With behind (0,0), anchor (3,0) and ahead (9,0), the
            // direction is (1,0), inPoint becomes (2,0) and outPoint becomes (5,0). When the two
            // points coincide, the direction is zero, so the handle collapses onto its anchor.
            for (i in 0 until newCount) {
                when (i) {
                    0 -> {
                        if (newCount > 1 && !it[i].hasOutHandle()) {
                            val anchor = it[i].anchorPoint
                            val ahead = it[i + 1].anchorPoint
                            val direction =
                                if (anchor == ahead) TouchPoint(
                                    0f,
                                    0f,
                                    0f,
                                    anchor.pencilTouchData
                                ) else (ahead - anchor).normalized()
                            val dist = ahead.distance(anchor) / 3f
                            it[i].outPoint = anchor + direction * dist
                        }
                    }

                    // count equals newCount - 1, so this branch handles the newest node, which has
                    // no successor.
                    count -> {
                        if (!it[i].hasInHandle()) {
                            val anchor = it[i].anchorPoint
                            val behind = it[i - 1].anchorPoint
                            val direction =
                                if (anchor == behind) TouchPoint(
                                    0f,
                                    0f,
                                    0f,
                                    anchor.pencilTouchData
                                ) else (anchor - behind).normalized()
                            val dist = behind.distance(anchor) / 3f
                            it[i].inPoint = anchor - direction * dist
                        }
                    }

                    else -> {
                        val anchor = it[i].anchorPoint
                        val behind = it[i - 1].anchorPoint
                        val ahead = it[i + 1].anchorPoint
                        val direction =
                            if (ahead == behind) TouchPoint(
                                0f,
                                0f,
                                0f,
                                ahead.pencilTouchData
                            ) else (ahead - behind).normalized()
                        val inDist = behind.distance(anchor) / 3f
                        val outDist = ahead.distance(anchor) / 3f
                        it[i].inPoint = anchor - direction * inDist
                        it[i].outPoint = anchor + direction * outDist
                    }
                }
            }
        }


        val operations = mutableListOf<DrawingOperation>()
        var newRemainder = lastRemainder

        // Commits the oldest segment, nodes 0 and 1, as final, then drops node 0; the remainder it
        // returns seeds the preview below.
        if (pointsArray.size > pointsBufferSize) {
            paintFittedPoints(
                listOf(pointsArray[0], pointsArray[1]),
                newRemainder,
                finalize = true,
                continueStroke = false
            ).let { (op, remainder) ->
                op?.let { operations += it }
                newRemainder = remainder
            }
            pointsArray.removeAt(0)
        }

        if (tool != ToolType.SMUDGE) { // paint and erase strokes are smoothed, smudge is not
            paintFittedPoints(
                pointsArray,
                newRemainder,
                finalize = false,
                continueStroke = false
            ).first?.let { operations += it }
        }

        pointsToFit = pointsArray
        previousLocation = location
        return operations
    }

    /**
     * Paints every node left in the window as final, continuing from lastRemainder, then resets
     * for the next gesture.
     */
    fun gestureEnded(): List<DrawingOperation> {
        val (finalOp, _) = paintFittedPoints(
            pointsToFit,
            lastRemainder,
            finalize = true,
            continueStroke = false
        )

        pointsToFit = mutableListOf()
        clearBuffer = true
        lastRemainder = 0f

        return finalOp?.let { listOf(it) } ?: emptyList()
    }


    /**
     * Drops the uncommitted window without painting; finalizedPoints and the bounds are kept.
     */
    fun gestureCancelled() {
        pointsToFit = mutableListOf()
        clearBuffer = true
        lastRemainder = 0f
    }
    /**
     * Repaints all finalized nodes in a single pass with the new settings, starting from remainder
     * 0. continueStroke stops the nodes from being appended a second time, but lastRemainder and
     * fullStrokeRect are still updated.
     */
    fun rerenderStroke(brushSettings: BrushSettings): List<DrawingOperation> {
        if (finalizedPoints.isEmpty()) return emptyList()
        this.brushSettings = brushSettings
        val (op, _) = paintFittedPoints(
            finalizedPoints,
            0f,
            finalize = true,
            continueStroke = true
        )
        return op?.let { listOf(it) } ?: emptyList()
    }

    val strokeBounds: RectF
        get() = fullStrokeRect

    /**
     * Works on a copy, so neither rect is changed. Android's RectF.union ignores an empty argument
     * and takes on the argument when the receiver is empty, which lets the bounds start from
     * RectF().
     */
    private fun RectF.unionRects(other: RectF): RectF = RectF(this).apply {
        union(other)
    }
}
