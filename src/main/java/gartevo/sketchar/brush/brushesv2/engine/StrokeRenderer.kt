/*
 * Turns a stroke's Bezier nodes into stamp geometry for GPU drawing. The nodes are flattened into
 * touch points, and each consecutive pair of points is walked at a spacing derived from the stamp
 * size. Every stamp placed gets a size, alpha and angle shaped by speed, optional pencil pressure
 * and tilt, brush settings and draws from a native random generator. buildVertexData packs the
 * stamps into one interleaved float array of triangle-strip vertices with color and grain
 * coordinates. buildPointBuffers produces a list of BrushSample records that also carry each
 * stamp's displacement from the previous stamp. Both methods advance the shared remainder and call
 * the same generator, so a later call depends on what earlier calls did.
 */
package gartevo.sketchar.brush.brushesv2.engine

import android.graphics.PointF
import android.graphics.RectF
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.brush.brushes.BrushColor
import gartevo.sketchar.draw.gpu.CVJNINative
import kotlin.math.PI
import kotlin.math.absoluteValue
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Holds one stroke chunk and the inputs needed to place its stamps. All random values come from
 * CVJNINative.wyRandNextMod called with wyRandPtr, in a fixed order for each stamp. remainder sets
 * how far along the first segment the first stamp lands. lastStampPosition seeds the smudge
 * displacement vectors.
 */
