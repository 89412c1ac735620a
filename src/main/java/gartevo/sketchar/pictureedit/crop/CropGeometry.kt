package gartevo.sketchar.pictureedit.crop

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

// ---------------------------------------------------------------------------
// 1. Pure geometry.
//
// All of this is plain math on Compose geometry primitives — no state, no
// side effects.
//
// Coordinate spaces:
//
//  * IMAGE space   — pixel coordinates in the source bitmap: (0,0) at the
//                    top-left, (imageWidth, imageHeight) at the bottom-right.
//  * VIEW space    — the crop viewport, as laid out on screen.
//  * the image transform maps the image into view space: the image is
//                    scaled, rotated and mirrored about its centre, and that
//                    centre is then placed at the frame's centre.
//
// SKETCH SPACE is expressed separately by [SketchCrop], see below.
// ---------------------------------------------------------------------------

class CropGeometry(
    val imageWidth: Float,
    val imageHeight: Float,
    /** The viewport the cropping tool draws into, in view space. */
    private val content: Rect,
    /** The smallest allowed crop box edge, in view-space pixels. */
    private val minBoxSize: Float,
    /** The hard cap for [zoomAt]'s maximum camera scale. */
    private val maxZoom: Float = 15f
) {
    private val imageCenter = Offset(imageWidth / 2f, imageHeight / 2f)

    /** The raw image aspect ratio, width:height. The viewport box aims for
     * exactly this same shape. */
    val aspectRatio: Float get() = imageWidth / imageHeight

    // --- image <-> view mapping --------------------------------------------

    /**
     * The full matrix mapping IMAGE space directly into VIEW space:
     *
     *     image --scale+rotate about the image centre--> --place the image centre at frame.center--> view
     */
    fun getImageTransform(frame: CropFrame): CropAffine {
        val transform = frameTransform(frame)
        // Picks the translation that sends imageCenter to frame.center, since the linear part
        // alone keeps imageCenter's vector unchanged only about the origin.
        val shift = frame.center - transform.transformVector(imageCenter)
        return transform.withTranslation(shift.x, shift.y)
    }

    /** The image-to-view transform described by [visual], placing its anchor at the box centre. */
    fun getVisualTransform(visual: CropVisual): CropAffine {
        val transform = createTransform(visual.scale, visual.angle, visual.mirrorX, visual.mirrorY)
        // By linearity the two mapped vectors sum to T(anchor), so the shift sends anchor to the
        // box centre.
        val shift = visual.box.center - transform.transformVector(visual.anchor - imageCenter) - transform.transformVector(imageCenter)
        return transform.withTranslation(shift.x, shift.y)
    }

    /** The transform derived from [getImageTransform]. Map view-space to
     * image-space by applying its inverse. */
    fun mapToImage(frame: CropFrame, point: Offset): Offset =
        getImageTransform(frame).invert()(point)

    // --- view-space edits ---------------------------------------------------

    /**
     * Minimum multiplier that guarantees a rotated inscribed rectangle can
     * cover a viewport at its own aspect ratio.
     *
     * Computed from the projected box dimensions:
     *
     *     width = cos(a)*boxW + sin(a)*boxH      ->    width <= imageWidth
     *    height = sin(a)*boxW + cos(a)*boxH      ->   height <= imageHeight
     */
    fun minZoomFor(width: Float, height: Float, angle: Float): Float {
        val radians = Math.toRadians(angle.toDouble())
        // abs keeps the projected extents positive in every quadrant. Example: a 400x300 box on an
        // 800x600 image needs 0.5 at 0 degrees and max(300/800, 400/600) = 0.667 at 90.
        val c = abs(cos(radians)).toFloat()
        val s = abs(sin(radians)).toFloat()
        return maxOf((width * c + height * s) / imageWidth, (width * s + height * c) / imageHeight)
    }

    /**
     * Multiplies the scale by [delta] about [centre], clamped between the
     * minimum zoom for the box and [maxZoom] times that, then pans by [anchor].
     */
    fun zoomAt(frame: CropFrame, anchor: Offset, delta: Float, centre: Offset): CropFrame {
        val box = frame.box
        val boxWidth = box.right - box.left
        val boxHeight = box.bottom - box.top
        // Calculates the configurable scale clamps
        val minZoom = minZoomFor(boxWidth, boxHeight, frame.totalAngle)
        // The upper bound is lifted to minZoom so coerceIn cannot throw when maxZoom is below 1.
        val newScale = (frame.scale * delta).coerceIn(minZoom, maxOf(minZoom, maxZoom * minZoom))
        // Scaling the centre's offset from centre by the scale ratio keeps the view point at
        // centre fixed. Example: ratio 2 moves a centre 10 px away to 20 px away.
        return fitFrame(
            frame.copy(
                center = centre + (frame.center - centre) * (newScale / frame.scale) + anchor,
                scale = newScale
            )
        )
    }

    /**
     * Places the image so that the image point [center] sits at the crop
     * box centre.
     */
    internal fun translateFrame(frame: CropFrame, center: Offset): CropFrame =
        frame.copy(center = frame.box.center - frameTransform(frame).transformVector(center - imageCenter))


    /**
     * Raises the scale to at least the minimum zoom for the box, then shifts
     * the image so the box corners fall inside the bitmap. When the box is
     * wider (or taller) than the image allows on an axis, the shift on that
     * axis splits the overhang evenly between both sides.
     */
    fun fitFrame(frame: CropFrame): CropFrame {
        val box = frame.box
        val boxW = box.right - box.left
        val boxH = box.bottom - box.top
        val minZoom = minZoomFor(boxW, boxH, frame.totalAngle)
        val matchingFrame = if (frame.scale < minZoom) {
            val ratio = minZoom / frame.scale
            // Scales the centre's offset about the box centre by the same ratio, so the image
            // point under the box centre stays put while the scale rises.
            frame.copy(center = frame.box.center + (frame.center - frame.box.center) * ratio, scale = minZoom)
        } else frame
        val imagePointToFrameMapping = getImageTransform(matchingFrame).invert()
        val frameCoords: List<Offset> = cornersOf(matchingFrame.box).map { imagePointToFrameMapping(it) }
        // Each value is the image-space shift to add to the box corners. Shifting by d keeps
        // corners inside when mx <= d <= up. If mx > up the box is wider than the image, so the
        // midpoint splits the overhang. Otherwise the smallest shift is used: mx when the left
        // side overhangs, up when the right side does, else 0. Example: mx = -3, up = -2 gives -2.
        val span = { min : Float, priority : Float ->
            if (min > priority) (min + priority) / 2f
            else if (min > 0) min
            else if (priority < 0) priority
            else 0f
        }
        val mx = -frameCoords.minOf { it.x }
        val up = imageWidth - frameCoords.maxOf { it.x }
        val my = -frameCoords.minOf { it.y }
        val down = imageHeight - frameCoords.maxOf { it.y }
        val matchingW = span(mx, up)
        val matchingH = span(my, down)
        if (matchingW == 0f && matchingH == 0f) return matchingFrame
        // The view-space centre moves opposite to the mapped image shift, so each box corner lands
        // d further along in image space.
        return matchingFrame.copy(
            center = matchingFrame.center -
                    frameTransform(matchingFrame).transformVector(Offset(matchingW, matchingH))
        )
    }

    /**
     * The largest rect with [aspectRatio], centred in the viewport.
     */
    internal fun fitAspectRect(aspectRatio: Float): Rect {
        val centreAspect = (content.right - content.left) / (content.bottom - content.top)
        val w: Float
        val h: Float
        if (centreAspect > aspectRatio) {
            // The viewport is wider than the requested aspect; height is the constraint.
            h = content.bottom - content.top
            w = h * aspectRatio
        } else {
            // Width is the constraint.
            w = content.right - content.left
            h = w / aspectRatio
        }
        val halfW = w / 2f
        val halfH = h / 2f
        val c = content.center
        return Rect(c.x - halfW, c.y - halfH, c.x + halfW, c.y + halfH)
    }

    /**
     * The unrotated, unmirrored frame showing the whole image at its own
     * aspect ratio, centred in the viewport.
     */
    fun defaultFrame(): CropFrame {
        val box = fitAspectRect(aspectRatio)
        // Box width over image width makes the whole image width fill the box.
        return CropFrame(box, box.center, (box.right - box.left) / imageWidth, 0, 0f, false, false)
    }

    /**
     * The smallest factor a box may be scaled by without an edge shrinking
     * below [minBoxSize], never more than 1.
     */
    private fun minHandleFactor(startBox: Rect): Float {
        val boxW = startBox.right - startBox.left
        val boxH = startBox.bottom - startBox.top
        // The larger ratio keeps the shorter edge at minBoxSize or more. The cap at 1 means a box
        // already below minBoxSize is not forced to grow. Example: 200x100 with minBoxSize 50
        // gives 0.5.
        return minOf(1f, maxOf(minBoxSize / boxW, minBoxSize / boxH))
    }

    /**
     * Scale, rotation and mirroring of [p], without translation.
     */
    private fun frameTransform(p: CropFrame): CropAffine =
        createTransform(p.scale, p.totalAngle, if (p.flipX) -1f else 1f, if (p.flipY) -1f else 1f)

    /**
     * Sets the fine angle, clamped to [MAX_FINE_ANGLE], rotating about the
     * image point under the box centre. When that point lies inside the image,
     * the scale is set so the box corners stay on the image (never below the
     * start scale when [isRastered] is set).
     */
    fun rotateFrame(start: CropFrame, fineAngle: Float, isRastered: Boolean): CropFrame {
        val newAngle = fineAngle.coerceIn(-MAX_FINE_ANGLE, MAX_FINE_ANGLE)
        val pivot = mapToImage(start, start.box.center)
        var out = translateFrame(start.copy(fineAngle = newAngle), pivot)
        // With the pivot on or outside an image edge, the per-edge divisions below would divide by
        // zero or go negative, so only the general fit is applied.
        if (pivot.x <= 0f || pivot.y <= 0f || pivot.x >= imageWidth || pivot.y >= imageHeight) return fitFrame(out)
        // Unit-scale inverse of the new rotation, so each box-corner offset becomes an image-space
        // distance per unit of scale.
        val unrotate = createTransform(1f, out.totalAngle, if (start.flipX) -1f else 1f, if (start.flipY) -1f else 1f).invert()
        var maxS = 0f
        // A corner offset q needs scale >= q / (distance from pivot to that image edge) to stay on
        // the image. maxS is the largest such bound over all corners and both axes.
        for (p in cornersOf(start.box)) {
            val q = unrotate.transformVector(p - start.box.center)
            maxS = maxOf(maxS, when {
                q.x > 0f -> q.x / (imageWidth - pivot.x)
                q.x < 0f -> -q.x / pivot.x
                else -> 0f
            })
            maxS = maxOf(maxS, when {
                q.y > 0f -> q.y / (imageHeight - pivot.y)
                q.y < 0f -> -q.y / pivot.y
                else -> 0f
            })
        }
        // With isRastered the rotation may zoom in but never out below the starting scale.
        val resultingFrame = out.copy(scale= if (isRastered) max(start.scale, maxS) else maxS )
        // The scale changed, so the pivot is re-placed at the box centre before the final fit.
        out = fitFrame(translateFrame(resultingFrame, pivot))
        return out
    }

    // --- frame <-> visual ---------------------------------------------------
    fun frameFromState(s: CropState?): CropFrame {
        if (s == null) {
            return defaultFrame()
        }
        val c = s.crop
        val origin = Offset(c.originX * imageWidth, c.originY * imageHeight)
        val w = hypot(c.xAxisX * imageWidth, c.xAxisY * imageHeight).toFloat()
        val h = hypot(c.yAxisX * imageWidth, c.yAxisY * imageHeight).toFloat()
        // Any issue with the crop -> return default frame.
        if (!(w > 0.001f && h > 0.001f) || w.isInfinite() || w.isNaN() || h.isInfinite() || h.isNaN())
            return defaultFrame()

        // The stored axes ARE the box's on-image edges exactly, so the box
        // width over w gives the scale, and the box size follows from the
        // provided w/h ratio.
        val box = fitAspectRect(w / h)

        // Scale is box width over w, so the stored on-image edge exactly fills the box. floorMod
        // maps negative turns into 0..3, e.g. -1 becomes 3.
        val transformation = CropFrame(box, box.center, (box.right - box.left)/w,
            Math.floorMod(s.quarterTurns, 4), s.fineAngle.coerceIn(-MAX_FINE_ANGLE, MAX_FINE_ANGLE),s.flipX, s.flipY)
        val transform = frameTransform(transformation)
        // Solves center + T(origin - imageCenter) = box.topLeft, so the stored origin lands on the
        // box's top-left corner.
        val centreOnImage = box.topLeft - transform.transformVector(origin - imageCenter)
        return fitFrame(transformation.copy(center = centreOnImage))
    }

    /**
     * Refits the crop box to the viewport at its current aspect ratio,
     * scaling the image with it and keeping the same image point at its centre.
     */
    fun resetFrame(f : CropFrame) : CropFrame {
        val anchor = mapToImage(f, f.box.center)
        val box = fitAspectRect((f.box.right - f.box.left)/(f.box.bottom - f.box.top))
        // Scale grows by the box width ratio, so the same image region fills the refitted box.
        // Example: 200 px to 400 px doubles the scale.
        return translateFrame(f.copy(box=box, scale = f.scale * ((box.right - box.left)/(f.box.right-f.box.left))), anchor)
    }

    /**
     * Moves the edges of [handle] by [delta]. With a [lockRatio] the box is
     * scaled about the opposite corner or edge instead; either way the result
     * is pulled back until its corners stay on the image.
     */
    fun fitBoxInContent(start: CropFrame, handle: CropHandle, delta: Offset, lockRatio: Float?): CropFrame {
        val box: Rect = if (lockRatio != null) {
            val rect = start.box
            val factorX = if (handle.left) 1f else if (handle.right) 0f else 0.5F
            val factorY = if (handle.top) 1f else if (handle.bottom) 0f else 0.5F
            val boxW = rect.right - rect.left
            val boxH = rect.bottom - rect.top
            val fixed = Offset(factorX * boxW + rect.left, factorY * boxH + rect.top)
            val outerX = if (handle.left) -delta.x else delta.x
            val outerY = if (handle.top) -delta.y else delta.y
            // outerX and outerY are outward growth, so dragging a left or top handle by a negative
            // delta enlarges the box. Corners average the two axis ratios. Example: a 200x100 box
            // dragged by (20, 20) on the bottom-right gives 0.5 * (1.1 + 1.2) = 1.15.
            val factor = if (handle.isCorner) 0.5F * (((boxW + outerX) / boxW) + ((boxH + outerY) / boxH))
            else if (handle.left || handle.right) ((boxW + outerX) / boxW)
            else ((boxH + outerY) / boxH)
            var maxFactor: Float = Float.MAX_VALUE
            // The box may grow until it reaches the content edge, or its own current edge if that
            // already lies beyond the content, so a box outside the content is not forced to
            // shrink.
            if (factorX > 0f) maxFactor= min(maxFactor, (fixed.x - min(content.left, rect.left)) / (factorX * boxW))
            if (factorX < 1f) maxFactor= min(maxFactor, (max(content.right, rect.right) - fixed.x) / ((1f - factorX) * boxW))
            if (factorY > 0f) maxFactor= min(maxFactor, (fixed.y - min(content.top, rect.top)) / (factorY * boxH))
            if (factorY < 1f) maxFactor= min(maxFactor, (max(content.bottom, rect.bottom) - fixed.y) / ((1f - factorY) * boxH))
            val minFactor = minHandleFactor(rect)
            // The upper bound is raised to minFactor so coerceIn never gets an empty range, which
            // would throw.
            val factor2 = factor.coerceIn(minFactor, max(minFactor, maxFactor))
            val candidate = scaleBox(fixed, factorX, rect, factorY, factor2)
            if (isBoxInside(start, candidate)) candidate
            else {
                // Interpolate between the unchanged box (1) and the requested factor.
                var lo = 0f;
                var hi = 1f;
                repeat(16) {
                    val mid = 0.5f * (lo + hi)
                    if (isBoxInside(start, scaleBox(fixed, factorX, rect, factorY, (factor2 - 1f) * mid + 1f))) {
                        lo = mid
                    } else {
                        hi = mid
                    }
                }
                scaleBox(fixed, factorX, rect, factorY, (factor2 - 1f) * lo + 1f)
            }
        } else {
            val rect = start.box
            // Capped by the box's own smaller edge, so the clamp ranges in moveHandle stay
            // non-empty when the box is already below minBoxSize.
            val minFixedDistance = min(minBoxSize, min(rect.right - rect.left, rect.bottom - rect.top))
            val candidate = moveHandle(handle, rect, this, minFixedDistance, delta.x, delta.y)
            if (isBoxInside(start, candidate)) candidate
            else {
                // First find how much of the horizontal move fits, then the vertical one on top of it.
                var lo = 0f; var hi = 1f;
                repeat(16) {
                    val mid = 0.5f * (lo + hi);
                    if (isBoxInside(start, moveHandle(handle, rect, this, minFixedDistance, delta.x * mid, 0f))) {
                        lo = mid
                    } else {
                        hi = mid
                    }
                }
                var loY = 0f; var hiY = 1f;
                repeat(16) {
                    val mid = 0.5f * (loY + hiY);
                    if (isBoxInside(start, moveHandle(handle, rect, this, minFixedDistance, delta.x * lo, delta.y * mid))) {
                        loY = mid
                    } else {
                        hiY = mid
                    }
                }
                moveHandle(handle, rect, this, minFixedDistance, delta.x * lo, delta.y * loY)
            }
        }
        return start.copy(box = box)
    }

    /**
     * Returns true if the box's corners are mapped fully into the bitmap area of the source img,
     * allowing a tolerance of half a view pixel.
     */
    fun isBoxInside(frame: CropFrame, box: Rect): Boolean {
        val inverse = getImageTransform(frame).invert()
        // Half a view pixel expressed in image pixels.
        val margin = 0.5f / frame.scale
        return cornersOf(box).all { corner ->
            val imagePoint = inverse(corner)
            imagePoint.x >= -margin && imagePoint.y >= -margin &&
                    imagePoint.x <= imageWidth + margin && imagePoint.y <= imageHeight + margin
        }
    }

    /**
     * The crop [frame] describes, in the [SketchCrop] model.
     */
    fun toSketchCrop(frame: CropFrame): SketchCrop {
        val inverse = getImageTransform(frame).invert()
        val origin = inverse(frame.box.topLeft)
        val xStep = inverse(Offset(frame.box.right, frame.box.top))
        val yStep = inverse(Offset(frame.box.left, frame.box.bottom))
        val crop = SketchCrop(
            origin.x / imageWidth, origin.y / imageHeight,
            (xStep.x - origin.x) / imageWidth, (xStep.y - origin.y) / imageHeight,
            (yStep.x - origin.x) / imageWidth, (yStep.y - origin.y) / imageHeight
        )
        // Crops within rounding distance of the identity crop collapse to it.
        if (isSameCrop(crop, SketchCrop.WHOLE)) return SketchCrop.WHOLE
        return crop
    }

    /** The view-space visual layout this crop produces, for use
     * as the view's zoom transform. */
    fun toVisual(frame: CropFrame): CropVisual =
        CropVisual(
            box = frame.box,
            anchor = mapToImage(frame, frame.box.center),
            scale = frame.scale,
            angle = frame.totalAngle,
            mirrorX = if (frame.flipX) -1f else 1f,
            mirrorY = if (frame.flipY) -1f else 1f
        )

    /** Returns [visual] and, when both axes are mirrored, also a copy
     * rotated by a further 180 degrees. */
    fun normalizeVisual(visual: CropVisual): List<CropVisual> {
        val flipX = visual.mirrorX < 0f
        val flipY = visual.mirrorY < 0f
        // With both mirror signs -1, createTransform yields the same terms as a 180-degree turn,
        // so the copy maps like the unmirrored visual at the original angle.
        if (flipX && flipY) return listOf(visual,
            visual.copy(angle = visual.angle + 180f))
        return listOf(visual)
    }

    companion object {
        /** Largest allowed fine rotation, in degrees, either way. */
        const val MAX_FINE_ANGLE = 45f

        /**
         * Linear transform scaling by [scale], rotating by [totalAngle] degrees
         * and mirroring each axis by the given sign.
         */
        fun createTransform(scale: Float, totalAngle: Float, mirrorX: Float, mirrorY: Float): CropAffine {
            val radians = Math.toRadians(totalAngle.toDouble())
            val c = cos(radians).toFloat() * scale
            val s = sin(radians).toFloat() * scale
            // Each mirror sign flips one pair of terms. Both set to -1 gives -c, s, -s, -c, the
            // same as adding 180 degrees.
            return CropAffine(c * mirrorX, -s * mirrorY, s * mirrorX, c * mirrorY, 0f, 0f)
        }

        // --- box geometry helpers -----------------------------------------------
        /** The four corners of [rect], clockwise from the top-left. */
        fun cornersOf(rect: Rect): List<Offset> = listOf(
            rect.topLeft,
            Offset(rect.right, rect.top),
            Offset(rect.right, rect.bottom),
            Offset(rect.left, rect.bottom)
        )

        /** Whether the two crops agree on every component within 0.0005. */
        private fun isSameCrop(a: SketchCrop, b: SketchCrop): Boolean =
            abs(a.originX - b.originX) < 0.0005f && abs(a.originY - b.originY) < 0.0005f &&
                    abs(a.xAxisX - b.xAxisX) < 0.0005f && abs(a.xAxisY - b.xAxisY) < 0.0005f &&
                    abs(a.yAxisX - b.yAxisX) < 0.0005f && abs(a.yAxisY - b.yAxisY) < 0.0005f

        /**
         * [rect] scaled by [factor] about the point [fixed], which sits at the
         * fractions ([factorX], [factorY]) of the box's width and height.
         */
        private fun scaleBox(fixed: Offset, factorX: Float, rect: Rect, factorY: Float, factor: Float): Rect {
            val boxW = rect.right - rect.left
            val boxH = rect.bottom - rect.top
            return Rect(
                fixed.x - boxW * factorX * factor,
                fixed.y - boxH * factorY * factor,
                boxW * (1f - factorX) * factor + fixed.x,
                (1f - factorY) * boxH * factor + fixed.y
            )
        }

        /**
         * A copy of [rect] with the edges of [handle] moved by ([factorX], [factorY]),
         * kept within the content and at least [minFixedDistance] from the opposite edge.
         */
        private fun moveHandle(handle: CropHandle, rect: Rect, frame: CropGeometry, minFixedDistance: Float, factorX: Float, factorY: Float): Rect {
            // factorX and factorY are added in view pixels. Each moved edge is clamped to the
            // content, or to its current position if beyond it, and kept minFixedDistance from the
            // opposite edge.
            val handleLeft = if (handle.left) (rect.left + factorX).coerceIn(
                min(frame.content.left, rect.left),
                rect.right - minFixedDistance
            ) else rect.left
            val handleRight = if (handle.right) (factorX + rect.right).coerceIn(
                rect.left + minFixedDistance,
                max(frame.content.right, rect.right)
            ) else rect.right
            val handleTop = if (handle.top) (rect.top + factorY).coerceIn(
                min(frame.content.top, rect.top),
                rect.bottom - minFixedDistance
            ) else rect.top
            val handleBottom = if (handle.bottom) (factorY + rect.bottom).coerceIn(
                rect.top + minFixedDistance,
                max(frame.content.bottom, rect.bottom)
            ) else rect.bottom
            return Rect(handleLeft, handleTop, handleRight, handleBottom)
        }
    }
}
