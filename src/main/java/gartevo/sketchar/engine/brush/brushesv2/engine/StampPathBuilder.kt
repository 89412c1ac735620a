/*
 * Turns a stroke's Bezier nodes into brush stamps, then packs them into one triangle-strip vertex
 * buffer. buildStamps flattens each pair of nodes into touch points and walks each straight piece
 * at a spacing set by the current stamp size. Each stamp's position, size, angle and alpha come
 * from brush settings, speed, stylus pressure and draws from the native wyRand generator. The
 * leftover spacing at the end of a piece is kept in remainder, so the next piece continues the
 * same rhythm. Stamps are then expanded into rotated quads carrying clip-space position, color,
 * texture and grain coordinates measured from firstStampPosition.
 */
package gartevo.sketchar.engine.brush.brushesv2.engine

import android.graphics.PointF
import android.graphics.RectF
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.draw.gpu.CVJNINative
import gartevo.sketchar.engine.brush.brushes.BrushColor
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

class StampPathBuilder(
    private val nodes: List<BezierNode>,
    private val canvasSize: PointF,
    private val grainSize: PointF,
    val tool: ToolType,
    val brushSettings: BrushSettings,
    private val brushWeight: Float,
    private val brushIntensity: Float,
    private val grainOffset: PointF,
    remainder: Float,
    private val initialFirstStampPosition: PointF?,
    private val lastStampPosition: PointF?,
    private val wyRandPtr: Long
) {

    /**
     * Must be set before buildStamps runs; while it is null, buildStamps logs and returns null
     * instead of vertices.
     */
    var color: BrushColor? = null

    /**
     * Returns the vertex array, a DrawingVertexInfo with vertex count and pixel-snapped bounds,
     * and firstStampPosition, or null when no stamp was produced or color is unset. It also
     * overwrites remainder, so a second call starts from the updated value.
     */
    fun buildStamps(): Pair<FloatArray, Pair<DrawingVertexInfo, PointF>>? {
        fun PointF.addPoints(other: PointF): PointF = PointF(x + other.x, y + other.y)

        fun PointF.multiply(factor: Float): PointF = PointF(x * factor, y * factor)

        fun translate(x: Float, y: Float, dx: Float, dy: Float): Pair<Float, Float> = x + dx to y + dy

        fun subtract(x: Float, y: Float, dx: Float, dy: Float): Pair<Float, Float> = x - dx to y - dy

        // Rotates (x, y) around the pivot by angle radians
        fun rotate(x: Float, y: Float, angle: Float, pivotX: Float, pivotY: Float): Pair<Float, Float> {
            // With y growing downward on the canvas, a positive angle turns the point clockwise on
            // screen.
            val sin = sin(angle)
            val cos = cos(angle)
            val dx = x - pivotX
            val dy = y - pivotY
            return cos * dx - sin * dy + pivotX to cos * dy + sin * dx + pivotY
        }

        // Grain UV that moves together with the stamp
        fun relativeGrainUv(
            x: Float, y: Float, left: Float, top: Float,
            grainWidth: Float, grainHeight: Float, scale: Float
        ): Pair<Float, Float> = (x - left) / grainWidth / scale to (y - top) / grainHeight / scale

        // Grain UV fixed to the canvas
        fun absoluteGrainUv(
            x: Float, y: Float, grainWidth: Float, grainHeight: Float, scale: Float
        ): Pair<Float, Float> = x / grainWidth / scale to y / grainHeight / scale

        // Mix of both grain UVs weighted by the grain movement
        fun blendedGrainUv(
            x: Float, y: Float, left: Float, top: Float,
            grainWidth: Float, grainHeight: Float, scale: Float, movement: Float
        ): Pair<Float, Float> {
            // Example: movement 0.25 gives 25% of the absolute UV plus 75% of the relative UV.
            val (relativeX, relativeY) = relativeGrainUv(x, y, left, top, grainWidth, grainHeight, scale)
            val (absoluteX, absoluteY) = absoluteGrainUv(x, y, grainWidth, grainHeight, scale)
            val inverse = 1 - movement
            return absoluteX * movement + relativeX * inverse to absoluteY * movement + relativeY * inverse
        }

        var data = DrawingData()
        // A single node gives exactly one stamp at its anchor with full brushWeight; only
        // rotational scatter applies, with no speed, pressure, jitter or positional scatter.
        if (nodes.size == 1) {
            nodes.firstOrNull()?.anchorPoint?.let { point ->
                val position = point.toPointF()
                // The draw is divided by 1000 and shifted by 1; if it lies in 0 until 2000, the
                // factor spans [-1, 1), giving up to rotationalScatter full turns either way.
                val rotationalScatter =
                    ((CVJNINative.wyRandNextMod(
                        wyRandPtr,
                        2000
                    ) / 1000f) - 1) * brushSettings.rotationalScatter * PI.toFloat() * 2

                // brushSettings.angle is in degrees; 90 becomes about 1.571 radians.
                val angle = (brushSettings.angle * (PI.toFloat() / 180)) + rotationalScatter
                val points2 = mutableListOf(position)
                val angles2 = mutableListOf(angle)
                val sizes2 = mutableListOf(brushWeight)
                // Floored at 0.01, so intensity 0 still yields alpha 0.01.
                val alphas2 = mutableListOf(max(0.01f, brushIntensity))
                data = DrawingData(points2, angles2, sizes2, alphas2)
            }
        } else {
            val interpolatedPoints = if (nodes.size == 1) {
                listOf(nodes.first().anchorPoint)
            } else {
                // Concatenates the flattened points of every node pair; a pair with equal anchors
                // adds nothing.
                val points = mutableListOf<TouchPoint>()
                for (i in 0..nodes.size - 2) {
                    val bezier = BezierSegment(nodes[i], nodes[i + 1])
                    if (nodes[i].anchorPoint != nodes[i + 1].anchorPoint) {
                        points += bezier.flatten()
                    }
                }
                points
            }
            // Walks each straight piece between consecutive flattened points, placing stamps along
            // it starting remainder units in.
            for (i in 0..interpolatedPoints.size - 2) {
                val point1TP = interpolatedPoints[i]
                val point2TP = interpolatedPoints[i + 1]
                val point1 = point1TP.toPointF()
                val point2 = point2TP.toPointF()
                val distance = sqrt(
                    (point1.x - point2.x).pow(2) + (point1.y - point2.y)
                        .pow(2)
                )
                val diffPoint = PointF(point2.x - point1.x, point2.y - point1.y)
                val baseAngle = atan2(diffPoint.y, diffPoint.x)
                // A zero-length piece gets a placeholder direction; the loop below then runs only
                // if remainder is negative.
                val norm = if (distance > 0) diffPoint.multiply(1f / distance) else PointF(1f, 1f)
                val orthNorm = PointF(norm.y, -norm.x)
                val speedDiff = point2TP.speed - point1TP.speed
                var currentSpeed = point1TP.speed
                // remainder is the property, not the constructor parameter, so each piece starts
                // from the previous piece's leftover. Example: leftover 0.5, length 3, spacing 1
                // places stamps at 0.5, 1.5 and 2.5 and leaves 0.5.
                var cursor = point1TP.toPointF().addPoints(norm.multiply(remainder))
                var traveled = remainder
                val angle = brushSettings.angle * (PI.toFloat() / 180)
                val pencil1 = point1TP.pencilTouchData
                val pencil2 = point2TP.pencilTouchData
                // Pressure is interpolated only when both ends carry stylus data; otherwise
                // pressure dynamics are skipped for the whole piece.
                val pressureDiff = if (pencil1 != null && pencil2 != null) {
                    pencil2.pressure - pencil1.pressure
                } else {
                    null
                }
                var currentPressure = if (pencil1 != null && pencil2 != null) {
                    pencil1.pressure
                } else {
                    null
                }

                val capacity = max(((distance - traveled) / 0.6f).toInt() + 1, 1)
                val drawingData = DrawingData(
                    ArrayList<PointF>(),
                    ArrayList<Float>(),
                    ArrayList<Float>(),
                    ArrayList<Float>()
                )

                while (traveled < distance) {
                    val weight: Float
                    // Example: brushWeight 20, weightSpeedDynamics 0.5, speed 0.4 gives 20 * (1 -
                    // 0.5 * 0.6) = 14; a negative setting uses speed instead of 1 - speed.
                    // weightPressureDynamics 0.5 with pressure 0.8 multiplies by 1 - 0.5 * 0.2 =
                    // 0.9.
                    if (pencil1 != null && pencil2 != null && brushSettings.weightPressureDynamics != 0f && currentPressure != null) {
                        val pressureProcessed =
                            if (brushSettings.weightPressureDynamics < 0) currentPressure else 1 - currentPressure

                        weight =
                            brushWeight * (1 - abs(brushSettings.weightSpeedDynamics) * if (brushSettings.weightSpeedDynamics < 0) currentSpeed else 1 - currentSpeed) * (1f - abs(
                                brushSettings.weightPressureDynamics
                            ) * pressureProcessed)
                    } else {
                        weight =
                            brushWeight * (1 - abs(brushSettings.weightSpeedDynamics) * if (brushSettings.weightSpeedDynamics < 0) currentSpeed else 1 - currentSpeed)
                    }
                    // Per stamp the generator is drawn four times in this order: weight jitter,
                    // rotational scatter, positional scatter, intensity jitter.
                    val weightJitter = CVJNINative.wyRandNextMod(
                        wyRandPtr,
                        1000
                    ) / 1000f * brushSettings.weightJitter

                    // Despite the name, this is the stamp's side length in canvas units, floored
                    // at 0.01.
                    val sizeMultiplier = max(0.01f, (1 - weightJitter) * weight)

                    val angleRotationalScatter =
                        ((CVJNINative.wyRandNextMod(
                            wyRandPtr,
                            2000
                        ) / 1000f) - 1) * brushSettings.rotationalScatter * PI.toFloat() * 2

                    val positionalScatter =
                        ((CVJNINative.wyRandNextMod(
                            wyRandPtr,
                            2000
                        ) / 1000f) - 1) * brushSettings.positionalScatter

                    // Pushes the stamp sideways along the unit vector perpendicular to the piece,
                    // by up to positionalScatter * brushWeight / 2; it uses the base brushWeight,
                    // not this stamp's size.
                    val positionOffset =
                        orthNorm.multiply(positionalScatter * (brushWeight / 2))

                    val position = cursor.addPoints(positionOffset)

                    val alpha: Float

                    // With pressure dynamics, alpha is doubled and capped at 1. Example: intensity
                    // 0.4, intensityPressureDynamics 0.5 and pressure 0.8 give 1 - 0.5 * 0.2 =
                    // 0.9, then 0.4 * 0.9 * 2 = 0.72. Without them, alpha stays 0.4.
                    if (pencil1 != null && pencil2 != null && brushSettings.intensityPressureDynamics != 0f && currentPressure != null) {
                        val pressure =
                            if (brushSettings.intensityPressureDynamics < 0) currentPressure else 1 - currentPressure
                        val value =
                            1 - (abs(brushSettings.intensityPressureDynamics) * (pressure))
                        alpha = min(brushIntensity * value * 2f, 1f)
                    } else {
                        alpha = brushIntensity
                    }

                    // Speed follows the weight rule: a negative setting uses speed, a positive one
                    // 1 - speed; the result is floored at 0.01.
                    val speedProcessed =
                        if (brushSettings.intensitySpeedDynamics < 0) currentSpeed else 1 - currentSpeed
                    val speedAlpha = max(
                        0.01f, (1 - abs(brushSettings.intensitySpeedDynamics) * speedProcessed) * alpha
                    )

                    // Intensity jitter removes up to intensityJitter of the alpha, again floored
                    // at 0.01.
                    val finalAlpha = max(
                        0.01f,
                        (1 - CVJNINative.wyRandNextMod(
                            wyRandPtr,
                            1000
                        ) / 1000f * brushSettings.intensityJitter) * speedAlpha
                    )

                    // angleDynamics 1 turns the stamp with the piece direction; 0 keeps only the
                    // brush angle plus scatter.
                    val finalAngle =
                        (brushSettings.angleDynamics * baseAngle) + angleRotationalScatter + angle

                    drawingData.points.add(position)
                    drawingData.sizes.add(sizeMultiplier)
                    drawingData.angles.add(finalAngle)
                    drawingData.alphas.add(finalAlpha)

                    // Spacing depends on this stamp's size, so big stamps sit farther apart.
                    // Setting 0.1 with size 20 steps 2 units; size 3 would give 0.3, raised to
                    // 0.6.
                    val spacing =
                        max( // minimum step between stamps
                            0.6f,
                            brushSettings.spacing * sizeMultiplier
                        )
                    // Speed and pressure advance by their difference over this step count,
                    // approximating a linear ramp. Example: distance 10, spacing 2 and speed
                    // difference 0.5 add 0.1 per stamp.
                    val stepCount = distance / spacing
                    val speedIncrement = speedDiff / stepCount
                    if (pencil1 != null && pencil2 != null && pressureDiff != null && currentPressure != null) {
                        val pressureIncrement = pressureDiff / stepCount
                        currentPressure = currentPressure?.plus(pressureIncrement)
                    }
                    cursor = cursor.addPoints(norm.multiply(spacing))
                    traveled += spacing
                    currentSpeed += speedIncrement
                }
                // Overshoot past the piece end, carried into the next piece. If remainder already
                // exceeded distance, no stamp was placed and it shrinks by distance: 5 over length
                // 3 leaves 2.
                remainder = traveled - distance

                // Appends this piece's stamps, keeping the four lists index-aligned.
                data.also { acdata ->
                    acdata.points.addAll(drawingData.points)
                    acdata.angles.addAll(drawingData.angles)
                    acdata.sizes.addAll(drawingData.sizes)
                    acdata.alphas.addAll(drawingData.alphas)
                }
            }
        }
        // Vertex layout: x, y, r, g, b, a, tx, ty, gx, gy (10 floats per vertex)
        // All stamps form one triangle strip, joined by degenerate vertices.
        val vertexData = if (data.points.isEmpty()) {
            TimberLogger.logDebug("fsp null", "data.points is empty")
            null
        } else {
            // Each stamp takes 4 vertices, plus 2 degenerate joins between neighbours. Example: 3
            // stamps give 3 * 4 + 2 * 2 = 16 vertices, 160 floats.
            val stampCount = data.points.size
            val lastIndex = stampCount - 1
            val vertices = FloatArray((lastIndex * 2 + stampCount * 4) * 10) // stamps + degenerates

            // Starts empty; the first stamp's rectangle replaces it instead of being unioned with
            // it.
            var minV = RectF()
            val w = canvasSize.x
            val h = canvasSize.y
            val grainCanvasWidth = grainSize.x
            val grainCanvasHeight = grainSize.y

            val brushColor = color
            if (brushColor != null) {
                val r = brushColor.red
                val g = brushColor.green
                val b = brushColor.blue
                val movementValue = brushSettings.grainControl.movement
                val grainScale = brushSettings.grainControl.scale
                // zoom 1 keeps the grain scale fixed; zoom 0 scales it fully with stamp size.
                val zoomValue = 1f - brushSettings.grainControl.zoom
                val noMovement = movementValue == 0f
                val fullMovement = movementValue == 1f
                val firstX = firstStampPosition.x
                val firstY = firstStampPosition.y
                val offsetX = grainOffset.x
                val offsetY = grainOffset.y

                fun emitVertex(
                    offset: Int, x: Float, y: Float, u: Float, v: Float, gx: Float, gy: Float, alpha: Float
                ) {
                    // Maps canvas pixels to clip space with y flipped: for w 1000, x 250 becomes
                    // -0.5. y 0 maps to 1 at the top, y h to -1.
                    vertices[offset] = x * 2f / w - 1f; vertices[offset + 1] = 1f - y * 2f / h
                    vertices[offset + 2] = r; vertices[offset + 3] = g; vertices[offset + 4] = b
                    vertices[offset + 5] = alpha
                    vertices[offset + 6] = u; vertices[offset + 7] = v
                    vertices[offset + 8] = gx; vertices[offset + 9] = gy
                }

                // index of the next vertex
                var t = 0

                for (i in 0 until stampCount) {
                    val point = data.points[i]
                    val angle = data.angles[i]
                    val size = data.sizes[i]
                    val alpha = data.alphas[i]

                    // A square of side size centred on point, so cX and cY equal the point.
                    val left = point.x - (size / 2)
                    val top = point.y - (size / 2)
                    val right = point.x + (size / 2)
                    val bottom = point.y + (size / 2)
                    val cX = (left + right) / 2
                    val cY = (top + bottom) / 2

                    // ROTATION
                    val (tlX, tlY) = rotate(left, top, angle, cX, cY)
                    val (trX, trY) = rotate(right, top, angle, cX, cY)
                    val (blX, blY) = rotate(left, bottom, angle, cX, cY)
                    val (brX, brY) = rotate(right, bottom, angle, cX, cY)

                    // Example: size 60, zoom 0.5 and scale 1 give 0.5 + 2 * 0.5 = 1.5; at size 30
                    // the result always equals grainScale.
                    val sizeScaleU = (1f - zoomValue + size / 30f * zoomValue) * grainScale

                    // Grain coordinates are corner positions measured from firstStampPosition and
                    // shifted by grainOffset, giving every stamp one shared grain origin.
                    val tlShift = subtract(tlX, tlY, firstX, firstY)
                    val (tlGx, tlGy) = translate(tlShift.first, tlShift.second, offsetX, offsetY)
                    val trShift = subtract(trX, trY, firstX, firstY)
                    val (trGx, trGy) = translate(trShift.first, trShift.second, offsetX, offsetY)
                    val blShift = subtract(blX, blY, firstX, firstY)
                    val (blGx, blGy) = translate(blShift.first, blShift.second, offsetX, offsetY)
                    val brShift = subtract(brX, brY, firstX, firstY)
                    val (brGx, brGy) = translate(brShift.first, brShift.second, offsetX, offsetY)

                    // Movement 0 or 1 uses the pure form; any other value blends both.
                    val (tlUx, tlUy) = if (noMovement) {
                        relativeGrainUv(tlGx, tlGy, left, top, grainCanvasWidth, grainCanvasHeight, sizeScaleU)
                    } else if (fullMovement) {
                        absoluteGrainUv(tlGx, tlGy, grainCanvasWidth, grainCanvasHeight, sizeScaleU)
                    } else {
                        blendedGrainUv(tlGx, tlGy, left, top, grainCanvasWidth, grainCanvasHeight, sizeScaleU, movementValue)
                    }
                    val (trUx, trUy) = if (noMovement) {
                        relativeGrainUv(trGx, trGy, left, top, grainCanvasWidth, grainCanvasHeight, sizeScaleU)
                    } else if (fullMovement) {
                        absoluteGrainUv(trGx, trGy, grainCanvasWidth, grainCanvasHeight, sizeScaleU)
                    } else {
                        blendedGrainUv(trGx, trGy, left, top, grainCanvasWidth, grainCanvasHeight, sizeScaleU, movementValue)
                    }
                    val (blUx, blUy) = if (noMovement) {
                        relativeGrainUv(blGx, blGy, left, top, grainCanvasWidth, grainCanvasHeight, sizeScaleU)
                    } else if (fullMovement) {
                        absoluteGrainUv(blGx, blGy, grainCanvasWidth, grainCanvasHeight, sizeScaleU)
                    } else {
                        blendedGrainUv(blGx, blGy, left, top, grainCanvasWidth, grainCanvasHeight, sizeScaleU, movementValue)
                    }
                    val (brUx, brUy) = if (noMovement) {
                        relativeGrainUv(brGx, brGy, left, top, grainCanvasWidth, grainCanvasHeight, sizeScaleU)
                    } else if (fullMovement) {
                        absoluteGrainUv(brGx, brGy, grainCanvasWidth, grainCanvasHeight, sizeScaleU)
                    } else {
                        blendedGrainUv(brGx, brGy, left, top, grainCanvasWidth, grainCanvasHeight, sizeScaleU, movementValue)
                    }

                    // Bounds of all stamps so far
                    val newRect = RectF(floor(left), floor(top), ceil(right), ceil(bottom))
                    // Running bounds, snapped outward to whole pixels by floor and ceil.
                    val minValue = if (!minV.isEmpty) {
                        val rect = RectF(minV)
                        rect.union(newRect)
                        rect
                    } else {
                        newRect
                    }

                    // Triangle strip per stamp: TL, TR, BL, BR.
                    // Degenerate link: TL repeated before every stamp but the first, BR repeated after every stamp but the last.
                    if (t != 0) {
                        // Repeating TL after the previous stamp's trailing BR forms zero-area
                        // triangles, so the strip jumps between quads without filling the gap.
                        emitVertex(t * 10, tlX, tlY, 0f, 0f, tlUx, tlUy, alpha)
                        t++
                    }
                    emitVertex(t * 10, tlX, tlY, 0f, 0f, tlUx, tlUy, alpha)             // TL
                    emitVertex((t + 1) * 10, trX, trY, 1f, 0f, trUx, trUy, alpha)       // TR
                    emitVertex((t + 2) * 10, blX, blY, 0f, 1f, blUx, blUy, alpha)       // BL
                    emitVertex((t + 3) * 10, brX, brY, 1f, 1f, brUx, brUy, alpha)       // BR
                    val next = t + 4
                    // The last stamp gets no trailing duplicate. t then equals the vertex count
                    // allotted to the array.
                    if (i != lastIndex) {
                        emitVertex(next * 10, brX, brY, 1f, 1f, brUx, brUy, alpha)
                        t += 5
                    } else {
                        t = next
                    }

                    minV = minValue
                }
                val vertexInfo = DrawingVertexInfo(t, minV)
                vertices to vertexInfo
            } else {
                TimberLogger.logDebug("fsp null", "color is null")
                null
            }
        }
        // Attaches firstStampPosition to the result alongside the vertex data.
        return vertexData?.let { (vertices, vertexInfo) -> vertices to (vertexInfo to firstStampPosition) }
    }

    /**
     * Starts at the constructor value. buildStamps overwrites it after each piece, so afterwards
     * it holds the leftover spacing past the last piece. Only this class can set it.
     */
    var remainder: Float = remainder
        private set
        get

    /**
     * The grain origin used by buildStamps. With empty nodes and no initial position, construction
     * throws NoSuchElementException.
     */
    val firstStampPosition: PointF =
        initialFirstStampPosition ?: nodes.first().anchorPoint.toPointF()


}
