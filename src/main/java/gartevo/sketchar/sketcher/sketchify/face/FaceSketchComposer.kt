package gartevo.sketchar.sketcher.sketchify.face

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.RectF
import java.nio.ByteBuffer
import gartevo.sketchar.sketcher.sketchify.FaceLandmarkType
import gartevo.sketchar.sketcher.sketchify.SketchFace
import gartevo.sketchar.sketcher.sketchify.SubjectMask

/**
 * Composes a sketch mask from per-face landmarks plus hair / foreground
 * segmentation masks.
 *
 * Channel layout written into the result bitmap:
 *   - R: filled skin hull (face contour, eyebrows and a raised forehead line).
 *   - G: landmark strokes (eyes, lips, eyebrows, nose, pupils, face contour).
 *   - B: face ovals, cut by the subject mask.
 *   - A: the subject mask.
 */
object FaceSketchComposer {

    /** Segmentation masks live at native_image_size / [MASK_DOWNSCALE]. */
    const val MASK_DOWNSCALE = 4

    /**
     * When no face was found, the subject mask is only used while its
     * coverage lies in this band; otherwise an empty alpha is used.
     */
    private val subjectCoverage = 0.02f..0.90f

    fun compose(
        faces: ArrayList<SketchFace>,
        fg: Mask?,
        hair: Mask?,
        imageWidth: Int,
        imageHeight: Int,
    ): SubjectMask {
        // Integer division, kept at least 1 pixel. For 1000x750 this gives 250x187, so scaleY is
        // 187/750, about 0.2493, not exactly 0.25.
        val maskWidth = (imageWidth / MASK_DOWNSCALE).coerceAtLeast(1)
        val maskHeight = (imageHeight / MASK_DOWNSCALE).coerceAtLeast(1)
        val scaleX = maskWidth.toFloat() / imageWidth
        val scaleY = maskHeight.toFloat() / imageHeight
        val short = minOf(maskWidth, maskHeight).toFloat()

        // Subject mask: a copy of the foreground, merged with the thresholded hair mask.
        val subjectCarve = fg?.copy()
        val carve = if (hair != null) {
            // Any hair value above zero becomes fully set. This reads maskWidth * maskHeight
            // pixels from hair by flat index.
            val keep = Mask(
                maskWidth, maskHeight,
                ByteArray(maskWidth * maskHeight) { idx ->
                    if (hair.pixelAt(idx) > 0) 0xFF.toByte() else 0x00
                },
            )
            // The merged result is read back from subjectCarve, so maxWith must update it.
            if (subjectCarve != null) {
                subjectCarve.maxWith(keep)
                subjectCarve
            } else {
                keep
            }
        } else {
            subjectCarve
        }
        val magic = (scaleX + scaleY) / 2f

        // Without faces, R, G and B stay empty, and NaN facialBase and modelHeight mark that there
        // is no face. The blur is 1% of the shorter side, e.g. 1.87 px for 250x187.
        if (faces.isEmpty()) {
            val alpha = if (carve != null && subjectCoverage.contains(carve.totalCoverage())) {
                carve.blur(short * 0.01f)
                carve
            } else {
                Mask(maskWidth, maskHeight)
            }
            val emptyMask = Mask(maskWidth, maskHeight)
            return buildBitmap(
                maskWidth, maskHeight,
                emptyMask, emptyMask, emptyMask,
                alpha,
                magic, hairExact = false, facialBase = Float.NaN, modelHeight = Float.NaN,
            )
        }

        // Painters for the three colour channels.
        val bank1 = MaskPainter(maskWidth, maskHeight)
        val bank2 = MaskPainter(maskWidth, maskHeight)
        val bank3 = MaskPainter(maskWidth, maskHeight)

        // Faces that carry a face contour.
        val contouredFaces = faces.filter { face ->
            face.landmarks.containsKey(FaceLandmarkType.FACE_CONTOUR)
        }

        var frontFaceBase = Float.NaN
        // faces is not empty here, since the empty case returned above.
        val frontFace = faces.first()

        for (face in faces) {
            val box = scaleRect(scaleX, scaleY, face.box)

            // Whole-face oval fill in bank3.
            bank3.fillOval(
                box.centerX(),
                box.top + box.height() * 0.35f,
                box.width() * 1.05f,
                box.height() * 1.15f,
            )

            // Faces without a contour only get the bank3 oval.
            if (face !in contouredFaces) {
                continue
            }

            val contourPath = scaledRegionPoints(face, scaleX, scaleY, FaceLandmarkType.FACE_CONTOUR)
            val leftBrow = scaledRegionPoints(face, scaleX, scaleY, FaceLandmarkType.LEFT_EYEBROW)
            val rightBrow = scaledRegionPoints(face, scaleX, scaleY, FaceLandmarkType.RIGHT_EYEBROW)
            val brows = leftBrow + rightBrow

            // Bank 1: forehead block towards the top of the box.
            val forehead = brows.map { PointF(it.x, it.y - box.height() * 0.30f) }
            val skin = contourPath + brows + forehead
            bank1.fillPolygon(convexHull(ArrayList(skin)))

            // Bank 2: outlines.
            val sw = maxOf(1f, box.width() * 0.035f)
            for (type in listOf(
                FaceLandmarkType.LEFT_EYE,
                FaceLandmarkType.RIGHT_EYE,
                FaceLandmarkType.OUTER_LIPS,
                FaceLandmarkType.INNER_LIPS,
            )) {
                bank2.strokePath(scaledRegionPoints(face, scaleX, scaleY, type), true, sw, 1f)
            }
            for (type in listOf(
                FaceLandmarkType.LEFT_EYEBROW,
                FaceLandmarkType.RIGHT_EYEBROW,
                FaceLandmarkType.NOSE,
                FaceLandmarkType.NOSE_CREST,
            )) {
                bank2.strokePath(scaledRegionPoints(face, scaleX, scaleY, type), false, sw, 1f)
            }
            val pupilDots = scaledRegionPoints(face, scaleX, scaleY, FaceLandmarkType.LEFT_PUPIL) +
                scaledRegionPoints(face, scaleX, scaleY, FaceLandmarkType.RIGHT_PUPIL)
            val pupilSize = box.width() * 0.05f
            for (dot in pupilDots) {
                bank2.fillOval(dot.x, dot.y, pupilSize, pupilSize)
            }
            // Thinner, lighter stroke along the face contour.
            bank2.strokePath(contourPath, false, maxOf(1f, sw / 2f), 0.6f)

            // Lowest contour point, since y grows downward, as a share of the mask height. A chin
            // at y 150 in a 187 px mask gives about 0.80.
            if (face === frontFace && contourPath.isNotEmpty()) {
                frontFaceBase = contourPath.maxOf { it.y } / maskHeight
            }
        }
        // The front face has no contour, so the bottom of its box is used.
        if (frontFaceBase.isNaN()) {
            frontFaceBase = scaleRect(scaleX, scaleY, frontFace.box).bottom / maskHeight
        }

        // Rasterise and blur each bank.
        val box = scaleRect(scaleX, scaleY, frontFace.box)
        val bank1Mask = bank1.toMask()
        bank1Mask.blur(box.width() * 0.07f)

        val bank2Mask = bank2.toMask()
        bank2Mask.blur(maxOf(1f, box.width() * 0.035f) * 0.3f)
        bank2Mask.normalize()

        val bank3Mask = bank3.toMask()
        bank3Mask.blur(box.width() * 0.03f)

        // The subject mask is used only when it covers at least half of the front face box.
        val alpha = if (carve != null && carve.coverage(box) >= 0.5f) {
            carve.blur(short * 0.004f)
            carve
        } else {
            // Subject mask missing or not covering the face: fully opaque alpha.
            Mask(maskWidth, maskHeight, ByteArray(maskWidth * maskHeight) { 0xFF.toByte() })
        }
        // Done after the alpha blur, so the oval edges follow the blurred subject edge.
        bank3Mask.multiplyBy(alpha)

        return buildBitmap(
            maskWidth, maskHeight,
            bank1Mask, bank2Mask, bank3Mask, alpha,
            magic = magic, hairExact = true, facialBase = frontFaceBase,
            modelHeight = frontFace.box.height() / imageHeight,
        )
    }

