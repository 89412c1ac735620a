/*
 * Turns a stroke, given as Bezier nodes, into per-vertex data for drawing brush stamps as one
 * triangle strip. paint() yields a packed float array for colored stamps, and smudge() yields a
 * list of BrushSample records that also carry per-stamp motion vectors. Both flatten the nodes
 * into touch points and walk each consecutive pair with a sampler. The sampler places stamps at
 * spacing-based steps and applies size, opacity, rotation and scatter dynamics; a vertex builder
 * then rotates each stamp's square, computes grain UVs and joins the quads with repeated vertices.
 * The mutable remainder is shared across segments: each sampler starts that far into its segment
 * and leaves its overshoot there for the next one and for the caller. Every stamp draws from the
 * native random generator behind wyRandPtr, so output depends on that generator's state, and color
 * must be set before paint() or nothing is produced.
 */
package gartevo.sketchar.brush.brushesv2.engine

import android.graphics.PointF
import android.graphics.RectF
import gartevo.sketchar.base.L
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.brush.brushes.HSVColor
import gartevo.sketchar.draw.gpu.CVJNINative
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * remainder is read and overwritten by both segment samplers, so after paint() or smudge() it
 * holds the distance already walked past the last point. wyRandPtr is only ever handed to
 * CVJNINative.wyRandNextMod, whose state advances with each draw. lastStampPosition seeds the
 * first smudge direction.
 */
