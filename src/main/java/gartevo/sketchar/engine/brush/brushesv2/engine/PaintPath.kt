/*
 * Turns a chain of Bezier nodes into one vertex buffer of rotated, textured brush stamps. paint()
 * either stamps a single node through paintStamp or flattens the nodes into touch points and calls
 * the private paint(lastLocation, location) on each consecutive pair, concatenating the returned
 * DrawingData. drawingVertices then expands each stamp into four corners carrying color, UVs and
 * grain coordinates, joined by repeated corners. The segment walk reads and rewrites remainder, so
 * segments must be processed in order for spacing to carry across them. Jitter and scatter each
 * draw from the native generator behind wyRandPtr, so the number and order of draws shape every
 * stroke.
 */
package gartevo.sketchar.engine.brush.brushesv2.engine

import android.graphics.PointF
import android.graphics.RectF
import gartevo.sketchar.base.L
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.brush.brushesv2.engine.SmudgeData
import gartevo.sketchar.brush.brushesv2.engine.SmudgeVertex
import gartevo.sketchar.draw.gpu.CVJNINative
import gartevo.sketchar.engine.brush.brushes.HSVColor
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Holds one stroke's geometry and brush parameters; remainder is the only constructor value the
 * class rewrites, carrying leftover spacing distance between segment calls.
 */
