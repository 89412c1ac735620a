/*
 * Turns a stream of touch samples into brush stamp operations. startStroke seeds a node buffer.
 * Each addPoint smooths that buffer and fits Bézier handles to it. Once the buffer exceeds
 * pointsBufferSize, addPoint commits the oldest segment and renders the rest as an uncommitted
 * preview; finish commits whatever is left. stamp is the shared path to StampPathBuilder:
 * committed calls advance the spacing remainder, the stroke bounds and finalizedPoints, while
 * preview calls save and roll back the native random generator. The native generator handle lives
 * until finalize is called.
 */
package gartevo.sketchar.engine.brush.brushesv2.engine

import android.graphics.PointF
import android.graphics.RectF
import kotlin.math.min
import kotlin.random.Random
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.draw.gpu.CVJNINative
import gartevo.sketchar.engine.brush.brushes.BrushColor

internal class StrokeBuilder(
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
     * Working buffer of nodes not yet committed; node 0 is the start of the uncommitted part of
     * the stroke.
     */
    private var pointsToFit = mutableListOf<BezierNode>()
    /**
     * Stays true until a stamp call gets stamps back from StampPathBuilder; while true and the
     * buffer holds only the start node, addPoint copies the incoming speed onto that node.
     */
    private var clearBuffer = true

    /**
     * Union of the bounds of committed stamps since startStroke; it only grows in stamp when
     * commit is true.
     */
    var fullStrokeRect = RectF()
        private set
    /**
     * Nodes of every committed segment in order; consecutive segments share their end node, so
     * such a node is appended twice.
     */
    private var finalizedPoints = mutableListOf<BezierNode>()

    /**
     * Above this many nodes addPoint commits the first segment; half of it by integer division (2
     * for 5) is the node count past which smoothing starts.
     */
    var pointsBufferSize = 5

    /**
     * Without a given seed, a time-seeded value in 0..999 is used, since nextDouble is below 1
     * before the scaling by 1000.
     */
    private val randomSeed = randomSeed ?: (Random(System.currentTimeMillis()).nextDouble() * 1000).toLong()
    private val wyRandPtr = CVJNINative.createWyRand(this.randomSeed)

    /**
     * Takes the generator's first two draws, so it depends only on the seed; a draw of 250 on a
     * grain 64 wide gives an x offset of 16.
     */
    private val grainOffset = run {
        val x = CVJNINative.wyRandNextMod(wyRandPtr, 1000).toFloat() / 1000 * grainSize.x
        val y = CVJNINative.wyRandNextMod(wyRandPtr, 1000).toFloat() / 1000 * grainSize.y
        PointF(x, y)
    }

    /**
     * Spacing carried over from the last committed stamp so the next segment continues the dot
     * spacing; set to 0 at stroke start, in reset and in finish.
     */
    private var lastRemainder = 0f

    private var previousLocation: PointF? = null
    /**
     * Updated by every stamp call, committed or not, and passed into the next StampPathBuilder.
     */
    private var firstStampPoint: PointF? = null

    private var lastStampPoint: PointF? = null

    /**
     * Builds around nodes committed earlier; unlike the primary constructor, the seed must be
     * given, so no time-based seed is picked.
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
    ) : this(canvasSize, grainSize, tool, brushSettings, brushWeight, brushIntensity, brushColor, randomSeed) {
        // Copied, so later commits append to this builder's own list, not to the caller's.
        this.finalizedPoints = finalizedPoints.toMutableList()
        pointsToFit = mutableListOf()
        clearBuffer = true
        lastRemainder = 0f
        previousLocation = null
        fullStrokeRect = RectF()
        firstStampPoint = null
        lastStampPoint = null
    }

    // start path
    fun startStroke(location: PointF) {
        // The start node gets speed 1 until the first addPoint overwrites it with the real speed.
        pointsToFit =
            mutableListOf(BezierNode(TouchPoint(location.x, location.y, 1f)))
        lastRemainder = 0f
        clearBuffer = true

        previousLocation = location
        // Bounds restart per stroke, while finalizedPoints is kept across strokes.
        fullStrokeRect = RectF()
    }

    /**
     * Drops the uncommitted buffer but keeps fullStrokeRect, finalizedPoints and the generator
     * state.
     */
    fun reset() {
        pointsToFit = mutableListOf()
        lastRemainder = 0f
        clearBuffer = true
    }

    // finish path
    fun finish(): List<DrawingOperation> {
        // Commits everything left in the buffer, including the trailing node whose out handle
        // addPoint never sets.
        val stamp = stamp(lastRemainder, pointsToFit, true).first
        pointsToFit = mutableListOf()
        lastRemainder = 0f
        clearBuffer = true

        return stamp?.let { listOf(stamp) } ?: listOf()
    }

    // add point to path
    fun addPoint(
        location: PointF,
        pressure: Float
    ): List<DrawingOperation> {
        val points = pointsToFit
        // convert to speed
        val speed = min(pressure * pressure / 0.2f, 1f)

        // give the single starting point the speed of the new point
        val pointsSize = points.size
        // clearBuffer is true only before any stamp returned data, so this touches just the start
        // node of a fresh stroke.
        if (clearBuffer && pointsSize == 1) {
            points[0].inPoint.speed = speed
            points[0].anchorPoint.speed = speed
            points[0].outPoint.speed = speed
        }

        // add new point
        val newPoint = TouchPoint(location.x, location.y, speed)

        // Equality covers x, y, speed and pencil data, so a repeat at the same place with a
        // different speed is still added.
        if (points.lastOrNull()?.anchorPoint == newPoint) {
            return listOf()
        }

        points.add(BezierNode(newPoint))
        val pointsSizePlusNewPoint = pointsSize + 1

        // if more than pointsBufferSize / 2 - use first half buffer for smooth
        if (pointsSizePlusNewPoint > pointsBufferSize / 2) {
            // With the default buffer of 5 this runs from 3 nodes on: 5 nodes smooth only node 1,
            // 6 nodes smooth nodes 1 and 2, and the newest half stays raw. Smoothing is in place,
            // so node i uses the already smoothed node i-1, and speed is averaged too.
            for (i in 1 until pointsSizePlusNewPoint / 2) {
                val avg = points[i].anchorPoint * 0.5f +
                        points[i - 1].anchorPoint * 0.25f +
                        points[i + 1].anchorPoint * 0.25f

                points[i].anchorPoint = avg
            }
        }

        // calculate handles for each point
        // all handles are calculated except first in and last out
        for (i in 0 until pointsSizePlusNewPoint) {
            // Each handle is a third of the chord to its neighbour, measured with speed as a third
            // axis because distanceTo and normalized include it.
            if (i == 0) { // first
                if (pointsSizePlusNewPoint > 1) { // if more than one point
                    // Only when hasOutHandle is false, so an existing out handle on the first node
                    // is kept as more nodes arrive.
                    if (!points[i].hasOutHandle()) {
                        val pPrevious = points[i].anchorPoint
                        val pCurrent = points[i + 1].anchorPoint

                        // if previousPoint == currentPoint - prevent NaN
                        val direction =
                            if (pPrevious == pCurrent) {
                                // A zero direction collapses the handle onto the anchor instead of
                                // dividing by zero in normalized.
                                TouchPoint(
                                    0f, 0f, 0f, pPrevious.pencilTouchData
                                )
                            } else {
                                (pCurrent - pPrevious).normalized()
                            }

                        val distance = (pCurrent.distanceTo(pPrevious) / 3f)
                        points[i].outPoint =
                            pPrevious + direction * distance
                    }
                }
            } else if (i == pointsSize) { // last
                if (!points[i].hasInHandle()) {
                    val pCurrent = points[i].anchorPoint
                    val pPrevious = points[i - 1].anchorPoint

                    // if previousPoint == currentPoint - prevent NaN
                    val direction =
                        if (pCurrent == pPrevious) {
                            TouchPoint(
                                0f, 0f, 0f, pCurrent.pencilTouchData
                            )
                        } else {
                            (pCurrent - pPrevious).normalized()
                        }

                    val distance = (pPrevious.distanceTo(pCurrent) / 3f)
                    points[i].inPoint =
                        pCurrent - direction * distance
                }
            } else { // from second to last-1
                // Interior handles are recomputed on every call and lie along previous→next. With
                // equal speeds, neighbours at (0,0) and (6,0) and the anchor at (3,3), the
                // direction is (1,0) and both distances are about 1.41, giving handles near
                // (1.59,3) and (4.41,3).
                val pCurrent = points[i].anchorPoint
                val pPrevious = points[i - 1].anchorPoint
                val pNext = points[i + 1].anchorPoint

                // if nextPoint == previousPoint - prevent NaN
                val direction =
                    if (pNext == pPrevious) {
                        TouchPoint(
                            0f, 0f, 0f, pNext.pencilTouchData
                        )
                    } else {
                        (pNext - pPrevious).normalized()
                    }

                val distanceIn = (pPrevious.distanceTo(pCurrent) / 3f)
                val distanceOut = (pNext.distanceTo(pCurrent) / 3f)
                points[i].inPoint =
                    pCurrent - direction * distanceIn
                points[i].outPoint =
                    pCurrent + direction * distanceOut
            }
        }

        val operations = mutableListOf<DrawingOperation>()
        var remDots = lastRemainder
        // With the default size this means six or more nodes: nodes 0 and 1 are stamped for good,
        // carrying the remainder, and node 0 is dropped so node 1 becomes the new start.
        if (points.size > pointsBufferSize) { // draw first segment
            val first = listOf(points[0], points[1])
            val stamp = stamp(
                remDots,
                first,
                true
            )
            stamp.first?.let {
                operations.add(it)
            }
            remDots = stamp.second
            points.removeAt(0) // remove first
        }

        // The preview starts from the committed remainder, but its own remainder is discarded
        // because a non-commit stamp leaves lastRemainder alone.
        when (tool) {
            ToolType.PAINT, ToolType.ERASE -> {
                stamp(remDots, points, false).first?.let {
                    operations.add(it)
                }
            }
            ToolType.SMUDGE -> { // smudge tool doesn't use stamper
            }
        }

        this.pointsToFit = points
        previousLocation = location

        return operations
    }

    fun stamp(
        remainder: Float,
        points: List<BezierNode>,
        commit: Boolean
    ): Pair<DrawingOperation?, Float> {
        // Only preview calls save the generator here and roll it back after building, so only
        // committed calls advance its sequence.
        if (!commit) CVJNINative.wyRandSave(wyRandPtr)

        val stampPathBuilder = StampPathBuilder(
            points,
            canvasSize,
            grainSize,
            tool,
            this.brushSettings,
            brushWeight,
            brushIntensity,
            grainOffset,
            remainder,
            firstStampPoint,
            if (commit) lastStampPoint else null,
            wyRandPtr
        ).apply {
            color = brushColor
        }

        // A non-null build result clears clearBuffer; a null one is logged and falls back to the
        // builder's firstStampPosition with empty bounds.
        val result = when (stampPathBuilder.tool) {
            ToolType.PAINT, ToolType.ERASE -> stampPathBuilder.buildStamps()
                ?.let {
                    clearBuffer = false

                    val strokeData = it.first
                    val algorithmResult = it.second
                    val lastPosition = algorithmResult.first
                    val smudgeDrawingsStrokeRect = it.second.second

                    Triple(
                        CanvasDrawingOperation(
                            strokeData,
                            lastPosition,
                            stampPathBuilder.brushSettings,
                            stampPathBuilder.tool,
                            commit,
                            false,
                        ),
                        lastPosition.strokeBounds,
                        smudgeDrawingsStrokeRect
                    )
                }
                ?: run {
                    TimberLogger.logDebug("fsp null", stampPathBuilder.firstStampPosition.toString())
                    Triple(null, RectF(), stampPathBuilder.firstStampPosition)
                }

            ToolType.SMUDGE -> Triple(null, RectF(), null) // smudge tool doesn't use stamp path builder
        }

        val strokePath = result.first
        val strokeRect = result.second
        val firstDrawnPixelLocation = result.third

        // Set by preview calls as well; a missing location becomes (0,0).
        firstStampPoint = PointF(firstDrawnPixelLocation?.x ?: 0f, firstDrawnPixelLocation?.y ?: 0f)

        if (commit) {
            lastRemainder = stampPathBuilder.remainder
            // Copied before the union, so a RectF obtained earlier through fullStrokeRect is not
            // changed.
            fullStrokeRect = RectF(fullStrokeRect).apply { union(strokeRect) }
            finalizedPoints.addAll(points)
        } else {
            CVJNINative.wyRandRollback(wyRandPtr)
        }

        // The returned remainder is the builder's, which lets addPoint pass a committed segment's
        // remainder into the preview.
        return Pair(strokePath, stampPathBuilder.remainder)
    }

    fun finalize() {
        // Frees the native generator; stamp, and with it addPoint and finish, must not run after
        // this.
        CVJNINative.destroyWyRand(wyRandPtr)
    }
}