class StrokeRenderer(
    private val nodes: List<BezierNode>,
    private val canvasSize: PointF,
    private val grainSize: PointF,
    val tool: ToolType,
    val brushSettings: BrushSettings,
    private val brushWeight: Float,
    private val brushIntensity: Float,
    private val grainOffset: PointF,
    remainder: Float,
    // Optional first stamp position; falls back to the first node's anchor point
    initialFirstStampPosition: PointF?,
    private val lastStampPosition: PointF?,
    private val wyRandPtr: Long
) {
    /**
     * Carried distance past the end of the last walked segment. Each segment writes it back and
     * the next segment starts its first stamp this far in. Both build methods update it, so a
     * second call on the same instance starts from the updated value, not the constructor value.
     */
    var remainder: Float = remainder
        private set

    private fun scalePoint(point: PointF, scale: Float): PointF {
        return PointF(point.x * scale, point.y * scale)
    }

    private fun addPoints(point1: PointF, point2: PointF): PointF {
        return PointF(point1.x + point2.x, point1.y + point2.y)
    }

    private fun subtractPoints(point1: PointF, point2: PointF): PointF {
        return PointF(point1.x - point2.x, point1.y - point2.y)
    }

    private fun distance(point1: PointF, point2: PointF): Float {
        return sqrt((point1.x - point2.x).pow(2) + (point1.y - point2.y).pow(2))
    }

    /**
     * Returns a single anchor for a one-node stroke. Otherwise it concatenates the flattened
     * points of every consecutive node pair. An empty list gives an empty result, because the
     * range 0..<-1 has no elements.
     */
    private fun flattenSegments(nodes: List<BezierNode>): List<TouchPoint> {
        if (nodes.size == 1) {
            val node = nodes.first()
            return listOf(node.anchorPoint)
        }
        val result = mutableListOf<TouchPoint>()
        (0..<nodes.size - 1).forEach { index ->
            val segment = BezierSegment(
                nodes[index],
                nodes[index + 1]
            )
            // Pairs whose anchors are equal add no points, so a repeated node does not produce a
            // zero-length curve.
            if (nodes[index].anchorPoint == nodes[index + 1].anchorPoint) {
                return@forEach
            }
            result.addAll(segment.flatten())
        }
        return result
    }

    /**
     * Grain origin shared by every stamp in this chunk. If no initial position is given, nodes
     * must be non-empty, or first() throws NoSuchElementException while the object is being
     * constructed.
     */
    val firstStampPosition = initialFirstStampPosition ?: nodes.first().anchorPoint.toPointF()
    /**
     * Must be set before buildVertexData. While it is null, that method logs and returns null even
     * when stamps were placed.
     */
    var color: BrushColor? = null
    /**
     * Places stamps, then writes 10 floats per vertex into a triangle strip. The result pairs the
     * array with the vertex count and bounds, plus firstStampPosition. It returns null when no
     * stamp was placed or color is unset.
     */
    fun buildVertexData(): Pair<FloatArray, Pair<DrawingVertexInfo, PointF>>? {
        val data = DrawingData()

        // A lone node yields exactly one stamp at its anchor: full brushWeight, the base angle
        // plus random rotation, and no speed, pencil or jitter dynamics. remainder is left
        // unchanged.
        if (nodes.size == 1) {
            val first = nodes.firstOrNull()?.anchorPoint

            if (first != null) {
                val firstPoint = first.toPointF()

                fun setupRotation(): Float {
                    // The draw r becomes r/1000 - 1, so 1500 gives 0.5. With rotationalScatter
                    // 0.25, that gives 0.5 * 0.25 * 2π, a quarter turn.
                    val rnd = CVJNINative.wyRandNextMod(wyRandPtr, 2000 ).toFloat() / 1000.0f - 1
                    return (rnd * brushSettings.rotationalScatter) * 2 * PI.toFloat()
                }

                // Base angle in radians plus random rotation
                val baseAngle = brushSettings.angle * (PI.toFloat() / 180f)
                val rotation = setupRotation()

                val finalAngle = baseAngle + rotation

                // Alpha is floored at 0.01, so a zero intensity still leaves a faint stamp.
                val finalPressure = max( (0.01f), ( brushIntensity) )

                // Add point with wiggled angle
                data.also {
                    it.points.add(firstPoint)
                    it.angles.add(finalAngle)
                    it.sizes.add(brushWeight)
                    it.alphas.add(finalPressure)
                }
            }
        } else {

            // Each loop iteration handles one straight piece between two consecutive flattened
            // points. Stamps from all pieces are appended in order.
            val points = flattenSegments(nodes)
            (0..<points.size - 1).forEach { index ->
                val start = points[index].toPointF()
                val end = points[index + 1].toPointF()
                val fullDistance = distance(start, end)
                val direction = subtractPoints(end, start)
                // The segment direction in radians. angleDynamics later scales it, so 0 ignores
                // the stroke direction and 1 follows it.
                val angle = atan2(direction.y, direction.x)

                // A zero-length segment avoids dividing by zero. As long as remainder is not
                // negative, the while loop below does not run for it, and remainder just shrinks
                // by zero.
                val unitVector = if (fullDistance > 0)
                    scalePoint(direction, 1f / fullDistance)
                else
                    PointF(1f, 1f)

                // Perpendicular unit vector
                val perpendicular = PointF(unitVector.y, -unitVector.x)

                // The touch point's speed value acts as the pressure for the speed dynamics. It is
                // interpolated from this point's value toward the next point's value.
                val pressureDiff = points[index+1].speed - points[index].speed

                var pressure = points[index].speed
                // Starting at remainder keeps the spacing continuous across segment boundaries.
                // For example, a 1.5 overshoot from the last segment puts the first stamp here 1.5
                // units in.
                var segmentDistance = remainder
                var currentPoint = addPoints(
                    points[index].toPointF(),
                    scalePoint(unitVector, segmentDistance)
                )

                // Base angle in radians
                val baseAngle = brushSettings.angle * (PI.toFloat() / 180f)

                // Pencil pressure and altitude are used only when both ends of the segment carry
                // pencil data. Otherwise the pencil and tilt dynamics below act as neutral
                // multipliers.
                val pencilTouchDataAvailable = points[index+1].pencilTouchData != null && points[index].pencilTouchData != null
                val pressureDiffPencil = if (pencilTouchDataAvailable) {
                    points[index+1].pencilTouchData!!.pressure - points[index].pencilTouchData!!.pressure
                } else null
                var pencilPressure =
                    if (pencilTouchDataAvailable) points[index].pencilTouchData!!.pressure else null
                val altitudeDiff =
                    if (pencilTouchDataAvailable) points[index+1].pencilTouchData!!.altitudeAngle - points[index].pencilTouchData!!.altitudeAngle else 0f
                var altitudeAngle =
                    if(pencilTouchDataAvailable) points[index].pencilTouchData!!.altitudeAngle else 0f

                // Upper estimate assuming the minimum 0.6 separation. For fullDistance 10 and
                // segmentDistance 1, this gives (9 / 0.6).toInt() + 1 = 16 slots.
                val estimatedCapacity =
                    max(
                        ((fullDistance-segmentDistance)/0.6f).toInt()+1,
                        1
                    )

                val pointsBatch = ArrayList<PointF>(estimatedCapacity)
                val anglesBatch = ArrayList<Float>(estimatedCapacity)
                val sizesBatch = ArrayList<Float>(estimatedCapacity)
                val alphasBatch = ArrayList<Float>(estimatedCapacity)


                // One iteration per stamp. The loop stops once the next stamp would lie at or
                // beyond the segment end, and that overshoot becomes the new remainder.
                while (segmentDistance < fullDistance) {

                    // Weight multiplier from pencil pressure. A negative setting uses the pressure
                    // itself and a positive setting uses 1 - pressure. For example, a setting of
                    // 0.5 with pressure 0.8 gives 1 - 0.5 * 0.2 = 0.9.
                    fun setupPencilDynamics(): Float {
                        val currentPencilPressure = pencilPressure
                        return if (
                            pencilTouchDataAvailable &&
                            brushSettings.weightPressureDynamics != 0f &&
                            currentPencilPressure != null
                        ) {
                            val pressureTerm = if (brushSettings.weightPressureDynamics < 0) {
                                currentPencilPressure
                            } else {
                                1 - currentPencilPressure
                            }
                            1f - brushSettings.weightPressureDynamics.absoluteValue * pressureTerm
                        } else {
                            // No pencil data: neutral multiplier
                            1f
                        }
                    }

                    // Applies speed dynamics the same way on top of the pencil factor and
                    // brushWeight. A setting of -1 with speed value 0.3 gives brushWeight * 0.7 *
                    // pencilWeight.
                    fun setupVelocityDynamics(pencilWeight: Float): Float {
                        val velocityTerm = if(brushSettings.weightSpeedDynamics < 0) {
                            pressure
                        } else {
                            1-pressure
                        }
                        val velocityInfluence =
                            (1 - brushSettings.weightSpeedDynamics.absoluteValue * velocityTerm)
                        return brushWeight * velocityInfluence * pencilWeight
                    }

                    // Altitude is clamped to 0..1 and scaled by twice the tilt setting. For
                    // example, altitude 0.5 with setting -0.5 gives multiplier 0.5. A setting of
                    // -1 with altitude 1 bottoms out at 0.
                    fun setupTilt(velocityWeight: Float):Float {
                        return if (
                            pencilTouchDataAvailable &&
                            brushSettings.weightTiltDynamics != 0f
                        ) {
                            val tiltTerm =
                                altitudeAngle.coerceIn(0f, 1f) * (brushSettings.weightTiltDynamics * 2)

                            // Tilt multiplier is clamped so it never goes negative
                            max(
                                0f,
                                tiltTerm + 1f
                            ) * velocityWeight
                        } else {
                            velocityWeight
                        }
                    }

                    // Random shrink of up to weightJitter. A draw of 400 with weightJitter 0.5
                    // multiplies the size by 0.8. The result never drops below 0.01.
                    fun setupJitter(tiltWeight: Float): Float {
                        val jitterRand = CVJNINative.wyRandNextMod(wyRandPtr, 1000).toFloat() / 1000.0f
                        val jitterVariance = 1 - jitterRand * brushSettings.weightJitter
                        return max(0.01f, tiltWeight * jitterVariance)
                    }
                    // Size is built pencil pressure first, then speed, then tilt, then jitter.
                    // Each step multiplies the previous result, so their order does not change the
                    // product before the final floor.
                    val finalSize = setupJitter(setupTilt(setupVelocityDynamics(setupPencilDynamics())))

                    // The draws per stamp run in this order: size jitter, rotation, position, then
                    // intensity jitter. Reordering or adding a draw shifts which random value each
                    // parameter receives.
                    val rnd = CVJNINative.wyRandNextMod(wyRandPtr, 2000 ).toFloat() / 1000.0f - 1
                    val wiggle = (rnd * brushSettings.rotationalScatter) * 2 * PI.toFloat()
                    val randWyMod = CVJNINative.wyRandNextMod(wyRandPtr, 2000 ).toFloat() / 1000.0f - 1
                    // The draw maps to roughly -1..1 and is scaled by positionalScatter. It
                    // becomes a sideways offset across the stroke.
                    val randomOffset = randWyMod * brushSettings.positionalScatter

                    // The offset is perpendicular to the segment and scaled by half of
                    // brushWeight, not by the dynamic size. With brushWeight 20 and randomOffset
                    // 0.5, the stamp shifts 5 units sideways.
                    val scatteredPoint = addPoints(
                        currentPoint,
                        scalePoint(perpendicular, ((brushWeight/2) * randomOffset))
                    )

                    // Intensity from pencil pressure mirrors the weight rule but doubles the
                    // result and caps it at 1. For example, intensity 0.6 with multiplier 0.75
                    // gives 0.9.
                    fun setupPencilPressure(): Float {
                        val currentPencilPressure = pencilPressure
                        return if (
                            pencilTouchDataAvailable &&
                            brushSettings.intensityPressureDynamics != 0f &&
                            currentPencilPressure != null
                        ) {
                            val pressureTerm = if (brushSettings.intensityPressureDynamics < 0) {
                                currentPencilPressure
                            } else {
                                1 - currentPencilPressure
                            }
                            val dynamicPressure =
                                1f - brushSettings.intensityPressureDynamics.absoluteValue * pressureTerm

                            (brushIntensity * dynamicPressure * 2f).coerceAtMost(1f)
                        } else {
                            // No pencil data: static brush intensity
                            brushIntensity
                        }
                    }
                    // Tilt lowers intensity in proportion to the clamped altitude and the setting,
                    // and the result stays within 0..1. For example, 0.9 at altitude 0.5 with
                    // setting 0.4 gives 0.9 * 0.8 = 0.72.
                    fun setupPencilTilt(basePressure: Float): Float {
                        return if (
                            pencilTouchDataAvailable &&
                            brushSettings.intensityTiltDynamics != 0f
                        ) {
                            val tiltMultiplier = 1f - (altitudeAngle.coerceIn(0f, 1f) * (brushSettings.intensityTiltDynamics))
                            (basePressure * (tiltMultiplier)).coerceIn(0f, 1f)
                        } else {
                            // Fallback: return the pressure unmodified if tilt is off
                            basePressure
                        }
                    }

                    // Pencil pressure, then tilt
                    val pencilAdjustedPressure = setupPencilPressure()
                    val tiltAdjustedPressure = setupPencilTilt(pencilAdjustedPressure)

                    // Speed term for intensity uses the same sign rule as the weight speed
                    // dynamics.
                    val velocityFactor = if(brushSettings.intensitySpeedDynamics < 0) {
                        pressure
                    } else {
                        1-pressure
                    }
                    val velocityPressure = tiltAdjustedPressure

                    // A full-strength setting with speed value 1, when the setting is negative,
                    // multiplies the intensity by zero. The 0.01 floor below then keeps the stamp
                    // faintly visible.
                    val influenceMultiplier = 1f - (brushSettings.intensitySpeedDynamics.absoluteValue * velocityFactor)
                    val velocityPenalizedPressure = (velocityPressure * influenceMultiplier)

                    // Safety floor, preventing it from entirely vanishing.
                    val targetPressure = max((0.01f), velocityPenalizedPressure)

                    val randfPres = CVJNINative.wyRandNextMod(wyRandPtr, 1000).toFloat() / 1000.0f
                    // Intensity jitter works like size jitter. A draw of 200 with intensityJitter
                    // 1 scales the alpha by 0.8.
                    var dynamicPressure = 1 - randfPres * brushSettings.intensityJitter

                    // Apply jitter to the base value and clamp
                    val finalPressure = max(
                        (0.01f),
                        (targetPressure * dynamicPressure)
                    )

                    // Wiggle angle for this scatter position
                    val wiggledAngle = angle * brushSettings.angleDynamics + wiggle + baseAngle

                    // The four batch lists stay index-aligned. Entry i of each list describes the
                    // same stamp, which the vertex loop relies on.
                    pointsBatch.add(scatteredPoint)
                    anglesBatch.add(wiggledAngle)
                    sizesBatch.add(finalSize)
                    alphasBatch.add(finalPressure)



                    // Spacing is proportional to the stamp's own size, with a floor of 0.6. For
                    // example, spacing 0.1 with size 20 steps 2 units, but size 4 steps only 0.6
                    // instead of 0.4.
                    val separation = max( ( 0.6f ), ( brushSettings.spacing * finalSize ) )
                    val totalSteps = fullDistance / separation

                    // Linear interpolation of speed across the segment. For example, fullDistance
                    // 10 with separation 2 gives 5 steps, so a speed difference of 0.5 adds 0.1
                    // per stamp. Separation can change per stamp, so the step size varies with it.
                    val pressureVariable = pressureDiff / totalSteps

                    // Pencil pressure and altitude advance by the same per-step fraction as speed,
                    // only when pencil data exists at both ends.
                    if(pencilTouchDataAvailable && pressureDiffPencil != null && pencilPressure != null){
                        val altitudeDifferential = altitudeDiff / totalSteps
                        pencilPressure += (pressureDiffPencil / totalSteps)
                        altitudeAngle += altitudeDifferential
                    }

                    currentPoint = addPoints(
                        currentPoint,
                        scalePoint(unitVector, separation)
                    )// Add scaled step to current point align with the line
                    segmentDistance += separation // Add spacing for next point
                    pressure += pressureVariable
                }

                // Overshoot past this segment's end, which is zero or more, carried into the next
                // segment or the next chunk.
                remainder = segmentDistance - fullDistance

                // Appending after the loop keeps the shared lists in segment order.
                data.points.addAll(pointsBatch)
                data.angles.addAll(anglesBatch)
                data.sizes.addAll(sizesBatch)
                data.alphas.addAll(alphasBatch)
            }

        }

        // Stays null when there are no stamps or no color, which makes the method return null.
        var foo: Pair<FloatArray, DrawingVertexInfo>? = null

        if (data.points.isEmpty()) {
            TimberLogger.logDebug("fsp null", "data.points is empty")
        } else {
            val size = data.points.size

            // Each stamp needs 4 vertices, plus 2 degenerate link vertices between consecutive
            // stamps, at 10 floats each. For example, 3 stamps need (12 + 4) * 10 = 160 floats.
            val array = FloatArray(
                (
                        ((size * 4) +
                                ((size - 1) * 2)) * 10
                        )
            )

            val canvasWidth = canvasSize.x
            val canvasHeight = canvasSize.y

            val grainWidth = grainSize.x
            val grainHeight = grainSize.y

            val colorV = color

            if (colorV != null) {

                val red = colorV.red
                val green = colorV.green
                val blue = colorV.blue

                val m = brushSettings.grainControl.movement
                val s = brushSettings.grainControl.scale
                // z is 1 - zoom. Zoom 1 makes the grain scale ignore the stamp size, and zoom 0
                // makes it follow the size fully.
                val z = 1.0F - brushSettings.grainControl.zoom

                // Movement 0 uses only setupBoundsGrain and movement 1 only setupCanvasGrain. Anything
                // between is a linear blend, so the exact checks avoid computing the unused form.
                val isMTrue = m == 0f
                val isMFalse = m == 1f

                // Counts vertices written so far. It also sets the float offset, because each
                // vertex occupies 10 floats.
                var vertexIndex = 0

                // Rotates (x, y) about (cx, cy) by angle in radians, using the standard 2D
                // rotation formula.
                fun rotatePointPair(x: Float, y: Float, angle: Float, cx: Float, cy: Float): Pair<Float, Float> {
                    val cos = cos(angle)
                    val sin = sin(angle)
                    val dx = x - cx
                    val dy = y - cy
                    return Pair(dx * cos - dy * sin + cx, dx * sin + dy * cos + cy)
                }

                fun addPairs(p1: Pair<Float, Float>, p2: Pair<Float, Float>): Pair<Float, Float> {
                    return Pair(p1.first + p2.first, p1.second + p2.second)
                }

                fun subtractPairs(p1: Pair<Float, Float>, p2: Pair<Float, Float>): Pair<Float, Float> {
                    return Pair(p1.first - p2.first, p1.second - p2.second)
                }

                // Layout per vertex is clip-space x and y, red, green, blue, alpha, quad texture u
                // and v, then grain u and v. Clip space flips y. For example, on a 1000×800 canvas
                // the point (250, 200) maps to (-0.5, 0.5).
                fun writeVertex(array: FloatArray, offset: Int, pointX: Float, pointY: Float, vertexX: Float, vertexY: Float, grainX: Float, grainY: Float, alphaValue: Float) {
                    array[offset] = ((pointX * 2f) / canvasWidth) - 1f
                    array[offset + 1] = 1f - ((pointY * 2f) / canvasHeight)
                    array[offset + 2] = red
                    array[offset + 3] = green
                    array[offset + 4] = blue
                    array[offset + 5] = alphaValue
                    array[offset + 6] = vertexX
                    array[offset + 7] = vertexY
                    array[offset + 8] = grainX
                    array[offset + 9] = grainY
                }

                // Grain measured from the stamp's own box minimum, in units of the grain texture
                // size, and divided by the scale.
                fun setupBoundsGrain(x: Float, y: Float, sMinX: Float, sMinY: Float, sScale: Float): Pair<Float, Float> {
                    return Pair(
                        ((x - sMinX) / grainWidth) / sScale,
                        ((y - sMinY) / grainHeight) / sScale
                    )
                }

                // Grain measured from the origin in grain-texture units, with no per-stamp offset.
                fun setupCanvasGrain(x: Float, y: Float, sScale: Float): Pair<Float, Float> {
                    return Pair(
                        (x / grainWidth) / sScale,
                        (y / grainHeight) / sScale
                    )
                }

                // Linear mix of the two forms by movement. At 0.25, each coordinate is 0.75 of the
                // bounds value plus 0.25 of the canvas value.
                fun setupGrain(x: Float, y: Float, sMinX: Float, sMinY: Float, sScale: Float, sMovement: Float): Pair<Float, Float> {
                    val g1 = setupBoundsGrain(x, y, sMinX, sMinY, sScale)
                    val g2 = setupCanvasGrain(x, y, sScale)
                    val amount = sMovement

                    return Pair(
                        ((1 - amount) * g1.first) + (amount * g2.first),
                        ((1 - amount) * g1.second) + (amount * g2.second)
                    )
                }

                // An empty RectF starts the union. The first stamp's rectangle replaces it instead
                // of being unioned with the zero rectangle at the origin.
                var cumulativeBounds = RectF()

                for (index in 0..<size) {
                    val point = data.points[index]
                    val pointAngle = data.angles[index]
                    val pointSize = data.sizes[index]
                    val pointAlpha = data.alphas[index]
                    val pointHalfSize = pointSize / 2f

                    // 1. Base bounding box vertices
                    val minX = point.x - pointHalfSize
                    val minY = point.y - pointHalfSize
                    val maxX = point.x + pointHalfSize
                    val maxY = point.y + pointHalfSize

                    // The center equals the stamp point, so rotation happens about the stamp's own
                    // position.
                    val centerX = (minX + maxX) / 2f
                    val centerY = (minY + maxY) / 2f

                    // 2. Apply Rotation
                    val tl = rotatePointPair(minX, minY, pointAngle, centerX, centerY)
                    val tr = rotatePointPair(maxX, minY, pointAngle, centerX, centerY)
                    val bl = rotatePointPair(minX, maxY, pointAngle, centerX, centerY)
                    val br = rotatePointPair(maxX, maxY, pointAngle, centerX, centerY)

                    val sSize = 30f
                    val sBrushSize = pointSize

                    // Grain scale. For example, with scale 1 and zoom 0.5 (so z = 0.5), a stamp of
                    // size 60 gets 1 * (0.5 + 2 * 0.5) = 1.5, while size 30 gets exactly the
                    // scale.
                    val sScale = (s * ( (1f - z) + ( sBrushSize / sSize) * z) )


                    val globalMinX = firstStampPosition.x
                    val globalMinY = firstStampPosition.y

                    // Corners are expressed relative to firstStampPosition and shifted by
                    // grainOffset. Chunks that share these two values sample the grain from the
                    // same origin.
                    val tlDiff = subtractPairs(tl, Pair(globalMinX, globalMinY))
                    val trDiff = subtractPairs(tr, Pair(globalMinX, globalMinY))
                    val blDiff = subtractPairs(bl, Pair(globalMinX, globalMinY))
                    val brDiff = subtractPairs(br, Pair(globalMinX, globalMinY))

                    val tlFinal = addPairs(tlDiff, Pair(grainOffset.x, grainOffset.y))
                    val trFinal = addPairs(trDiff, Pair(grainOffset.x, grainOffset.y))
                    val blFinal = addPairs(blDiff, Pair(grainOffset.x, grainOffset.y))
                    val brFinal = addPairs(brDiff, Pair(grainOffset.x, grainOffset.y))

                    val tlG: Pair<Float, Float>
                    val trG: Pair<Float, Float>
                    val blG: Pair<Float, Float>
                    val brG: Pair<Float, Float>

                    // Picks one of the three grain forms from the movement setting. Only the
                    // middle case evaluates both forms.
                    if (isMTrue) {
                        tlG = setupBoundsGrain(tlFinal.first, tlFinal.second, minX, minY, sScale)
                        trG = setupBoundsGrain(trFinal.first, trFinal.second, minX, minY, sScale)
                        blG = setupBoundsGrain(blFinal.first, blFinal.second, minX, minY, sScale)
                        brG = setupBoundsGrain(brFinal.first, brFinal.second, minX, minY, sScale)
                    } else if (isMFalse) {
                        tlG = setupCanvasGrain(tlFinal.first, tlFinal.second, sScale)
                        trG = setupCanvasGrain(trFinal.first, trFinal.second, sScale)
                        blG = setupCanvasGrain(blFinal.first, blFinal.second, sScale)
                        brG = setupCanvasGrain(brFinal.first, brFinal.second, sScale)
                    } else {
                        tlG = setupGrain(tlFinal.first, tlFinal.second, minX, minY, sScale, m)
                        trG = setupGrain(trFinal.first, trFinal.second, minX, minY, sScale, m)
                        blG = setupGrain(blFinal.first, blFinal.second, minX, minY, sScale, m)
                        brG = setupGrain(brFinal.first, brFinal.second, minX, minY, sScale, m)
                    }

                    val rectF = RectF(minX, minY, maxX, maxY)
                    // The unrotated stamp square, expanded outward to whole pixels. For example,
                    // left 3.2 becomes 3 and right 7.1 becomes 8.
                    val expandedRect = RectF(
                        floor(rectF.left.toDouble()).toFloat(),
                        floor(rectF.top.toDouble()).toFloat(),
                        ceil(rectF.right.toDouble()).toFloat(),
                        ceil(rectF.bottom.toDouble()).toFloat()
                    )

                    // Unions into a fresh copy, so an earlier value is never changed in place.
                    if (cumulativeBounds.isEmpty) cumulativeBounds = expandedRect else cumulativeBounds = RectF(cumulativeBounds).apply { union(expandedRect) }

                    val offsetStart = vertexIndex * 10
                    // Every stamp after the first is preceded by a repeat of its top-left vertex.
                    // Together with the trailing bottom-right repeat, this produces degenerate
                    // triangles that separate stamps within one strip.
                    if(vertexIndex != 0) {
                            writeVertex(array, offsetStart, tl.first, tl.second, 0f, 0f, tlG.first, tlG.second, pointAlpha)
                            vertexIndex++
                    }
                    // Corners go in the order top-left, top-right, bottom-left, bottom-right,
                    // which forms a quad as two strip triangles. The u and v values 0 and 1
                    // address the stamp texture.
                    writeVertex(array, vertexIndex * 10, tl.first, tl.second, 0f, 0f, tlG.first, tlG.second, pointAlpha)
                    writeVertex(array, (vertexIndex + 1) * 10, tr.first, tr.second, 1f, 0f, trG.first, trG.second, pointAlpha)
                    writeVertex(array, (vertexIndex + 2) * 10, bl.first, bl.second, 0f, 1f, blG.first, blG.second, pointAlpha)
                    writeVertex(array, (vertexIndex + 3) * 10, br.first, br.second, 1f, 1f, brG.first, brG.second, pointAlpha)

                    vertexIndex += 4
                    // The last stamp gets no trailing repeat, matching the (size - 1) * 2 link
                    // vertices in the array size.
                    if (index != size - 1) {
                        writeVertex(array, vertexIndex * 10, br.first, br.second, 1f, 1f, brG.first, brG.second, pointAlpha)
                        vertexIndex++
                    }
                }
                // For two stamps the count is 4 + 1 + 1 + 4 = 10, which fills the array exactly.
                foo = array to DrawingVertexInfo(vertexIndex, cumulativeBounds)

            } else {
                TimberLogger.logDebug("fsp null", "color is null")
            }
        }

        // Reshapes the pair to also carry firstStampPosition, or passes null through.
        return foo?.let {
            it.first to (it.second to firstStampPosition)
        }
    }

    /**
     * Smudge counterpart of buildVertexData. It places stamps with speed and jitter dynamics only,
     * with no pencil or tilt. It returns BrushSample entries in the same strip layout. The
     * returned triple holds the count and bounds, firstStampPosition, and the last stamp placed.
     */
    fun buildPointBuffers(): Pair<
            ArrayList<BrushSample>,
            Triple<DrawingVertexInfo, PointF, PointF?>
            >? {

        val smudgeData = SmudgeData()
        // Tracks the most recent stamp so each new stamp can record its displacement from it. It
        // begins at the previous chunk's final stamp.
        var finalLastStampPosition: PointF? = lastStampPosition

        // A single-node stroke places nothing here, so the method returns null for it.
        if (nodes.size > 1) {
            val touchPoints = flattenSegments(nodes)

            for (index in 0 until touchPoints.size - 1) {
                val start = touchPoints[index].toPointF()
                val end = touchPoints[index + 1].toPointF()

                val fullDistance = distance(start, end)
                val direction = subtractPoints(end, start)
                val angle = atan2(direction.y, direction.x)
                val unitVector = if (fullDistance > 0) {
                    scalePoint(direction, 1f / fullDistance)
                } else {
                    PointF(1f, 1f)
                }
                val perpendicular = PointF(unitVector.y, -unitVector.x)
                val pressureDiff = touchPoints[index + 1].speed - touchPoints[index].speed

                var pressure = touchPoints[index].speed
                var segmentDistance = remainder
                var currentPoint = addPoints(
                    touchPoints[index].toPointF(),
                    scalePoint(unitVector, segmentDistance)
                )

                val baseAngle = brushSettings.angle * (PI.toFloat() / 180f)

                // Pre-allocate lists based on segment length
                val estimatedCapacity = max(((fullDistance - segmentDistance) / 0.6f).toInt() + 1, 1)

                val pointsBatch = ArrayList<PointF>(estimatedCapacity)
                val anglesBatch = ArrayList<Float>(estimatedCapacity)
                val sizesBatch = ArrayList<Float>(estimatedCapacity)
                val vectorsBatch = ArrayList<PointF>(estimatedCapacity)
                val alphasBatch = ArrayList<Float>(estimatedCapacity)

                // Spacing settings at or below 0.04 are treated as 0.04. For example, spacing 0.01
                // with size 50 steps 2 units rather than hitting the 0.6 floor.
                val spacingChosen = brushSettings.spacing <= 0.04f

                while (segmentDistance < fullDistance) {
                    // Weight comes from speed dynamics on brushWeight alone. Pencil pressure and
                    // tilt are not applied in this path.
                    val velocityFactor = if (brushSettings.weightSpeedDynamics < 0) pressure else 1 - pressure
                    val velocityInfluence = (1 - brushSettings.weightSpeedDynamics.absoluteValue * velocityFactor)
                    val targetPressure = brushWeight * velocityInfluence

                    // The draw order per stamp is size jitter, rotation, position, then intensity
                    // jitter, which matches buildVertexData.
                    val randfPres = CVJNINative.wyRandNextMod(wyRandPtr, 1000).toFloat() / 1000.0f
                    var dynamicPressure = 1 - randfPres * brushSettings.weightJitter

                    val finalSize = max(0.01f, (targetPressure * dynamicPressure))

                    val rnd = CVJNINative.wyRandNextMod(wyRandPtr, 2000).toFloat() / 1000.0f - 1
                    val wiggle = (rnd * brushSettings.rotationalScatter) * 2 * PI.toFloat()
                    val randWyMod = CVJNINative.wyRandNextMod(wyRandPtr, 2000).toFloat() / 1000.0f - 1
                    val randomOffset = randWyMod * brushSettings.positionalScatter

                    val scatteredPoint = addPoints(
                        currentPoint,
                        scalePoint(perpendicular, ((brushWeight / 2) * randomOffset))
                    )

                    // Alpha comes from brushIntensity with speed dynamics, floored at 0.01 before
                    // jitter.
                    val velocityTerm = if (brushSettings.intensitySpeedDynamics < 0) pressure else 1 - pressure
                    val velocityInfluence1 = (1 - brushSettings.intensitySpeedDynamics.absoluteValue * velocityTerm)
                    val velocityPressure = brushIntensity * velocityInfluence1
                    val targetPressure1 = max(0.01f, velocityPressure)

                    val randfPres1 = CVJNINative.wyRandNextMod(wyRandPtr, 1000).toFloat() / 1000.0f
                    var dynamicPressure1 = 1 - randfPres1 * brushSettings.intensityJitter
                    val finalPressure = max(0.01f, (targetPressure1 * dynamicPressure1))

                    val wiggledAngle = brushSettings.angleDynamics * angle + wiggle + baseAngle
                    // Displacement from the previous stamp, including the one from the prior
                    // chunk. It is zero only when no previous stamp is known.
                    val vector = if (finalLastStampPosition != null) subtractPoints(scatteredPoint, finalLastStampPosition) else PointF(0f, 0f)

                    pointsBatch.add(scatteredPoint)
                    sizesBatch.add(finalSize)
                    anglesBatch.add(wiggledAngle)
                    vectorsBatch.add(vector)
                    alphasBatch.add(finalPressure)
                    // The next stamp's vector is measured from this scattered position, not from
                    // the unscattered path point.
                    finalLastStampPosition = scatteredPoint

                    // Same size-proportional spacing as buildVertexData, with the 0.04 minimum
                    // factor applied.
                    val separation = if (spacingChosen) {
                        max(0.6f, finalSize * 0.04f)
                    } else {
                        max(0.6f, brushSettings.spacing * finalSize)
                    }

                    val totalSteps = fullDistance / separation
                    val pressureVariable = pressureDiff / totalSteps
                    currentPoint = addPoints(currentPoint, scalePoint(unitVector, separation))
                    segmentDistance += separation
                    pressure += pressureVariable
                }

                // Overshoot carried forward exactly as in buildVertexData.
                remainder = segmentDistance - fullDistance

                // Add the generated arrays all at once
                smudgeData.apply {
                    points.addAll(pointsBatch)
                    sizes.addAll(sizesBatch)
                    angles.addAll(anglesBatch)
                    vectors.addAll(vectorsBatch)
                    alphas.addAll(alphasBatch)
                }
            }
        }

        // With no stamps the method returns null, and the updated finalLastStampPosition is not
        // reported.
        val foo = if (smudgeData.points.isNotEmpty()) {
            val size = smudgeData.points.size
            val array = ArrayList<BrushSample>()

            val canvasWidth = canvasSize.x
            val canvasHeight = canvasSize.y
            val grainWidth = grainSize.x
            val grainHeight = grainSize.y

            val m = brushSettings.grainControl.movement
            val s = brushSettings.grainControl.scale
            val z = 1.0F - brushSettings.grainControl.zoom

            var cumulativeBounds = RectF()
            var vertexIndex = 0

            // Appends one vertex. Its fields are clip-space position, texture u and v, the raw
            // canvas position, the displacement scaled by canvas size, grain u and v, and alpha.
            fun addQuad(x: Float, y: Float, u: Float, v: Float, gu: Float, gv: Float, scaleX: Float, scaleY: Float, alpha: Float) {
                array.add(
                    BrushSample(
                        position = floatArrayOf(
                            ((x * 2f) / canvasWidth) - 1f,
                            1f - ((y * 2f) / canvasHeight)
                        ),
                        texturePosition = floatArrayOf(u, v),
                        outPosition = floatArrayOf(x, y),
                        takePosition = floatArrayOf(scaleX, scaleY),
                        grainPosition = floatArrayOf(gu, gv),
                        alpha = alpha
                    )
                )
            }

            fun rotate(p: PointF, angle: Float, cx: Float, cy: Float): PointF {
                val cos = cos(angle)
                val sin = sin(angle)
                val dx = p.x - cx
                val dy = p.y - cy
                return PointF(
                    dx * cos - dy * sin + cx,
                    dx * sin + dy * cos + cy
                )
            }

            // Chosen once per call from movement, so the per-vertex loop does not branch. The
            // sixth parameter is ignored by all three forms.
            val setupGrain: (PointF, Float, Float, Float, Float, Float, Float) -> PointF =
                if (m == 0f) {
                    { p, minX, minY, gW, gH, _, scale ->
                        PointF(
                            ((p.x - minX) / gW) / scale,
                            ((p.y - minY) / gH) / scale
                        )
                    }
                } else if (m == 1f) {
                    { p, _, _, gW, gH, _, scale ->
                        PointF(
                            (p.x / gW) / scale,
                            (p.y / gH) / scale
                        )
                    }
                } else {
                    { p, minX, minY, gW, gH, _, scale ->
                        val g1x = ((p.x - minX) / gW) / scale
                        val g1y = ((p.y - minY) / gH) / scale

                        val g2x = (p.x / gW) / scale
                        val g2y = (p.y / gH) / scale
                        val mv = m
                        val inv = 1f - mv
                        PointF(inv * g1x + mv * g2x, inv * g1y + mv * g2y)
                    }
                }

            // Each index reads the same position in the five index-aligned smudge lists.
            for (index in 0 until size) {
                val point = smudgeData.points[index]
                val pointSize = smudgeData.sizes[index]
                val pointAngle = smudgeData.angles[index]
                val pointVector = smudgeData.vectors[index]
                val pointAlpha = smudgeData.alphas[index]

                val half = pointSize / 2f
                val cx = point.x
                val cy = point.y

                val rectF =
                    RectF(cx - half, cy - half, cx + half, cy + half)

                val expandedRect = RectF(
                    floor(rectF.left.toDouble()).toFloat(),
                    floor(rectF.top.toDouble()).toFloat(),
                    ceil(rectF.right.toDouble()).toFloat(),
                    ceil(rectF.bottom.toDouble()).toFloat()
                )

                cumulativeBounds =
                    if (cumulativeBounds.isEmpty) {
                        expandedRect
                    } else {
                        RectF(cumulativeBounds).apply { union(expandedRect) }
                    }

                val centerX = rectF.centerX()
                val centerY = rectF.centerY()

                val baseTL = PointF(rectF.left, rectF.top)
                val baseTR = PointF(rectF.right, rectF.top)
                val baseBL = PointF(rectF.left, rectF.bottom)
                val baseBR = PointF(rectF.right, rectF.bottom)

                val tl = rotate(baseTL, pointAngle, centerX, centerY)
                val tr = rotate(baseTR, pointAngle, centerX, centerY)
                val bl = rotate(baseBL, pointAngle, centerX, centerY)
                val br = rotate(baseBR, pointAngle, centerX, centerY)

                val sBrushSize = pointSize
                // Same grain-scale rule as buildVertexData, with 30 as the reference stamp size.
                val sScale = s * ((1f - z) + ((sBrushSize / 30f) * z))

                // Shifts a corner so grain is measured from firstStampPosition plus grainOffset.
                fun getGrainPos(p: PointF) =
                    addPoints(
                        subtractPoints(p, firstStampPosition),
                        grainOffset
                    )

                val tlGrainSpace = getGrainPos(tl)
                val trGrainSpace = getGrainPos(tr)
                val blGrainSpace = getGrainPos(bl)
                val brGrainSpace = getGrainPos(br)

                val gTL = setupGrain(tlGrainSpace, rectF.left, rectF.top, grainWidth, grainHeight, s, sScale)
                val gTR = setupGrain(trGrainSpace, rectF.left, rectF.top, grainWidth, grainHeight, s, sScale)
                val gBL = setupGrain(blGrainSpace, rectF.left, rectF.top, grainWidth, grainHeight, s, sScale)
                val gBR = setupGrain(brGrainSpace, rectF.left, rectF.top, grainWidth, grainHeight, s, sScale)

                // Displacement as a fraction of the canvas. For example, a 100-unit move on a
                // 1000-wide canvas gives x = 0.1. All vertices of one stamp share it.
                val scaledVectTL = PointF(
                    pointVector.x / canvasWidth,
                    pointVector.y / canvasHeight
                )

                // Leading top-left repeat, as in buildVertexData. Here vertexIndex only counts
                // vertices and ends equal to the list size.
                if(vertexIndex != 0){
                    addQuad(tl.x, tl.y, 0f, 0f, gTL.x, gTL.y, scaledVectTL.x, scaledVectTL.y, pointAlpha)
                    vertexIndex++
                }
                addQuad(tl.x, tl.y, 0f, 0f, gTL.x, gTL.y, scaledVectTL.x, scaledVectTL.y, pointAlpha)
                addQuad(tr.x, tr.y, 1f, 0f, gTR.x, gTR.y, scaledVectTL.x, scaledVectTL.y, pointAlpha)
                addQuad(bl.x, bl.y, 0f, 1f, gBL.x, gBL.y, scaledVectTL.x, scaledVectTL.y, pointAlpha)
                addQuad(br.x, br.y, 1f, 1f, gBR.x, gBR.y, scaledVectTL.x, scaledVectTL.y, pointAlpha)
                vertexIndex += 4

                if (index != size - 1) {
                    addQuad(br.x, br.y, 1f, 1f, gBR.x, gBR.y, scaledVectTL.x, scaledVectTL.y, pointAlpha)
                    vertexIndex++
                }


            }

            // Pairs the samples with the vertex count and the union of whole-pixel stamp boxes.
            array to DrawingVertexInfo(vertexIndex, cumulativeBounds)

        } else {


            null
        }


        // Adds the grain origin and the last stamp placed, so a following chunk can continue both
        // the grain and the smudge vectors.
        return foo?.let {
            it.first to Triple(it.second, firstStampPosition, finalLastStampPosition)
        }
    }
}