class PaintPath(
    public val nodes: List<BezierNode>,
    public val canvasSize: PointF,
    public val grainSize: PointF,
    public val tool: ToolType,
    public val brushSettings: BrushSettings,
    public val brushWeight: Float,
    public val brushIntensity: Float,
    public val grainOffset: PointF,
    public var remainder: Float,
    public val firstStampPosition_: PointF?,
    public val lastStampPosition: PointF?,
    public val wyRandPtr: Long
) {
    /**
     * Must be set before paint or drawingVertices, which return null while it is null.
     */
    public var color: HSVColor? = null
    /**
     * Falls back to the first node's anchor when no position is supplied; in that case an empty
     * nodes list makes construction throw, because first() has no element to return.
     */
    public val firstStampPosition: PointF = firstStampPosition_ ?: nodes.first().anchorPoint.toPointF()

    /**
     * A single node yields just its anchor, and an empty list yields an empty result because the
     * range 0 until -1 is empty.
     */
    private fun flattenPoints(nodes: List<BezierNode>): List<TouchPoint> {
        if (nodes.size == 1) return listOf(nodes.first().anchorPoint)

        val flatPoints: MutableList<TouchPoint> = mutableListOf()
        for (i in 0 until nodes.size - 1) {
            val segment = BezierSegment(nodes[i], nodes[i + 1])
            // Consecutive nodes with equal anchors are skipped, so zero-length segments add no
            // points.
            if (nodes[i].anchorPoint != nodes[i + 1].anchorPoint)
                flatPoints.addAll(segment.flatten())
        }
        return flatPoints
    }

    /**
     * Places grain relative to the stamp's own unrotated top-left, so the pattern travels with the
     * stamp; e.g. point.x 130, minX 100, width 256 and effectiveGrainScale 0.5 give (30 / 256) /
     * 0.5 ≈ 0.234.
     */
    private fun calculateStampGrainCoords(
        point: PointF,
        minX: Float,
        minY: Float,
        width: Float,
        height: Float,
        baseScale: Float,
        effectiveGrainScale: Float
    ): PointF {
        return PointF(
            (point.x - minX) / width / effectiveGrainScale,
            (point.y - minY) / height / effectiveGrainScale
        )
    }

    /**
     * Uses the grid position directly, so the grain stays fixed relative to the stroke origin plus
     * grainOffset instead of following each stamp.
     */
    private fun calculateCanvasGrainCoords(
        point: PointF,
        width: Float,
        height: Float,
        baseScale: Float,
        effectiveGrainScale: Float
    ): PointF {
        return PointF(
            point.x / width / effectiveGrainScale,
            point.y / height / effectiveGrainScale
        )
    }

    /**
     * Blends the two mappings linearly; movementFactor 0.25 takes 75% of the stamp-relative
     * coordinate and 25% of the canvas coordinate.
     */
    private fun calculateMixedGrainCoords(
        point: PointF,
        minX: Float,
        minY: Float,
        width: Float,
        height: Float,
        baseScale: Float,
        effectiveGrainScale: Float,
        movementFactor: Float
    ): PointF {
        val stampCoords = calculateStampGrainCoords(
            point, minX, minY,
            width, height, baseScale, effectiveGrainScale
        )
        val canvasCoords = calculateCanvasGrainCoords(
            point, width, height, baseScale, effectiveGrainScale
        )

        return PointF(
            stampCoords.x * (1 - movementFactor) + canvasCoords.x * movementFactor,
            stampCoords.y * (1 - movementFactor) + canvasCoords.y * movementFactor
        )
    }

    /**
     * Writes every stamp into one float array: stamp i fills slots 6i to 6i+3, slot 6i-1 repeats
     * its first corner when i > 0, and slot 6i+4 repeats its last corner unless it is the final
     * stamp, letting consecutive quads join in a single buffer.
     */
    public fun drawingVertices(data: DrawingData): Pair<FloatArray, DrawingVertexInfo>? {

        // No stamps means nothing to draw; paint passes this null on to its caller.
        if (data.points.isEmpty()) {
            L.d("fsp null", "data.points is empty")
            return null
        }

        val pointsCount = data.points.size - 1
        // Four corners per stamp plus two joining copies per gap, i.e. 6n - 2; three stamps give
        // 12 + 4 = 16 vertices.
        val verticesCount = (data.points.size * 4) + (pointsCount * 2)
        // Ten floats per vertex: clip-space x and y, r, g, b, alpha, stamp UV, and grain x and y.
        val vertexSize = 10
        val fs = FloatArray(verticesCount * vertexSize)

        // Grows to cover every stamp's square and is returned in DrawingVertexInfo.
        var bounds: RectF = RectF()
        val w = canvasSize.x
        val h = canvasSize.y
        val grainW = grainSize.x
        val grainH = grainSize.y

        val currentColor = color
        if (currentColor == null) {
            L.d("fsp null", "color is null")
            return null
        }

        val r = currentColor.red
        val g = currentColor.green
        val b = currentColor.blue

        val movement = brushSettings.grainControl.movement
        val grainScale = brushSettings.grainControl.scale
        // zoom 0 lets grain scale fully with stamp size, zoom 1 removes size from the grain scale;
        // see effectiveGrainScale below.
        val zoomFactor = 1f - brushSettings.grainControl.zoom

        // Only the exact values 0 and 1 pick the pure stamp or canvas mapping; every other
        // movement value is blended.
        val isStampMode = movement == 0f
        val isCanvasMode = movement == 1f

        val startXUser = firstStampPosition.x
        val startYUser = firstStampPosition.y

        val offsetX = grainOffset.x
        val offsetY = grainOffset.y

        // points, angles, sizes and alphas are read by the same index, so the other three lists
        // must be at least as long as points.
        data.points.forEachIndexed { index, point ->
            val angle = data.angles[index]
            val size = data.sizes[index]
            val alpha = data.alphas[index]
            val size2 = size / 2f

            val leftTopX: Float
            val leftTopY: Float
            val topLeftX: Float
            val topLeftY: Float
            val topRightX: Float
            val topRightY: Float
            val rightTopX: Float
            val rightTopY: Float

            // Corners are rotated by angle (radians) around the stamp center; by the code, leftTop
            // is (left, top), topLeft is (right, top), topRight is (left, bottom) and rightTop is
            // (right, bottom).
            run {
                val leftUntransformedX = point.x - size2
                val topUntransformedY = point.y - size2
                val rightUntransformedX = point.x + size2
                val bottomUntransformedY = point.y + size2

                // The pivot always equals the touch point, since the square is centered on it.
                val pivotX = (leftUntransformedX + rightUntransformedX) / 2f
                val pivotY = (topUntransformedY + bottomUntransformedY) / 2f

                run {
                    val radians              = angle
                    val sinA: Float          = sin(radians)
                    val cosA: Float          = cos(radians)
                    val translatedX: Float   = leftUntransformedX - pivotX
                    val translatedY: Float   = topUntransformedY - pivotY
                    leftTopX = cosA * translatedX - sinA * translatedY + pivotX
                    leftTopY = sinA * translatedX + cosA * translatedY + pivotY
                }
                run {
                    val radians              = angle
                    val sinA: Float          = sin(radians)
                    val cosA: Float          = cos(radians)
                    val translatedX: Float   = rightUntransformedX - pivotX
                    val translatedY: Float   = topUntransformedY - pivotY
                    topLeftX = cosA * translatedX - sinA * translatedY + pivotX
                    topLeftY = sinA * translatedX + cosA * translatedY + pivotY
                }
                run {
                    val radians              = angle
                    val sinA: Float          = sin(radians)
                    val cosA: Float          = cos(radians)
                    val translatedX: Float   = leftUntransformedX - pivotX
                    val translatedY: Float   = bottomUntransformedY - pivotY
                    topRightX = cosA * translatedX - sinA * translatedY + pivotX
                    topRightY = sinA * translatedX + cosA * translatedY + pivotY
                }
                run {
                    val radians              = angle
                    val sinA: Float          = sin(radians)
                    val cosA: Float          = cos(radians)
                    val translatedX: Float   = rightUntransformedX - pivotX
                    val translatedY: Float   = bottomUntransformedY - pivotY
                    rightTopX   = cosA * translatedX - sinA * translatedY + pivotX
                    rightTopY   = sinA * translatedX + cosA * translatedY + pivotY
                }

                // Example: grainScale 1, size 60 and zoom 0.5 give zoomFactor 0.5 and 1 × (60 / 30
                // × 0.5 + 0.5) = 1.5; with zoom 1 the result is grainScale itself.
                val effectiveGrainScale = grainScale * (size / 30f * zoomFactor + (1f - zoomFactor))

                // Shifting by the first stamp and grainOffset keeps grain coordinates continuous
                // for any stroke sharing the same origin and offset.
                val gridPositionLeftTop = PointF(leftTopX - startXUser + offsetX, leftTopY - startYUser + offsetY)
                val gridPositionTopLeft = PointF(topLeftX - startXUser + offsetX, topLeftY - startYUser + offsetY)
                val gridPositionTopRight = PointF(topRightX - startXUser + offsetX, topRightY - startYUser + offsetY)
                val gridPositionRightTop = PointF(rightTopX - startXUser + offsetX, rightTopY - startYUser + offsetY)

                // All four corners share the same unrotated left and top as the stamp origin, so
                // in stamp mode they differ only by their rotated positions.
                val grainCoordsLeftTop = if (isStampMode) {
                    calculateStampGrainCoords(
                        gridPositionLeftTop, leftUntransformedX, topUntransformedY,
                        grainW, grainH, grainScale, effectiveGrainScale
                    )
                } else if (isCanvasMode) {
                    calculateCanvasGrainCoords(gridPositionLeftTop, grainW, grainH, grainScale, effectiveGrainScale)
                } else {
                    calculateMixedGrainCoords(
                        gridPositionLeftTop, leftUntransformedX, topUntransformedY,
                        grainW, grainH, grainScale, effectiveGrainScale, movement
                    )
                }

                val grainCoordsTopLeft = if (isStampMode) {
                    calculateStampGrainCoords(
                        gridPositionTopLeft, leftUntransformedX, topUntransformedY,
                        grainW, grainH, grainScale, effectiveGrainScale
                    )
                } else if (isCanvasMode) {
                    calculateCanvasGrainCoords(gridPositionTopLeft, grainW, grainH, grainScale, effectiveGrainScale)
                } else {
                    calculateMixedGrainCoords(
                        gridPositionTopLeft, leftUntransformedX, topUntransformedY,
                        grainW, grainH, grainScale, effectiveGrainScale, movement
                    )
                }

                val grainCoordsTopRight = if (isStampMode) {
                    calculateStampGrainCoords(
                        gridPositionTopRight, leftUntransformedX, topUntransformedY,
                        grainW, grainH, grainScale, effectiveGrainScale
                    )
                } else if (isCanvasMode) {
                    calculateCanvasGrainCoords(gridPositionTopRight, grainW, grainH, grainScale, effectiveGrainScale)
                } else {
                    calculateMixedGrainCoords(
                        gridPositionTopRight, leftUntransformedX, topUntransformedY,
                        grainW, grainH, grainScale, effectiveGrainScale, movement
                    )
                }

                val grainCoordsRightTop = if (isStampMode) {
                    calculateStampGrainCoords(
                        gridPositionRightTop, leftUntransformedX, topUntransformedY,
                        grainW, grainH, grainScale, effectiveGrainScale
                    )
                } else if (isCanvasMode) {
                    calculateCanvasGrainCoords(gridPositionRightTop, grainW, grainH, grainScale, effectiveGrainScale)
                } else {
                    calculateMixedGrainCoords(
                        gridPositionRightTop, leftUntransformedX, topUntransformedY,
                        grainW, grainH, grainScale, effectiveGrainScale, movement
                    )
                }

                // Maps canvas pixels to clip space with y flipped: with w 1000, x 250 becomes
                // -0.5, and y 0 becomes 1.
                fun addVertex(
                    fs: FloatArray,
                    u: Int,
                    x: Float,
                    y: Float,
                    u_coord: Float,
                    v_coord: Float,
                    gx: Float,
                    gy: Float,
                    a: Float
                ) {
                    fs[u + 0] = (x * 2f) / w - 1f
                    fs[u + 1] = 1f - (y * 2f) / h
                    fs[u + 2] = r
                    fs[u + 3] = g
                    fs[u + 4] = b
                    fs[u + 5] = a
                    fs[u + 6] = u_coord
                    fs[u + 7] = v_coord
                    fs[u + 8] = gx
                    fs[u + 9] = gy
                }

                // Bounds use the unrotated square, rounded outward to whole pixels.
                val rect = RectF(leftUntransformedX, topUntransformedY, rightUntransformedX, bottomUntransformedY)
                val positionFlooredRect = RectF(floor(rect.left), floor(rect.top), ceil(rect.right), ceil(rect.bottom))
                // The first stamp replaces the empty starting rectangle; later stamps are merged
                // into it.
                bounds = if (bounds.isEmpty) positionFlooredRect else unionRects(bounds, positionFlooredRect)

                // Each stamp takes 6 vertices (4 for the quad, one duplicated on each side to join stamps)
                if (index != 0) addVertex(fs, (index * 6 - 1) * vertexSize, leftTopX, leftTopY, 0f, 0f, grainCoordsLeftTop.x, grainCoordsLeftTop.y, alpha)
                // Stamp UVs run (0,0), (1,0), (0,1), (1,1) across the four corners in this order.
                addVertex(fs, (index * 6) * vertexSize, leftTopX, leftTopY, 0f, 0f, grainCoordsLeftTop.x, grainCoordsLeftTop.y, alpha)
                addVertex(fs, (index * 6 + 1) * vertexSize, topLeftX, topLeftY, 1f, 0f, grainCoordsTopLeft.x, grainCoordsTopLeft.y, alpha)
                addVertex(fs, (index * 6 + 2) * vertexSize, topRightX, topRightY, 0f, 1f, grainCoordsTopRight.x, grainCoordsTopRight.y, alpha)
                addVertex(fs, (index * 6 + 3) * vertexSize, rightTopX, rightTopY, 1f, 1f, grainCoordsRightTop.x, grainCoordsRightTop.y, alpha)

                // The final stamp gets no trailing copy, which keeps the count at 6n - 2.
                if (index != data.points.lastIndex) addVertex(fs, (index * 6 + 4) * vertexSize, rightTopX, rightTopY, 1f, 1f, grainCoordsRightTop.x, grainCoordsRightTop.y, alpha)
            }
        }

        // The vertex count returned here is the one used to size the array.
        return fs to DrawingVertexInfo(verticesCount, bounds)
    }

    /**
     * Builds one stamp at the touch point with size brushWeight, alpha brushIntensity floored at
     * 0.01, and base angle plus rotational scatter; it makes exactly one random draw.
     */
    public fun paintStamp(point: TouchPoint): DrawingData {
        val stampPoint = point.toPointF()

        // If the draw is 1500 with rotationalScatter 0.5, this gives (1.5 - 1) × π × 0.5 = 0.25π,
        // doubled below to 0.5π.
        val scatter = brushSettings.rotationalScatter * (CVJNINative.wyRandNextMod(wyRandPtr, 2000).toFloat() / 1000f - 1f) * PI.toFloat()
        val scatterAngle = scatter * 2
        // Converts the brush angle from degrees, so 90 becomes π/2.
        val angle = brushSettings.angle * (PI / 180f).toFloat()

        val rawIntensity = brushIntensity
        val stampIntensity = max(0.01f, rawIntensity)
        val alpha = stampIntensity

        return DrawingData(
            mutableListOf(stampPoint),
            mutableListOf(angle + scatterAngle),
            mutableListOf(brushWeight),
            mutableListOf(alpha)
        )
    }

    /**
     * Returns the vertices, their info and firstStampPosition; a path that flattens to fewer than
     * two points produces no stamps and therefore null.
     */
    public fun paint(): Pair<FloatArray, Pair<DrawingVertexInfo, PointF>>? {
        var data = DrawingData()

        if (nodes.size == 1) {
            nodes.firstOrNull()?.anchorPoint?.let { node ->
                val stampData = paintStamp(node)
                data = stampData
            }
        } else {
            val points = flattenPoints(nodes)
            (0 until points.size - 1).forEach { i ->
                val lastPoint = points[i]
                val point = points[i + 1]
                // Each call reads and rewrites remainder, so the spacing of one segment depends on
                // where the previous segment stopped.
                val pointData = paint(lastPoint, point)
                data += pointData
            }
        }

        drawingVertices(data)?.let { (vertices, info) ->
            return vertices to (info to firstStampPosition)
        }

        return null
    }

    /**
     * Walks from lastLocation toward location starting remainder pixels in, placing a stamp and
     * then stepping by spacing × stamp weight (at least 0.6). Speed and pressure are interpolated
     * linearly along the way. For example, d 10, remainder 0, spacing 0.5 and weight 8 give a step
     * of 4, stamps at 0, 4 and 8, and a new remainder of 2.
     */
    private fun paint(lastLocation: TouchPoint, location: TouchPoint): DrawingData {
        val lastPoint = lastLocation.toPointF()
        val point = location.toPointF()
        val d = distanceBetween(lastPoint, point)
        val dxy = subtractPoints(point, lastPoint)
        val angle = atan2(dxy.y, dxy.x)
        // For a zero-length segment the loop runs only when remainder is negative.
        val direction = if (d > 0f) scalePoint(dxy, 1f / d) else PointF(1f, 1f)
        // Unit direction rotated a quarter turn, used to push stamps sideways for positional
        // scatter.
        val perpDirection = PointF(direction.y, -direction.x)
        // Touch speed serves as the weight that is interpolated; lastWeight feeds the speed
        // factors of both size and opacity.
        val dWeight = location.speed - lastLocation.speed
        var lastWeight = lastLocation.speed
        var stampPosition = addPoints(lastLocation.toPointF(), scalePoint(direction, remainder))
        var d_ = remainder

        val baseAngle = brushSettings.angle * (PI / 180f).toFloat()
        val hasPencilTouchData = location.pencilTouchData != null && lastLocation.pencilTouchData != null
        val dPressure: Float? = if (hasPencilTouchData)
            location.pencilTouchData!!.pressure - lastLocation.pencilTouchData!!.pressure
        else null
        var lastPressure: Float?  = if (hasPencilTouchData)
            lastLocation.pencilTouchData!!.pressure
        else null
        
        val stampCount = max((((d - d_) / 0.6f).toInt() + 1), 1)

        val stampPointsList = mutableListOf<PointF>()
        val stampAnglesList = mutableListOf<Float>()
        val stampSizesList = mutableListOf<Float>()
        val stampAlphasList = mutableListOf<Float>()

        while (d_ < d) {
            // Calculate weight with dynamics
            val speedFactor = if (brushSettings.weightSpeedDynamics < 0f) lastWeight else (1f - lastWeight)
            // Pressure applies only when both touch points carry pencil data and the pressure
            // dynamics are non-zero.
            val weight = if (hasPencilTouchData && brushSettings.weightPressureDynamics != 0f && lastPressure != null) {
                val pressureFactor = if (brushSettings.weightPressureDynamics < 0f) lastPressure else (1f - lastPressure)
                brushWeight * (1f - abs(brushSettings.weightSpeedDynamics) * speedFactor) * (1f - abs(brushSettings.weightPressureDynamics) * pressureFactor)
            } else {
                brushWeight * (1f - abs(brushSettings.weightSpeedDynamics) * speedFactor)
            }
            // Jitter removes up to weightJitter of the weight per stamp, and the result is floored
            // at 0.01.
            val weightRandom = (CVJNINative.wyRandNextMod(wyRandPtr, 1000).toFloat() / 1000f) * brushSettings.weightJitter
            val scatteredWeight = max(0.01f, weight * (1f - weightRandom))

            // Calculate angle with scatter
            val scatter = brushSettings.rotationalScatter * (CVJNINative.wyRandNextMod(wyRandPtr, 2000).toFloat() / 1000f - 1f) * PI.toFloat()
            // Combines the stroke direction scaled by angleDynamics, doubled rotational scatter
            // and the fixed brush angle.
            val currentAngle = angle * brushSettings.angleDynamics + scatter * 2 + baseAngle

            // Calculate stamp position with positional scatter
            val scatterOffset = brushSettings.positionalScatter * (CVJNINative.wyRandNextMod(wyRandPtr, 2000).toFloat() / 1000f - 1f) * (brushWeight / 2f)

            // The sideways offset is scaled by brushWeight, not by the jittered weight, and
            // reaches up to positionalScatter × brushWeight / 2 either way.
            val currentStampPosition = addPoints(
                stampPosition,
                scalePoint(perpDirection, scatterOffset)
            )

            // Calculate opacity with dynamics and jitter
            val baseAlpha = if (hasPencilTouchData && brushSettings.intensityPressureDynamics != 0f && lastPressure != null) {
                // The pressure-scaled alpha is doubled and capped at 1; intensity 0.4, dynamics
                // 0.5 and pressure 0.8 give 0.4 × 0.9 × 2 = 0.72.
                val pressureFactor = if (brushSettings.intensityPressureDynamics < 0f) lastPressure else (1f - lastPressure)
                min(brushIntensity * (1f - abs(brushSettings.intensityPressureDynamics) * pressureFactor) * 2f, 1f)
            } else {
                brushIntensity
            }
            val speedOpacityFactor = if (brushSettings.intensitySpeedDynamics < 0f) lastWeight else (1f - lastWeight)
            val dynamicsAlpha = max(0.01f, (baseAlpha * (1f - abs(brushSettings.intensitySpeedDynamics)  * speedOpacityFactor)))
            val alphaRandom = (CVJNINative.wyRandNextMod(wyRandPtr, 1000).toFloat() / 1000f) * brushSettings.intensityJitter
            // Both the dynamics and jitter stages floor alpha at 0.01, so a stamp is never fully
            // transparent.
            val finalAlpha = max(0.01f, dynamicsAlpha * (1f - alphaRandom))

            val finalAngle = currentAngle

            // Add stamp data to lists
            stampPointsList.add(currentStampPosition)
            stampSizesList.add(scatteredWeight)
            stampAnglesList.add(finalAngle)
            stampAlphasList.add(finalAlpha)

            // Update for next stamp
            val stampDiv = max(0.6f, brushSettings.spacing * scatteredWeight)
            // Equals dWeight × stampDiv / d, so speed reaches location's value once the walk has
            // covered d.
            val stampDWeight = dWeight / (d / stampDiv)
            
            // Update pressure for next stamp if applicable
            if (hasPencilTouchData && dPressure != null && lastPressure != null) {
                // Pressure is interpolated by the same per-step fraction as speed.
                val stampDPressure = dPressure / (d / stampDiv)
                lastPressure = lastPressure!! + stampDPressure
            }

            // The step is taken from the unscattered position, so positional scatter never builds
            // up along the stroke.
            stampPosition = addPoints(stampPosition, scalePoint(direction, stampDiv))

            lastWeight += stampDWeight
            d_ += stampDiv
        }

        // Always non-negative after the loop, since it exits only once d_ reaches d; the next
        // segment starts this far into its length.
        this.remainder = d_ - d

        return DrawingData(
            stampPointsList, stampAnglesList, stampSizesList, stampAlphasList
        )
    }

    private fun smudge(lastLocation: TouchPoint, location: TouchPoint, lastStampPosition: PointF?): Pair<SmudgeData, PointF?> {
        return SmudgeData() to null
    }

    private fun addPoints(a: PointF, b: PointF): PointF {
        return PointF(a.x + b.x, a.y + b.y)
    }

    private fun subtractPoints(a: PointF, b: PointF): PointF {
        return PointF(a.x - b.x, a.y - b.y)
    }

    private fun scalePoint(a: PointF, s: Float): PointF {
        return PointF(a.x * s, a.y * s)
    }

    private fun distanceBetween(a: PointF, b: PointF): Float {
        return sqrt((a.x - b.x).pow(2) + (a.y - b.y).pow(2))
    }

    private fun transformPoint(p: PointF, angleRad: Float, cx: Float, cy: Float): PointF {
        val sinA = sin(angleRad)
        val cosA = cos(angleRad)
        val translatedX = p.x - cx
        val translatedY = p.y - cy
        return PointF(cosA * translatedX - sinA * translatedY + cx, sinA * translatedX + cosA * translatedY + cy)
    }

    /**
     * Copies a first, so the accumulated rectangle passed in is never changed in place.
     */
    private fun unionRects(a: RectF, b: RectF): RectF {
        val union = RectF(a)
        union.union(b)
        return union
    }

    public fun smudge(): Pair<List<SmudgeVertex>, Triple<DrawingVertexInfo, PointF, PointF>>? {
        return null
    }
}