class PaintPath(
    val nodes: List<BezierNode>,
    val canvasSize: PointF,
    val grainSize: PointF,
    val tool: ToolType,
    val brushSettings: BrushSettings,
    val brushWeight: Float,
    val brushIntensity: Float,
    val grainOffset: PointF,
    var remainder: Float,
    val firstStampPosition_: PointF?,
    val lastStampPosition: PointF?,
    val wyRandPtr: Long
) {

    /**
     * drawingVertices reads only the red, green and blue properties of this color, and returns
     * null while it is unset.
     */
    var color: HSVColor? = null


    /**
     * Evaluated once at construction; when firstStampPosition_ is null the nodes list must be
     * non-empty, because first() throws on an empty list. Every grain coordinate is measured
     * relative to this point.
     */
    val firstStampPosition = firstStampPosition_ ?: nodes.first().anchorPoint.toPointF()

    /**
     * With one node the result is just its anchor. Otherwise each consecutive node pair forms a
     * segment whose flattened points are appended in order, so 3 nodes give two segments. An empty
     * node list, or two nodes with equal anchors, gives an empty list.
     */
    private fun flattenPoints(nodes: List<BezierNode>): List<TouchPoint> {
        if (nodes.size == 1) {
            return listOf(nodes.first().anchorPoint)
        }

        val points = mutableListOf<TouchPoint>()
        for (i in 0 until nodes.size - 1) {
            val segment = BezierSegment(startNode = nodes[i], endNode = nodes[i + 1])
            // Pairs whose anchors compare equal add nothing, so zero-length segments do not
            // produce points.
            if (nodes[i].anchorPoint != nodes[i + 1].anchorPoint) {
                points.addAll(segment.flatten())
            }
        }
        return points
    }

    /**
     * Builds one BrushSample per strip vertex: four corners per stamp, plus a copy of the top-left
     * before every stamp but the first and a copy of the bottom-right after every stamp but the
     * last. For example, 3 stamps give 12 + 2 + 2 = 16 samples. sizes, angles, vectors and alphas
     * are read at the same index as points, so each must be at least as long as points.
     */
    fun smudgeVertices(data: SmudgeData): Pair<MutableList<BrushSample>, DrawingVertexInfo>? {
        data.let {
            // Early exit check
            if (it.points.isEmpty()) {
                return null
            }

            val vertices = mutableListOf<BrushSample>()
            // Starts as an all-zero RectF, which reports isEmpty, so the first stamp's bounds
            // replace it instead of being unioned with the origin.
            var rect = RectF()

            val cW = canvasSize.x
            val cH = canvasSize.y
            val gW = grainSize.x
            val gH = grainSize.y

             // Grain settings
             val grainMovement = brushSettings.grainControl.movement
             val grainScale = brushSettings.grainControl.scale
             // With zoom 1 this is 0 and stamp size no longer changes the grain scale; with zoom 0
             // the size has full effect.
             val grainMovementEffective = 1f - brushSettings.grainControl.zoom
             
             // Grain mapping depends on how much the grain follows the stamp or the canvas
             val grainCoordsCalculator: (PointF, Float, Float, Float, Float, Float, Float) -> PointF = when {
                 grainMovement == 0f -> ::calculateStampGrainCoords
                 // Canvas mapping does not depend on the stamp's top-left, so minX and minY are
                 // dropped here.
                 grainMovement == 1f -> { point, _, _, grainWidth, grainHeight, grainSize, effectiveSize ->
                     calculateCanvasGrainCoords(point, grainWidth, grainHeight, grainSize, effectiveSize)
                 }
                 else -> {
                     { point, minX, minY, grainWidth, grainHeight, grainSize, effectiveSize ->
                         calculateMixedGrainCoords(point, minX, minY, grainWidth, grainHeight, grainSize, effectiveSize, grainMovement)
                    }
                }
            }

            var offset = 0

            for (i in it.points.indices) {
                val center = it.points[i]
                val size = it.sizes[i]
                val rotationAngle = it.angles[i]
                val direction = it.vectors[i]
                val opacity = it.alphas[i]
                // Each stamp starts as an axis-aligned square of side size centred on its sample
                // point; the rotation is applied to the corners afterwards.
                val half = size / 2
                val minX = center.x - half
                val minY = center.y - half
                val maxX = center.x + half
                val maxY = center.y + half
                val stampRect = RectF(minX, minY, maxX, maxY)
                
                // Equal to center.x and center.y up to float rounding; the corners below rotate
                // about this point by rotationAngle, taken in radians.
                val centerX = stampRect.centerX()
                val centerY = stampRect.centerY()

                // Rotate the stamp corners around the stamp center
            val topLeft = transformPoint(
                PointF(stampRect.left, stampRect.top),
                rotationAngle,
                centerX,
                centerY
            )
            val topRight = transformPoint(
                PointF(stampRect.right, stampRect.top),
                rotationAngle,
                centerX,
                centerY
            )
            val bottomLeft = transformPoint(
                PointF(stampRect.left, stampRect.bottom),
                rotationAngle,
                centerX,
                centerY
            )
            val bottomRight = transformPoint(
                PointF(stampRect.right, stampRect.bottom),
                rotationAngle,
                centerX,
                centerY
            )

                // Precompute sizeFactor for this stamp (same logic as drawingVertices)
                val sizeFactor = (size / 30.0f) * grainMovementEffective + (1f - grainMovementEffective)
                // sizeFactor is 1 at size 30 whatever the zoom. At size 60 it is 2 with zoom 0,
                // 1.5 with zoom 0.5 and 1 with zoom 1. A larger effectiveScale divides the grain
                // UVs more, so the grain pattern looks larger on large stamps.
                val effectiveScale = grainScale * sizeFactor

                // Calculate grain coordinates using the dynamic calculator with sizeFactor
            val topLeftUV = grainCoordsCalculator(
                addPoints(
                    subtractPoints(topLeft, firstStampPosition),
                    grainOffset
                ), minX, minY, gW, gH, grainScale, effectiveScale
            )
            // Each corner is first moved into stroke-relative space by subtracting
            // firstStampPosition and adding grainOffset, so the grain stays put along the whole
            // stroke and only grainOffset shifts it.
            val topRightUV = grainCoordsCalculator(
                addPoints(
                    subtractPoints(topRight, firstStampPosition),
                    grainOffset
                ), minX, minY, gW, gH, grainScale, effectiveScale
            )
            val bottomLeftUV = grainCoordsCalculator(
                addPoints(
                    subtractPoints(bottomLeft, firstStampPosition),
                    grainOffset
                ), minX, minY, gW, gH, grainScale, effectiveScale
            )
            val bottomRightUV = grainCoordsCalculator(
                addPoints(
                    subtractPoints(bottomRight, firstStampPosition),
                    grainOffset
                ), minX, minY, gW, gH, grainScale, effectiveScale
            )

                // Normalize direction
                val normalizedDirection = PointF(direction.x / cW, direction.y / cH)

                // Update rect by union
                val intersect = RectF(
                    floor(stampRect.left.toDouble()).toFloat(),
                    floor(stampRect.top.toDouble()).toFloat(),
                    ceil(stampRect.right.toDouble()).toFloat(),
                    ceil(stampRect.bottom.toDouble()).toFloat()
                )
                
                // The bounds grow by each stamp's unrotated square, rounded outward to whole
                // pixels. For example, centre (10.3, 5.7) with size 4 gives (8.3, 3.7, 12.3, 7.7),
                // which is stored as (8, 3, 13, 8). The direction above is divided per axis by the
                // canvas size before being stored.
                rect = if (rect.isEmpty) intersect else unionRects(rect, intersect)

                // Add degenerate triangle for strip continuity (except first triangle)
                if (offset != 0) {
                    // Repeating the new quad's top-left right after the previous quad's repeated
                    // bottom-right makes zero-area triangles, so separate stamps can share one
                    // strip without visible joins.
                    addSmudgeVertex(
                        vertices,
                        cW,
                        cH,
                        topLeft,
                        PointF(0f, 0f),
                        topLeft,
                        topLeftUV,
                        normalizedDirection,
                        opacity
                    )
                    // offset counts emitted vertices and always equals vertices.size at this
                    // point.
                    offset++
                }

                // Add 4 vertices for this stamp
                addSmudgeVertex(
                    vertices,
                    cW,
                    cH,
                    topLeft,
                    PointF(0f, 0f),
                    topLeft,
                    topLeftUV,
                    normalizedDirection,
                    opacity
                )
                addSmudgeVertex(
                    vertices,
                    cW,
                    cH,
                    topRight,
                    PointF(1f, 0f),
                    topRight,
                    topRightUV,
                    normalizedDirection,
                    opacity
                )
                addSmudgeVertex(
                    vertices,
                    cW,
                    cH,
                    bottomLeft,
                    PointF(0f, 1f),
                    bottomLeft,
                    bottomLeftUV,
                    normalizedDirection,
                    opacity
                )
                addSmudgeVertex(
                    vertices,
                    cW,
                    cH,
                    bottomRight,
                    PointF(1f, 1f),
                    bottomRight,
                    bottomRightUV,
                    normalizedDirection,
                    opacity
                )

                // The four corners go out in TL, TR, BL, BR order, which strip triangulation needs
                // to cover the square with two triangles.
                offset += 4

                // Add repeated last vertex for next primitive (except last stamp)
                if (i != it.points.size - 1) {
                    // This copy of the bottom-right pairs with the next stamp's repeated top-left
                    // to form the connecting degenerate triangles.
                    addSmudgeVertex(
                        vertices,
                        cW,
                        cH,
                        bottomRight,
                        PointF(1f, 1f),
                        bottomRight,
                        bottomRightUV,
                        normalizedDirection,
                        opacity
                    )
                    offset++
                }
            }

            // The returned count equals the number of samples, and the rect is the pixel-rounded
            // union of all stamp squares.
            return vertices to DrawingVertexInfo(offset, rect)
        }
    }

    /**
     * Maps a pixel position into normal device coordinates, with x running from -1 at 0 to +1 at
     * cW and y flipped so the top row is +1. With a canvas of 1000 by 1000, the point (250, 250)
     * becomes (-0.5, 0.5). Callers pass the same corner as both pos and stampPos.
     */
    private fun addSmudgeVertex(
        vertices: MutableList<BrushSample>,
        cW: Float,
        cH: Float,
        pos: PointF,
        texCoord: PointF,
        stampPos: PointF,
        grainCoord: PointF,
        direction: PointF,
        opacity: Float
    ) {
        vertices.add(
            BrushSample(
                floatArrayOf(
                    pos.x * 2f / cW - 1f,
                    1f - pos.y * 2f / cH
                ),
                floatArrayOf(texCoord.x, texCoord.y),
                floatArrayOf(stampPos.x, stampPos.y),
                floatArrayOf(direction.x, direction.y),
                floatArrayOf(grainCoord.x, grainCoord.y),
                opacity
            )
        )
    }

    /**
     * Grain UV is the point's offset from minX/minY in grain-texture widths, divided by the scale
     * passed as the last argument. For example, an offset of 64 with gW 128 and a scale of 0.5
     * gives u = 1.0.
     */
    private fun calculateStampGrainCoords(
        point: PointF,
        minX: Float,
        minY: Float,
        gW: Float,
        gH: Float,
        grainScale: Float,
        grainSize: Float
    ) = PointF(
        (point.x - minX) / gW / grainSize,
        (point.y - minY) / gH / grainSize
    )

    /**
     * Uses the stroke-relative point directly, so the grain pattern stays put while stamps move
     * over it.
     */
    private fun calculateCanvasGrainCoords(
        point: PointF,
        gW: Float,
        gH: Float,
        grainScale: Float,
        grainSize: Float
    ) = PointF(
        point.x / gW / grainSize,
        point.y / gH / grainSize
    )

    /**
     * A linear blend weighted by movementFactor: 0 gives the stamp mapping and 1 gives the canvas
     * mapping.
     */
    private fun calculateMixedGrainCoords(
        point: PointF,
        minX: Float,
        minY: Float,
        gW: Float,
        gH: Float,
        grainScale: Float,
        grainSize: Float,
        movementFactor: Float
    ): PointF {
        val stampCoord = calculateStampGrainCoords(point, minX, minY, gW, gH, grainScale, grainSize)
        val canvasCoord = calculateCanvasGrainCoords(point, gW, gH, grainScale, grainSize)

        return PointF(
            stampCoord.x * (1 - movementFactor) + canvasCoord.x * movementFactor,
            stampCoord.y * (1 - movementFactor) + canvasCoord.y * movementFactor
        )
    }

    /**
     * Packs 10 floats per vertex: NDC x and y, r, g, b, alpha, stamp u and v, then grain u and v.
     * The strip layout matches smudgeVertices. Returns null, after logging, when there are no
     * points or color is unset.
     */
    fun drawingVertices(data: DrawingData): Pair<FloatArray, DrawingVertexInfo>? {
        data.let {
            if (it.points.isEmpty()) {
                L.d("fsp null", "data.points is empty")
                return null
            }

            // The size is exact: 4 corners per stamp plus 2 joining vertices per gap. One stamp
            // gives 4 vertices, and 3 stamps give 12 + 4 = 16 vertices, or 160 floats, which the
            // loop fills completely.
            val capacity = it.points.size * 4 + (it.points.size - 1) * 2
            val fs = FloatArray(capacity * 10)
            var rect = RectF()

            val cW = canvasSize.x
            val cH = canvasSize.y
            val gW = grainSize.x
            val gH = grainSize.y
            // The property is copied into a local so the null check below lets the compiler treat
            // it as non-null.
            val c = color

            if (c == null) {
                L.d("fsp null", "color is null")
                return null
            }

            val r = c.red
            val g = c.green
            val b = c.blue

            // Grain settings
            val grainMovement = brushSettings.grainControl.movement
            val grainScale = brushSettings.grainControl.scale
            val grainMovementEffective = 1f - brushSettings.grainControl.zoom
            
            // Grain mapping mode
            val isStampGrain = grainMovement == 0f
            // The same three-way split as smudgeVertices uses, evaluated once per call instead of
            // per corner.
            val isCanvasGrain = grainMovement == 1f

            // Grain origin and offset components
            val firstStampX = firstStampPosition.x
            val firstStampY = firstStampPosition.y
            val grainOffsetX = grainOffset.x
            val grainOffsetY = grainOffset.y

            var offset = 0

            for (i in it.points.indices) {
                val center = it.points[i]
                val angle = it.angles[i]
                val size = it.sizes[i]
                val alpha = it.alphas[i]

                val halfSize = size / 2
                val minX = center.x - halfSize
                val minY = center.y - halfSize
                val maxX = center.x + halfSize
                val maxY = center.y + halfSize

                // Equal to the sample point up to float rounding; it is the pivot for rotating the
                // corners.
                val finalCenterX = (minX + maxX) / 2f
                val finalCenterY = (minY + maxY) / 2f

                // Rotate the stamp corners around the stamp center
                val topLeftTransformed = transformPair(
                    minX,
                    minY,
                    angle,
                    finalCenterX,
                    finalCenterY
                )
                val topRightTransformed = transformPair(
                    maxX,
                    minY,
                    angle,
                    finalCenterX,
                    finalCenterY
                )
                val bottomLeftTransformed = transformPair(
                    minX,
                    maxY,
                    angle,
                    finalCenterX,
                    finalCenterY
                )
                val bottomRightTransformed = transformPair(
                    maxX,
                    maxY,
                    angle,
                    finalCenterX,
                    finalCenterY
                )

                val topLeftX = topLeftTransformed.first
                val topLeftY = topLeftTransformed.second
                val topRightX = topRightTransformed.first
                val topRightY = topRightTransformed.second
                val bottomLeftX = bottomLeftTransformed.first
                val bottomLeftY = bottomLeftTransformed.second
                val bottomRightX = bottomRightTransformed.first
                val bottomRightY = bottomRightTransformed.second

                // Precompute sizeFactor for this stamp
                val sizeFactor = (size / 30.0f) * grainMovementEffective + (1f - grainMovementEffective)
                // effectiveScale combines grainScale with the stamp size, using the same formula
                // as smudgeVertices, so painted and smudged stamps share the same grain scale.
                val effectiveScale = grainScale * sizeFactor

                // Corner positions relative to the first stamp, shifted by the grain offset
                val topLeftOffset = addPair(
                    subPair(topLeftX, topLeftY, firstStampX, firstStampY).first,
                    subPair(topLeftX, topLeftY, firstStampX, firstStampY).second,
                    grainOffsetX,
                    grainOffsetY
                )
                val topRightOffset = addPair(
                    subPair(topRightX, topRightY, firstStampX, firstStampY).first,
                    subPair(topRightX, topRightY, firstStampX, firstStampY).second,
                    grainOffsetX,
                    grainOffsetY
                )
                val bottomLeftOffset = addPair(
                    subPair(bottomLeftX, bottomLeftY, firstStampX, firstStampY).first,
                    subPair(bottomLeftX, bottomLeftY, firstStampX, firstStampY).second,
                    grainOffsetX,
                    grainOffsetY
                )
                val bottomRightOffset = addPair(
                    subPair(bottomRightX, bottomRightY, firstStampX, firstStampY).first,
                    subPair(bottomRightX, bottomRightY, firstStampX, firstStampY).second,
                    grainOffsetX,
                    grainOffsetY
                )

                // Calculate grain coordinates inline based on movement with sizeFactor
                val topLeftGrain = when {
                    // Each corner takes the same mode branch. The pair helpers divide by
                    // effectiveScale, and minX/minY remain the absolute top-left of the unrotated
                    // square.
                    isStampGrain -> stampGrainPair(
                        topLeftOffset.first,
                        topLeftOffset.second,
                        minX,
                        minY,
                        gW,
                        gH,
                        grainScale,
                        effectiveScale
                    )
                    isCanvasGrain -> canvasGrainPair(
                        topLeftOffset.first,
                        topLeftOffset.second,
                        gW,
                        gH,
                        grainScale,
                        effectiveScale
                    )
                    else -> mixedGrainPair(
                        topLeftOffset.first,
                        topLeftOffset.second,
                        minX,
                        minY,
                        gW,
                        gH,
                        grainScale,
                        effectiveScale,
                        grainMovement
                    )
                }
                val topRightGrain = when {
                    isStampGrain -> stampGrainPair(
                        topRightOffset.first,
                        topRightOffset.second,
                        minX,
                        minY,
                        gW,
                        gH,
                        grainScale,
                        effectiveScale
                    )
                    isCanvasGrain -> canvasGrainPair(
                        topRightOffset.first,
                        topRightOffset.second,
                        gW,
                        gH,
                        grainScale,
                        effectiveScale
                    )
                    else -> mixedGrainPair(
                        topRightOffset.first,
                        topRightOffset.second,
                        minX,
                        minY,
                        gW,
                        gH,
                        grainScale,
                        effectiveScale,
                        grainMovement
                    )
                }
                val bottomLeftGrain = when {
                    isStampGrain -> stampGrainPair(
                        bottomLeftOffset.first,
                        bottomLeftOffset.second,
                        minX,
                        minY,
                        gW,
                        gH,
                        grainScale,
                        effectiveScale
                    )
                    isCanvasGrain -> canvasGrainPair(
                        bottomLeftOffset.first,
                        bottomLeftOffset.second,
                        gW,
                        gH,
                        grainScale,
                        effectiveScale
                    )
                    else -> mixedGrainPair(
                        bottomLeftOffset.first,
                        bottomLeftOffset.second,
                        minX,
                        minY,
                        gW,
                        gH,
                        grainScale,
                        effectiveScale,
                        grainMovement
                    )
                }
                val bottomRightGrain = when {
                    isStampGrain -> stampGrainPair(
                        bottomRightOffset.first,
                        bottomRightOffset.second,
                        minX,
                        minY,
                        gW,
                        gH,
                        grainScale,
                        effectiveScale
                    )
                    isCanvasGrain -> canvasGrainPair(
                        bottomRightOffset.first,
                        bottomRightOffset.second,
                        gW,
                        gH,
                        grainScale,
                        effectiveScale
                    )
                    else -> mixedGrainPair(
                        bottomRightOffset.first,
                        bottomRightOffset.second,
                        minX,
                        minY,
                        gW,
                        gH,
                        grainScale,
                        effectiveScale,
                        grainMovement
                    )
                }

                // Update rect by union
                val intersect =
                    RectF(
                        minX,
                        minY,
                        maxX,
                        maxY
                    )
                
                // Rounded outward so the dirty region always covers every partially touched pixel
                // of the stamp square.
                var bounds = RectF(
                    floor(intersect.left.toDouble()).toFloat(),
                    floor(intersect.top.toDouble()).toFloat(),
                    ceil(intersect.right.toDouble()).toFloat(),
                    ceil(intersect.bottom.toDouble()).toFloat()
                )
                
                // The first stamp's bounds replace the initial empty rect instead of being unioned
                // with the origin.
                if (!rect.isEmpty) {
                    bounds = unionRects(rect, bounds)
                }
                rect = bounds

                // From the second stamp on, the first slot written is a duplicate of this quad's
                // top-left, matching the degenerate-triangle scheme of smudgeVertices.
                if (offset != 0) {
                    // Add degenerate triangle for strip continuity (duplicate first vertex of quad)
                    writeDrawingVertex(
                        fs, cW, cH, r, g, b, offset * 10,
                        topLeftX, topLeftY, 0f, 0f, topLeftGrain.first, topLeftGrain.second, alpha
                    )
                    // offset is a vertex index; the float index passed to writeDrawingVertex is
                    // always offset times 10.
                    offset++
                }

                // Add 4 vertices for this stamp
                writeDrawingVertex(
                    fs,
                    cW,
                    cH,
                    r,
                    g,
                    b,
                    offset * 10,
                    topLeftX,
                    topLeftY,
                    0f,
                    0f,
                    topLeftGrain.first,
                    topLeftGrain.second,
                    alpha
                )
                writeDrawingVertex(
                    fs,
                    cW,
                    cH,
                    r,
                    g,
                    b,
                    (offset + 1) * 10,
                    topRightX,
                    topRightY,
                    1f,
                    0f,
                    topRightGrain.first,
                    topRightGrain.second,
                    alpha
                )
                writeDrawingVertex(
                    fs,
                    cW,
                    cH,
                    r,
                    g,
                    b,
                    (offset + 2) * 10,
                    bottomLeftX,
                    bottomLeftY,
                    0f,
                    1f,
                    bottomLeftGrain.first,
                    bottomLeftGrain.second,
                    alpha
                )
                writeDrawingVertex(
                    fs,
                    cW,
                    cH,
                    r,
                    g,
                    b,
                    (offset + 3) * 10,
                    bottomRightX,
                    bottomRightY,
                    1f,
                    1f,
                    bottomRightGrain.first,
                    bottomRightGrain.second,
                    alpha
                )

                // After this step, offset points just past the bottom-right corner.
                offset += 4

                // Add degenerate triangle to connect to next stamp (repeat last vertex)
                if (i != it.points.size - 1) {
                    // This is skipped for the last stamp, which keeps the final offset equal to
                    // the capacity computed at the top.
                    writeDrawingVertex(
                        fs,
                        cW,
                        cH,
                        r,
                        g,
                        b,
                        offset * 10,
                        bottomRightX,
                        bottomRightY,
                        1f,
                        1f,
                        bottomRightGrain.first,
                        bottomRightGrain.second,
                        alpha
                    )
                    offset++
                }
            }

            // The returned count is the number of vertices, not floats.
            return fs to DrawingVertexInfo(offset, rect)
        }
    }

    /**
     * offset is the index of the vertex's first float, so callers must pass the vertex index times
     * 10. The layout written here must match whatever reads this array.
     */
    private fun writeDrawingVertex(
        fs: FloatArray,
        cW: Float,
        cH: Float,
        r: Float,
        g: Float,
        b: Float,
        offset: Int,
        x: Float,
        y: Float,
        u: Float,
        v: Float,
        gU: Float,
        gV: Float,
        a: Float
    ) {
        // Pixel to NDC, with y flipped so the top of the canvas is +1.
        fs[offset + 0] = x * 2f / cW - 1f
        fs[offset + 1] = 1f - y * 2f / cH
        fs[offset + 2] = r
        fs[offset + 3] = g
        fs[offset + 4] = b
        // Alpha sits straight after the colour, so slots 2 to 5 form RGBA, followed by stamp UV
        // and then grain UV.
        fs[offset + 5] = a
        fs[offset + 6] = u
        fs[offset + 7] = v
        fs[offset + 8] = gU
        fs[offset + 9] = gV
    }

    // Pair-based helpers for the drawing vertex math
    private inline fun subPair(x: Float, y: Float, ox: Float, oy: Float) = x - ox to y - oy
    private inline fun addPair(x: Float, y: Float, ox: Float, oy: Float) = x + ox to y + oy
    /**
     * Standard 2D rotation about (centerX, centerY), with the angle in radians. Because y grows
     * downward on the canvas, a positive angle turns points clockwise on screen: at PI/2, (cx+1,
     * cy) goes to (cx, cy+1).
     */
    private inline fun transformPair(
        x: Float, y: Float,
        rotationAngle: Float,
        centerX: Float, centerY: Float
    ): Pair<Float, Float> {
        val sin = sin(rotationAngle)
        val cos = cos(rotationAngle)
        val dx = x - centerX
        val dy = y - centerY
        val rotatedX = dx * cos - dy * sin + centerX
        val rotatedY = dx * sin + dy * cos + centerY
        return rotatedX to rotatedY
    }
    
    private inline fun scalePair(x: Float, y: Float, scale: Float) = x * scale to y * scale
    
    /**
     * Same formula as calculateStampGrainCoords. The parameter named sizeFactor receives
     * effectiveScale from drawingVertices.
     */
    private inline fun stampGrainPair(
        x: Float, y: Float,
        minX: Float, minY: Float,
        gW: Float, gH: Float,
        grainScale: Float, sizeFactor: Float
    ): Pair<Float, Float> {
        val u = (x - minX) / gW / sizeFactor
        val v = (y - minY) / gH / sizeFactor
        return u to v
    }
    
    /**
     * Same formula as calculateCanvasGrainCoords, returning a Pair.
     */
    private inline fun canvasGrainPair(
        x: Float, y: Float,
        gW: Float, gH: Float,
        grainScale: Float, sizeFactor: Float
    ): Pair<Float, Float> {
        val u = x / gW / sizeFactor
        val v = y / gH / sizeFactor
        return u to v
    }
    
    /**
     * Weights the stamp and canvas mappings by 1 - movementFactor and movementFactor.
     */
    private inline fun mixedGrainPair(
        x: Float, y: Float,
        minX: Float, minY: Float,
        gW: Float, gH: Float,
        grainScale: Float, sizeFactor: Float,
        movementFactor: Float
    ): Pair<Float, Float> {
        val stamp = stampGrainPair(x, y, minX, minY, gW, gH, grainScale, sizeFactor)
        val canvas = canvasGrainPair(x, y, gW, gH, grainScale, sizeFactor)
        val invMovement = 1f - movementFactor
        return (stamp.first * invMovement + canvas.first * movementFactor) to 
               (stamp.second * invMovement + canvas.second * movementFactor)
    }
    

    /**
     * Makes the single stamp used when the stroke has one node. It takes one random draw and uses
     * brushWeight unchanged, with no speed, pressure or jitter dynamics.
     */
    fun paintStamp(point: TouchPoint): DrawingData {
        val location = point.toPointF()

        val rotationAngleMax = 2000L
        // A draw of 1000 gives no scatter, 0 gives -2π times rotationalScatter, and 1500 with
        // rotationalScatter 0.5 gives 0.5 × 0.5 × 2π = π/2.
        val rotationAngleOffset = CVJNINative.wyRandNextMod(wyRandPtr, rotationAngleMax)
        val rotationAngle =
            brushSettings.rotationalScatter * (rotationAngleOffset / (rotationAngleMax / 2f) - 1) * PI.toFloat() * 2

        // The brush angle setting is in degrees and is converted to radians for the sin and cos
        // used in the vertex builders.
        val brushAngle = brushSettings.angle * (PI.toFloat() / 180f)

        val size = brushWeight
        // An intensity of 0 or below is raised to 0.01, so a stamp always has some opacity.
        val alpha = max(0.01f, brushIntensity)

        return DrawingData(
            mutableListOf(location),
            mutableListOf(rotationAngle + brushAngle),
            mutableListOf(size),
            mutableListOf(alpha)
        )
    }


    /**
     * Returns the vertex array together with its count, bounds and firstStampPosition. Stamps from
     * every flattened segment are appended into one DrawingData so they come out as a single
     * strip. The result is null when no stamps come out or color is unset.
     */
    fun paint(): Pair<FloatArray, Pair<DrawingVertexInfo, PointF>>? {
        var data = DrawingData()

        // The size check guarantees a first node, so the stamp is always made in this branch.
        if (nodes.size == 1) {
            nodes.firstOrNull()?.anchorPoint?.let {
                data = paintStamp(it)
            }
        } else {
            val points = flattenPoints(nodes)
            // Points [A, B, C] are walked as A-B then B-C. Because remainder carries over between
            // calls, stamp spacing stays even across the joins.
            for (i in 0 until points.size - 1) {
                data.plusAssign(paint(points[i], points[i + 1]))
            }
        }

        // The destructuring splits drawingVertices' pair so that firstStampPosition can be
        // attached to the vertex info.
        return drawingVertices(data)?.let { (fsp, i) ->
            fsp to (i to firstStampPosition)
        }
    }

    /**
     * With fewer than two nodes no stamps are made, and smudgeVertices returns null. The local
     * lastStampPosition starts from the constructor value and follows the last stamp of each
     * segment. The returned Triple therefore holds the final stamp position, or the seed when no
     * stamps came out.
     */
    fun smudge(): Pair<MutableList<BrushSample>, Triple<DrawingVertexInfo, PointF?, PointF?>>? {
        var data = SmudgeData()
        var lastStampPosition = this.lastStampPosition
        if (nodes.size > 1) {
            val points = flattenPoints(nodes)
            for (i in 0 until points.size - 1) {
                // Each segment's first direction vector is measured from the previous segment's
                // last stamp, so motion vectors stay continuous across joins.
                smudge(points[i], points[i + 1], lastStampPosition).let { (smudgeData, last) ->
                    lastStampPosition = last
                    data.plusAssign(smudgeData)
                }
            }
        }

        return smudgeVertices(data)?.let { (smudgeVertices, drawingVertexInfo) ->
            smudgeVertices to Triple(drawingVertexInfo, firstStampPosition, lastStampPosition)
        }
    }

    /**
     * Walks from lastLocation toward location, starting remainder pixels in, and emits one stamp
     * per step. For example, with distance 10, remainder 0 and a step of 4, stamps land at 0, 4
     * and 8. The walk ends at 12, leaving a remainder of 2 so the next segment's first stamp lands
     * 4 pixels after this one.
     */
    private fun paint(lastLocation: TouchPoint, location: TouchPoint): DrawingData {
        val lastLocationPointF = lastLocation.toPointF()
        val locationPointF = location.toPointF()

        val totalDistance = distanceBetween(lastLocationPointF, locationPointF)
        val pathVector = subtractPoints(locationPointF, lastLocationPointF)
        // The segment direction in radians; angleDynamics scales how much it turns the stamps.
        val overallAngle = atan2(pathVector.y, pathVector.x)
        // A zero-length segment avoids dividing by zero. With a non-negative remainder the loop
        // then emits nothing and the remainder stays as it was.
        val moveDir = if (totalDistance > 0) {
            scalePoint(pathVector, 1 / totalDistance)
        } else {
            PointF(1f, 1f)
        }
        
        // Precompute perpendicular direction for position scattering
        val scatterDir = PointF(moveDir.y, -moveDir.x)
        
        // Speed is interpolated linearly along the segment, with an increment per stamp of
        // speedStep divided by the step count estimated below.
        val speedStep = location.speed - lastLocation.speed
        var stepLocation = lastLocation.speed
        // The walk resumes at the leftover distance from the previous segment instead of at its
        // start point.
        var currentLocationPointF = addPoints(
            lastLocation.toPointF(),
            scalePoint(moveDir, remainder)
        )
        val currentRemainder = remainder

        var localRemainder = currentRemainder
        val angleRad = brushSettings.angle * (PI.toFloat() / 180f)
        
        // Precompute frequently used constants
        val maxRandomRange = 2000L
        val randomDivisor = maxRandomRange / 2f
        val halfBrushWeight = brushWeight / 2f
        
        // Precompute pressure values once
        val hasPressure = location.pencilTouchData != null && lastLocation.pencilTouchData != null
        val pressureDelta = if (hasPressure) {
            location.pencilTouchData!!.pressure - lastLocation.pencilTouchData!!.pressure
        } else null
        
        var currentPressure = if (hasPressure) {
            lastLocation.pencilTouchData!!.pressure
        } else null

        // Pre-calculate array size to avoid resizing
        val estimatedSteps = max(((totalDistance - localRemainder) / 0.6f).toInt() + 1, 1)
        val pointsCapacity = estimatedSteps
        
        val points = ArrayList<PointF>(pointsCapacity)
        val angles = ArrayList<Float>(pointsCapacity)
        val sizes = ArrayList<Float>(pointsCapacity)
        val alphas = ArrayList<Float>(pointsCapacity)

        while (localRemainder < totalDistance) {
            // Sample size simulation
            var sampleSize = brushWeight
            // A positive setting makes stamps grow with speed, and a negative one makes them
            // shrink. At speed 0.2, a setting of 0.5 gives a factor of 1 - 0.5 × 0.8 = 0.6, while
            // -0.5 gives 1 - 0.5 × 0.2 = 0.9.
            sampleSize *= 1 - abs(brushSettings.weightSpeedDynamics) *
                    (if (brushSettings.weightSpeedDynamics < 0) stepLocation else 1 - stepLocation)

            // The same rule as for speed, using the pressure interpolated at this stamp.
            if (hasPressure && brushSettings.weightPressureDynamics != 0f && currentPressure != null) {
                val pressureFactor = if (brushSettings.weightPressureDynamics < 0) currentPressure else 1 - currentPressure
                sampleSize *= 1 - abs(brushSettings.weightPressureDynamics) * pressureFactor
            }
            // Jitter reduces the size by up to weightJitter times the draw divided by 1000. With
            // jitter 0.3 and a draw of 500, the size is multiplied by 0.85, and the result never
            // drops below 0.01.
            sampleSize =
                max(0.01f, sampleSize * (1 - brushSettings.weightJitter * (CVJNINative.wyRandNextMod(
                    wyRandPtr,
                    1000
                ) / 1000f)))

            // Inline scatter position calculation
            val rotationAngleOffset = CVJNINative.wyRandNextMod(wyRandPtr, maxRandomRange)
            val rotationAngle =
                brushSettings.rotationalScatter * (rotationAngleOffset / randomDivisor - 1) * PI.toFloat()
            val scatterAmount = CVJNINative.wyRandNextMod(wyRandPtr, maxRandomRange)
            
            // Moves the stamp sideways, perpendicular to travel, by up to positionalScatter times
            // half the base brush weight. With scatter 1, weight 20 and a draw of 1500, it moves 5
            // pixels.
            val scatteredPosition = addPoints(
                currentLocationPointF,
                scalePoint(
                    scatterDir,
                    brushSettings.positionalScatter * (scatterAmount / randomDivisor - 1) * halfBrushWeight
                )
            )
            
            // Sample alpha simulation
            var sampleAlpha = brushIntensity

            // After the pressure reduction the alpha is doubled and capped at 1. For example,
            // intensity 0.8, a setting of 0.5 and pressure 0.6 give 0.64, which doubles to 1.28
            // and is capped at 1.
            if (hasPressure && brushSettings.intensityPressureDynamics != 0f && currentPressure != null) {
                val pressureFactor = if (brushSettings.intensityPressureDynamics < 0) currentPressure else 1 - currentPressure
                sampleAlpha *= 1 - abs(brushSettings.intensityPressureDynamics) * pressureFactor
                sampleAlpha = min(sampleAlpha * 2, 1f)
            }

            // Speed affects opacity by the same rule as it affects size, and the result never
            // drops below 0.01.
            sampleAlpha = max(0.01f, sampleAlpha * (1 - abs(brushSettings.intensitySpeedDynamics) *
                    (if (brushSettings.intensitySpeedDynamics < 0) stepLocation else 1 - stepLocation)))
            sampleAlpha =
                max(0.01f, sampleAlpha * (1 - brushSettings.intensityJitter * (CVJNINative.wyRandNextMod(
                    wyRandPtr,
                    1000
                ) / 1000f)))

            // With angleDynamics 1 the stamp follows the segment's direction; with 0 only scatter
            // and the fixed brush angle apply.
            val rotationAngleFinal = brushSettings.angleDynamics * overallAngle + rotationAngle * 2 + angleRad

            points.add(scatteredPosition)
            sizes.add(sampleSize)
            angles.add(rotationAngleFinal)
            alphas.add(sampleAlpha)

            // Calculate next step
            val movementDelta = max(0.6f, brushSettings.spacing * sampleSize)
            // The number of steps the segment would take at this step length; it spreads the
            // change in speed and pressure evenly over the stamps.
            val stepCount = totalDistance / movementDelta
            val movementSpeedStep = speedStep / stepCount
            val movementPressureStep = if (hasPressure && pressureDelta != null && currentPressure != null) pressureDelta / stepCount else null

            // Move location forward
            currentLocationPointF = addPoints(
                currentLocationPointF,
                scalePoint(moveDir, movementDelta)
            )
            localRemainder += movementDelta

            // Update speed and pressure for next step
            stepLocation += movementSpeedStep
            // The step is non-null only when pressure is tracked, so currentPressure is already
            // set here.
            if (movementPressureStep != null) currentPressure = (currentPressure ?: 0f) + movementPressureStep
        }

        // The overshoot past this segment's end becomes the starting offset for the next segment,
        // or for the next path if the caller passes it on.
        remainder = localRemainder - totalDistance

        return DrawingData(points, angles, sizes, alphas)
    }

    /**
     * Mirrors the paint sampler with the same four random draws per stamp, but it has no pressure
     * dynamics. It also records each stamp's offset from the previous stamp and returns the last
     * stamp position for the next segment.
     */
    private fun smudge(
        lastLocation: TouchPoint,
        location: TouchPoint,
        lastStampPosition: PointF?
    ): Pair<SmudgeData, PointF?> {
        val lastLocationPointF = lastLocation.toPointF()
        val locationPointF = location.toPointF()

        val totalDistance = distanceBetween(lastLocationPointF, locationPointF)
        val pathVector = subtractPoints(locationPointF, lastLocationPointF)
        val overallAngle = atan2(pathVector.y, pathVector.x)
        val moveDir = if (totalDistance > 0) {
            scalePoint(pathVector, 1 / totalDistance)
        } else {
            PointF(1f, 1f)
        }
        
        // Precompute perpendicular direction for position scattering
        val scatterDir = PointF(moveDir.y, -moveDir.x)
        
        val speedStep = location.speed - lastLocation.speed
        var stepLocation = lastLocation.speed
        var currentLocationPointF = addPoints(
            lastLocation.toPointF(),
            scalePoint(moveDir, remainder)
        )
        val currentRemainder = remainder
        val angleRad = brushSettings.angle * (PI.toFloat() / 180f)

        var localRemainder = currentRemainder

        // Precompute frequently used constants
        val maxRandomRange = 2000L
        val randomDivisor = maxRandomRange / 2f
        val halfBrushWeight = brushWeight / 2f

        // Pre-calculate array size to avoid resizing
        val estimatedSteps = max(((totalDistance - localRemainder) / 0.6f).toInt() + 1, 1)
        val pointsCapacity = estimatedSteps
        
        val points = ArrayList<PointF>(pointsCapacity)
        val sizes = ArrayList<Float>(pointsCapacity)
        val angles = ArrayList<Float>(pointsCapacity)
        val vectors = ArrayList<PointF>(pointsCapacity)
        val alphas = ArrayList<Float>(pointsCapacity)

        var lastStampPos: PointF? = lastStampPosition
        // Very small spacing uses the minimal fixed step
        val overlap = brushSettings.spacing <= 0.04f
        while (localRemainder < totalDistance) {
            // Sample size simulation
            var sampleSize = brushWeight
            sampleSize *= 1 - abs(brushSettings.weightSpeedDynamics) *
                    (if (brushSettings.weightSpeedDynamics < 0) stepLocation else 1 - stepLocation)
            sampleSize =
                max(0.01f, sampleSize * (1 - brushSettings.weightJitter * (CVJNINative.wyRandNextMod(
                    wyRandPtr,
                    1000
                ) / 1000f)))

            // Inline scatter position calculation
            val rotationAngleOffset = CVJNINative.wyRandNextMod(wyRandPtr, maxRandomRange)
            val rotationAngle =
                brushSettings.rotationalScatter * (rotationAngleOffset / randomDivisor - 1) * PI.toFloat()
            val scatterAmount = CVJNINative.wyRandNextMod(wyRandPtr, maxRandomRange)

            val scatteredPosition = addPoints(
                currentLocationPointF,
                scalePoint(
                    scatterDir,
                    brushSettings.positionalScatter * (scatterAmount / randomDivisor - 1) * halfBrushWeight
                )
            )
            
            // Sample alpha simulation
            var sampleAlpha = brushIntensity
            sampleAlpha = max(0.01f, sampleAlpha * (1 - abs(brushSettings.intensitySpeedDynamics) *
                    (if (brushSettings.intensitySpeedDynamics < 0) stepLocation else 1 - stepLocation)))
            sampleAlpha =
                max(0.01f, sampleAlpha * (1 - brushSettings.intensityJitter * (CVJNINative.wyRandNextMod(
                    wyRandPtr,
                    1000
                ) / 1000f)))

            val rotationAngleFinal = brushSettings.angleDynamics * overallAngle + rotationAngle * 2 + angleRad

            // Compute direction using previous stamp position
            val direction = if (lastStampPos == null) PointF(0f, 0f) else subtractPoints(scatteredPosition, lastStampPos!!)

            points.add(scatteredPosition)
            sizes.add(sampleSize)
            angles.add(rotationAngleFinal)
            vectors.add(direction)
            alphas.add(sampleAlpha)

            // Calculate next step
            val movementDelta = if (overlap) 0.6f else max(0.6f, brushSettings.spacing * sampleSize)
            val stepCount = totalDistance / movementDelta
            val movementSpeedStep = speedStep / stepCount

            // Move location forward
            currentLocationPointF = addPoints(
                currentLocationPointF,
                scalePoint(moveDir, movementDelta)
            )
            localRemainder += movementDelta

            // Update speed for next step
            stepLocation += movementSpeedStep
            // Updated after the step so the next stamp's direction is measured from this one.
            lastStampPos = scatteredPosition
        }

        // This shares the remainder property with paint(), so interleaving paint and smudge on one
        // instance shifts each one's stamp positions.
        remainder = localRemainder - totalDistance

        return SmudgeData(points, sizes, angles, vectors, alphas) to lastStampPos
    }

    // Vector math helper functions
    private fun addPoints(p1: PointF, p2: PointF): PointF {
        return PointF(p1.x + p2.x, p1.y + p2.y)
    }
    
    private fun subtractPoints(p1: PointF, p2: PointF): PointF {
        return PointF(p1.x - p2.x, p1.y - p2.y)
    }
    
    private fun scalePoint(point: PointF, scalar: Float): PointF {
        return PointF(point.x * scalar, point.y * scalar)
    }
    
    /**
     * Euclidean distance; the samplers use it to set each segment's walking length.
     */
    private fun distanceBetween(p1: PointF, p2: PointF): Float {
        val dx = p1.x - p2.x
        val dy = p1.y - p2.y
        return sqrt(dx * dx + dy * dy)
    }

    // Rotates a point around the given center
    private fun transformPoint(
        point: PointF,
        rotationAngle: Float,
        centerX: Float,
        centerY: Float
    ): PointF {
        // The same rotation as transformPair, returning a PointF. At angle π the point (cx+2, cy)
        // maps to (cx-2, cy), up to float rounding.
        val sin = sin(rotationAngle)
        val cos = cos(rotationAngle)
        val dx = point.x - centerX
        val dy = point.y - centerY
        val rotatedX = dx * cos - dy * sin + centerX
        val rotatedY = dx * sin + dy * cos + centerY
        return PointF(rotatedX, rotatedY)
    }
    
    private fun unionRects(rect1: RectF, rect2: RectF): RectF {
        // Copying the first rect keeps both arguments unmodified, because RectF.union changes the
        // rect it is called on.
        val result = RectF(rect1)
        result.union(rect2)
        return result
    }
}
