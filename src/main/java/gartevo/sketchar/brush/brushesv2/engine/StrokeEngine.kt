/*
 * Turns a live series of touch samples into brush drawing operations. beginStroke seeds a sliding
 * window of Bezier nodes. Each addPoint smooths older anchors and rebuilds handles, and once the
 * window grows past pointsBufferSize it commits the oldest segment. For PAINT and ERASE it then
 * also renders a preview of the whole window. runStroke wraps StrokeRenderer for all of these:
 * committed runs advance the shared native random generator and grow the remainder, bounds and
 * finalizedPoints, while preview runs save and roll back the generator. rerenderWithSettings
 * replays finalizedPoints in one run.
 */
package gartevo.sketchar.brush.brushesv2.engine

import android.graphics.PointF
import android.graphics.RectF
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.brush.brushes.BrushColor
import gartevo.sketchar.draw.gpu.CVJNINative
import kotlin.math.min

class StrokeEngine(
    private val canvasSize: PointF,
    private val grainSize: PointF,
    private val tool: ToolType,
    private var brushSettings: BrushSettings,
    private val brushWeight: Float,
    private val brushIntensity: Float,
    private val brushColor: BrushColor,
    randomSeed: Long? = null
) {

    /**
     * Returns the backing list itself, so segments committed later show through the returned
     * reference.
     */
    fun getFinalizedPoints(): List<BezierNode> = finalizedPoints

    /**
     * A derived seed lies in 0 to 999. Passing the same seed reproduces the grain offset and the
     * stamp randomness.
     */
    val randomSeed: Long = randomSeed ?: (kotlin.random.Random(System.currentTimeMillis()).nextDouble() * 1000).toLong()
    /**
     * This one generator handle is shared by grainOffset and by every StrokeRenderer, so the order
     * of runs decides which random values each one draws.
     */
    private val wyRandPtr: Long = CVJNINative.createWyRand(this.randomSeed)

    /**
     * Takes the first two draws of the generator. For example, draws of 250 and 500 with a 200x100
     * grain give an offset of (50, 50).
     */
    private val grainOffset: PointF = CVJNINative.run {
        val mod = 1000L
        val x1Rand = wyRandNextMod(wyRandPtr, mod) / mod.toFloat()
        val y1Rand = wyRandNextMod(wyRandPtr, mod) / mod.toFloat()

        val x1 = x1Rand * grainSize.x
        val y1 = y1Rand * grainSize.y

        PointF(x1, y1)
    }

    /**
     * Restores an engine for a stroke that was already drawn, so that rerenderWithSettings can
     * replay its points with the same seed.
     */
    constructor(
        canvasSize: PointF,
        grainSize: PointF,
        tool: ToolType,
        brushSettings: BrushSettings,
        brushWeight: Float,
        brushIntensity: Float,
        brushColor: BrushColor,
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
        // Runs after every property initializer of the primary constructor, so this copy is not
        // overwritten by the empty default declared below.
        this.finalizedPoints = finalizedPoints.toMutableList()
        pointsToFit = mutableListOf()
        clearBuffer = true
        lastRemainder = 0f
        previousLocation = null
        fullStrokeRect = RectF()
        firstStampPoint = null
        lastStampPoint = null
    }

    /**
     * Window of nodes not yet committed; its first node is the start of the next segment to
     * commit.
     */
    private var pointsToFit = mutableListOf<BezierNode>()
    /**
     * Stays true until some runStroke builds geometry. While it is true and the window holds only
     * the begin node, addPoint overwrites that node's speed.
     */
    private var clearBuffer = true
    internal var finalizedPoints = mutableListOf<BezierNode>()
    var fullStrokeRect = RectF()
        private set

    /**
     * Spacing left over after the last committed segment, carried into the next run so stamps
     * continue evenly across segment joins.
     */
    private var lastRemainder = 0f
    private var previousLocation: PointF? = null

    /**
     * Updated after every run, previews included, and passed back into the next renderer.
     */
    private var firstStampPoint: PointF? = null
    private var lastStampPoint: PointF? = null

    /**
     * Window length: smoothing starts when the window reaches 4 nodes at the default of 5, and a
     * commit happens once it exceeds 5.
     */
    internal var pointsBufferSize = 5

    /**
     * The begin node gets a placeholder speed of 1 until the first addPoint. With a null pressure
     * there is no pencil data, and the azimuth is always 0.
     */
    fun beginStroke(location: PointF, pressure: Float?, altitude: Float?) {
        val pencilInfo = pressure?.let { p ->
            PencilTouchData(p, altitude ?: 0f, 0f)
        }
        val firstPoint = TouchPoint(location.x, location.y, 1f, pencilInfo)
        val initialNodes = mutableListOf<BezierNode>().apply {
            add(BezierNode(firstPoint))
        }
        pointsToFit = initialNodes
        lastRemainder = 0f
        clearBuffer = true
        previousLocation = location
        fullStrokeRect = RectF()
    }

    /**
     * Drops the window without rendering it. Unlike beginStroke, it keeps previousLocation and
     * fullStrokeRect.
     */
    fun reset() {
        pointsToFit = mutableListOf()
        clearBuffer = true
        lastRemainder = 0f
    }

    /**
     * Commits the whole remaining window as one run and returns an empty list if the renderer
     * builds nothing.
     */
    fun finishStroke(): List<DrawingOperation> {
        val (update, _) = runStroke(pointsToFit, lastRemainder, true, false)
        pointsToFit = mutableListOf()
        clearBuffer = true
        lastRemainder = 0f
        return if (update != null) listOf(update) else listOf()
    }

    /**
     * Speed maps to min(speed² / 0.2, 1). For example, 0.3 gives 0.45, while 0.5 gives 1.25, which
     * is capped to 1.
     */
    fun addPoint(location: PointF, speed: Float, pressure: Float?, altitude: Float?): List<DrawingOperation> {
        val list = pointsToFit
        val linearVelocity = speed
        val quadraticSpeed = linearVelocity * linearVelocity
        val speedScale = 0.2f
        val scaledSpeed = quadraticSpeed / speedScale
        val finalSpeedValue = min(scaledSpeed, 1f)

        val beforeSize = list.size

        // Only on the first addPoint after beginStroke: replaces the placeholder speed on all
        // three points of the begin node.
        if (clearBuffer && beforeSize == 1) {
            list[0].inPoint.speed = finalSpeedValue
            list[0].anchorPoint.speed = finalSpeedValue
            list[0].outPoint.speed = finalSpeedValue
        }

        val pencilInfo = pressure?.let { p ->
            PencilTouchData(p, altitude ?: 0f, 0f)
        }

        val point = TouchPoint(location.x, location.y, finalSpeedValue, pencilInfo)
        // Data-class equality compares against the possibly smoothed last anchor, including speed
        // and pencil data. An exact repeat adds nothing and returns no operations.
        if (list.lastOrNull()?.anchorPoint == point) return emptyList()

        list += BezierNode(point)

        //buffer
        val afterSize = beforeSize + 1
        // Each smoothed anchor becomes 0.25·prev + 0.5·self + 0.25·next, done in place, so index i
        // already sees the new i-1. Index i runs from 1 until afterSize/2, so nothing is smoothed
        // until afterSize is 4, and index 1 is re-smoothed on every call.
        if (afterSize > (pointsBufferSize / 2)) {
            //apply blur
            for (i in 1 until afterSize / 2) {
                val newPos = list[i].anchorPoint
                    .scale(0.5f)
                    .add(list[i - 1].anchorPoint.scale(0.25f))
                    .add(list[i + 1].anchorPoint.scale(0.25f))
                list[i].anchorPoint = newPos
            }
        }

        // Interior nodes always get handles along prev→next, each a third of the distance to that
        // neighbour. The end nodes get a handle only if they lack one. Distances include speed.
        for (i in 0 until afterSize) {
            if (i == 0) {
                if (afterSize > 1) {
                    if (!list[i].hasOutHandle()) {
                        val currPos = list[i].anchorPoint
                        val nextPos = list[i + 1].anchorPoint
                        // Coincident neighbours use a zero direction, because normalizing a zero
                        // vector gives NaN.
                        val diff = if (currPos == nextPos) {
                            TouchPoint(0f, 0f, 0f, currPos.pencilTouchData)
                        } else {
                            nextPos.subtract(currPos).normalized()
                        }
                        val length = nextPos.distanceTo(currPos)
                        // For example, with current (0,0), next (3,0) and equal speeds, the out
                        // handle lands at (1,0).
                        val outPointPos = currPos.add(diff.scale(length / 3f))
                        list[i].outPoint = outPointPos
                    }
                }
            } else if (i == (afterSize - 1)) {
                if (!list[i].hasInHandle()) {
                    val currPos = list[i].anchorPoint
                    val prevPos = list[i - 1].anchorPoint
                    val diff = if (currPos == prevPos) {
                        TouchPoint(0f, 0f, 0f, currPos.pencilTouchData)
                    } else {
                        currPos.subtract(prevPos).normalized()
                    }
                    val length = prevPos.distanceTo(currPos)
                    val inPointPos = currPos.subtract(diff.scale(length / 3f))
                    list[i].inPoint = inPointPos
                }
            } else {
                val currPos = list[i].anchorPoint
                val prevPos = list[i - 1].anchorPoint
                val nextPos = list[i + 1].anchorPoint
                val diff = if (nextPos == prevPos) {
                    TouchPoint(0f, 0f, 0f, nextPos.pencilTouchData)
                } else {
                    nextPos.subtract(prevPos).normalized()
                }

                val lengthA = prevPos.distanceTo(currPos)
                val lengthB = nextPos.distanceTo(currPos)
                val inPointPos = currPos.subtract(diff.scale(lengthA / 3f))
                val outPointPos = currPos.add(diff.scale(lengthB / 3f))

                list[i].inPoint = inPointPos
                list[i].outPoint = outPointPos

            }
        }

        val updates = mutableListOf<DrawingOperation>()
        val newRemainder: Float
        // Commits only the oldest segment and then drops its first node, so the old list[1] keeps
        // its handles as the new start. Its remainder feeds the preview.
        if (list.size > pointsBufferSize) {
            val (update, remainder) = runStroke(listOf(list[0], list[1]), lastRemainder, true, false)
            newRemainder = remainder
            if (update != null) updates += update
            list.removeAt(0)
        } else {
            newRemainder = lastRemainder
        }

        // SMUDGE gets no preview. For PAINT and ERASE, the preview covers the whole window,
        // uncommitted.
        when (tool) {
            ToolType.SMUDGE -> {
            }
            ToolType.PAINT, ToolType.ERASE -> {
                val (paintUpdate, _) = runStroke(list, newRemainder, false, false)
                paintUpdate?.let { updates.add(it) }
            }
        }

        pointsToFit = list
        previousLocation = location

        return updates
    }

    /**
     * Releases the native generator; every runStroke passes wyRandPtr, so the engine must not
     * render after this call.
     */
    fun finalize() {
        CVJNINative.destroyWyRand(wyRandPtr)
    }

    /**
     * With commit false, the generator state is saved and then restored. replay stops already
     * finalized points from being appended a second time.
     */
    fun runStroke(points: List<BezierNode>, remainder: Float, commit: Boolean, replay: Boolean): Pair<DrawingOperation?, Float> {
        // A preview run must not advance the random generator
        if (!commit) {
            CVJNINative.wyRandSave(wyRandPtr)
        }

        // lastStampPoint is passed only for committed runs; previews get null.
        val strokeRenderer = StrokeRenderer(
            points,
            canvasSize,
            grainSize,
            tool,
            brushSettings,
            brushWeight,
            brushIntensity,
            grainOffset,
            remainder,
            firstStampPoint,
            if (commit) lastStampPoint else null,
            wyRandPtr
        )
        strokeRenderer.color = brushColor

        // When no vertex data is built, PAINT/ERASE still carries the renderer's
        // firstStampPosition, while SMUDGE yields a null position.
        val (operation, bounds, firstPosition) = when (strokeRenderer.tool) {
            ToolType.PAINT, ToolType.ERASE -> {
                // clearBuffer is cleared as soon as any geometry is built, even in a preview.
                strokeRenderer.buildVertexData()?.let { (vertexData, vertexInfo) ->
                    clearBuffer = false
                    val operation = CanvasDrawingOperation(
                        vertexData,
                        vertexInfo.first,
                        strokeRenderer.brushSettings,
                        strokeRenderer.tool,
                        commit,
                        false
                    )
                    Triple(operation, vertexInfo.first.strokeBounds, vertexInfo.second)
                } ?: run {
                    TimberLogger.logDebug("fsp null", strokeRenderer.firstStampPosition.toString())
                    Triple(null, RectF(), strokeRenderer.firstStampPosition)
                }
            }
            ToolType.SMUDGE -> {
                strokeRenderer.buildPointBuffers()?.let { (pointBuffers, vertexInfo) ->
                    clearBuffer = false
                    val operation = CanvasSmudgeOperation(
                        pointBuffers,
                        vertexInfo.first,
                        strokeRenderer.brushSettings,
                        strokeRenderer.tool,
                        commit,
                        false
                    )
                    Triple(operation, vertexInfo.first.strokeBounds, vertexInfo.second)
                } ?: Triple(null, RectF(), null)
            }
        }

        // A null position becomes (0, 0).
        firstStampPoint = PointF(firstPosition?.x ?: 0f, firstPosition?.y ?: 0f)

        // fullStrokeRect is replaced by a new union rather than mutated in place, so a RectF read
        // earlier through the getter is left as it was.
        if (commit) {
            lastRemainder = strokeRenderer.remainder
            val acc = RectF(fullStrokeRect)
            acc.union(bounds)
            fullStrokeRect = acc
            if (!replay) {
                finalizedPoints += points
            }
        } else {
            // Restores the state saved at the start, so preview draws never shift the randomness
            // of later committed stamps.
            CVJNINative.wyRandRollback(wyRandPtr)
        }

        return Pair(operation, strokeRenderer.remainder)
    }

    /**
     * Replaces the settings for good, then renders all finalized points in one committed replay
     * from remainder 0. Like any commit, this advances the generator and grows fullStrokeRect.
     */
    fun rerenderWithSettings(brushSettings: BrushSettings): List<DrawingOperation> {
        if (finalizedPoints.isEmpty()) {
            return emptyList()
        }
        this.brushSettings = brushSettings
        val rerenderedOp = runStroke(finalizedPoints, 0f, true, true).first
        return if (rerenderedOp != null) listOf(rerenderedOp) else emptyList()
    }

    /**
     * Takes effect on the next addPoint.
     */
    fun setPointsBufferSize(size: Int) {
        pointsBufferSize = size
    }
}