    /**
     * Packs the four masks into one RGBA bitmap, one mask per channel,
     * without premultiplied alpha.
     */
    fun buildBitmap(
        width: Int,
        height: Int,
        bank1: Mask,
        bank2: Mask,
        bank3: Mask,
        alpha: Mask,
        magic: Float,
        hairExact: Boolean,
        facialBase: Float,
        modelHeight: Float,
    ): SubjectMask {
        val pixels = width * height
        val buffer = ByteBuffer.allocateDirect(pixels * 4)
        // Writes R, G, B, A per pixel, the byte order of ARGB_8888 in memory. Every mask must hold
        // at least width * height pixels.
        for (i in 0 until pixels) {
            buffer.put(bank1.pixels[i])
            buffer.put(bank2.pixels[i])
            buffer.put(bank3.pixels[i])
            buffer.put(alpha.pixels[i])
        }
        // copyPixelsFromBuffer reads from the buffer's position, which the puts left at the end.
        buffer.rewind()
        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // Cleared before the copy so each colour channel keeps its own mask value where alpha is
        // low, instead of being read as premultiplied by it.
        bmp.isPremultiplied = false
        bmp.copyPixelsFromBuffer(buffer)
        return SubjectMask(
            bitmap = bmp,
            scale = magic,
            // Without a face the chin line (facialBase) is NaN.
            hasFace = !facialBase.isNaN(),
            hairExact = hairExact,
            chinY = facialBase,
            faceHeight = modelHeight,
        )
    }

    fun scaleRect(scaleX: Float, scaleY: Float, rect: RectF): RectF {
        return RectF(
            rect.left * scaleX, rect.top * scaleY,
            rect.right * scaleX, rect.bottom * scaleY,
        )
    }

    fun scaledRegionPoints(
        face: SketchFace,
        scaleX: Float,
        scaleY: Float,
        type: FaceLandmarkType,
    ): List<PointF> {
        // A landmark type the face lacks yields an empty list.
        return face.landmarks[type]?.map {
            PointF(it.x * scaleX, it.y * scaleY)
        } ?: emptyList()
    }

    /** Andrew's monotone-chain convex hull. */
    fun convexHull(points: ArrayList<PointF>): List<PointF> {
        val pts = points.sortedWith(compareBy({ it.x }, { it.y }))
        // Zero, one or two points are returned sorted, as they stand.
        if (pts.size <= 2) {
            return pts
        }
        val lower = ArrayList<PointF>()
        for (p in pts) {
            // A cross product of zero or below pops the point, so collinear and duplicate points
            // never reach the hull.
            while (lower.size >= 2 && cross(lower[lower.size - 2], lower[lower.size - 1], p) <= 0f) {
                lower.removeAt(lower.size - 1)
            }
            lower.add(p)
        }
        val upper = ArrayList<PointF>()
        for (p in pts.asReversed()) {
            while (upper.size >= 2 && cross(upper[upper.size - 2], upper[upper.size - 1], p) <= 0f) {
                upper.removeAt(upper.size - 1)
            }
            upper.add(p)
        }
        // Each chain ends on the first point of the other, so both drop their last point to avoid
        // repeats.
        return lower.dropLast(1) + upper.dropLast(1)
    }

    /** Z component of (a - o) x (b - o); not positive means no left turn. */
    private fun cross(o: PointF, a: PointF, b: PointF): Float {
        return (b.y - o.y) * (a.x - o.x) - (b.x - o.x) * (a.y - o.y)
    }
}
