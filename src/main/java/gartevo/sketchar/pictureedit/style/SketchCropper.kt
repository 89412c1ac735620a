package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import java.nio.ByteBuffer
import kotlin.math.roundToInt
import gartevo.sketchar.pictureedit.crop.SketchCrop
import gartevo.sketchar.sketcher.sketchify.SketchAnalysis
import gartevo.sketchar.sketcher.sketchify.SubjectMask
import gartevo.sketchar.sketcher.sketchify.face.FaceCropper

// ─────────────────────────────────────────────────────────────────────────────
//  Crop algebra for a sketch analysis.
//
//  Faces, masks, subject and instance bitmaps are moved into the crop frame
//  by coordinate mapping plus a bitmap crop or resample.
// ─────────────────────────────────────────────────────────────────────────────

/**
 * Crops the analysis bitmaps and zones to [crop]. The returned bitmaps are
 * new copies.
 */
fun cropSketch(analysis: SketchAnalysis, crop: Rect): SketchAnalysis {
    // Faces are only shifted by the crop origin. Nothing is clipped or dropped, so boxes and
    // landmarks can fall outside the crop.
    val ox = crop.left.toFloat()
    val oy = crop.top.toFloat()

    val faces = analysis.faces.map { face ->
        val box = RectF(
            face.box.left - ox, face.box.top - oy,
            face.box.right - ox, face.box.bottom - oy
        )
        val landmarks = face.landmarks.mapValues { (_, pts) ->
            pts.map { PointF(it.x - ox, it.y - oy) }
        }
        face.copy(box = box, landmarks = landmarks)
    }

    // Masks: crop at the mask bitmap's own scale and re-base the chin and
    // face-height fractions to the crop height.
    val masks = analysis.masks?.let { m ->
        val mh = m.bitmap.height / m.scale
        // Mask height in source pixels: a 250 px mask at scale 0.25 covers 1000. A chin at 0.5
        // with crop top 200 and height 400 becomes (500 - 200) / 400 = 0.75. Results can leave
        // 0..1.
        SubjectMask(
            bitmap = cropBitmap(m.bitmap, crop, m.scale),
            scale = m.scale,
            hasFace = m.hasFace,
            hairExact = m.hairExact,
            chinY = (m.chinY * mh - oy) / crop.height(),
            faceHeight = m.faceHeight * mh / crop.height()
        )
    }

    // Subject/instances are scaled relative to the mask bitmap; without masks
    // they are dropped.
    val subject = analysis.subject
    val cropSubject = if (subject != null && analysis.masks != null) {
        // Subject pixels per source pixel: a subject 500 wide against a mask spanning 1000 source
        // pixels gives 0.5.
        val scale = subject.width / (analysis.masks.bitmap.width / analysis.masks.scale)
        cropBitmap(subject, crop, scale)
    } else null

    val instances = analysis.instances
    val cropInstances = if (instances != null && analysis.masks != null) {
        val scale = instances.width / (analysis.masks.bitmap.width / analysis.masks.scale)
        cropBitmap(instances, crop, scale)
    } else null

    return SketchAnalysis(
        faces = faces,
        masks = masks,
        subject = cropSubject,
        // The face-crop geometry is not carried over.
        portraitCrop = null,
        instances = cropInstances
    )
}

/** Crop via coordinate remap through [SketchCrop]. */
fun remapSketch(
    analysis: SketchAnalysis,
    crop: SketchCrop,
    fullWidth: Int,
    fullHeight: Int,
    sourceWidth: Int,
    sourceHeight: Int
): SketchAnalysis {
    fun map(p: PointF) = mapPoint(crop, fullWidth, fullHeight, sourceWidth, sourceHeight, p)

    val faces = analysis.faces.mapNotNull { face ->
        val center = map(PointF(face.box.centerX(), face.box.centerY()))
        // A face is kept only if its mapped box center lies inside the target. A NaN center from
        // an unmappable point also fails this check.
        if (center.x !in 0f..sourceWidth.toFloat() ||
            center.y !in 0f..sourceHeight.toFloat()
        ) return@mapNotNull null // face center outside the crop - drop it

        // All four corners are mapped and their bounds taken, so the box still encloses the face
        // if the mapping does not keep edges axis-aligned.
        val topLeft = map(PointF(face.box.left, face.box.top))
        val topRight = map(PointF(face.box.right, face.box.top))
        val bottomLeft = map(PointF(face.box.left, face.box.bottom))
        val bottomRight = map(PointF(face.box.right, face.box.bottom))
        val box = RectF(
            minOf(topLeft.x, topRight.x, bottomLeft.x, bottomRight.x),
            minOf(topLeft.y, topRight.y, bottomLeft.y, bottomRight.y),
            maxOf(topLeft.x, topRight.x, bottomLeft.x, bottomRight.x),
            maxOf(topLeft.y, topRight.y, bottomLeft.y, bottomRight.y)
        )
        // Landmarks are mapped unchecked and may be NaN or outside the target.
        val landmarks = face.landmarks.mapValues { (_, pts) ->
            pts.map { map(it) }
        }
        face.copy(box = box, landmarks = landmarks)
    }

    // Masks are resampled into the crop bounds; chin and face height are
    // taken from the first kept face.
    val masks = analysis.masks?.let { m ->
        val scale = m.scale
        // The mask keeps its scale: a 1000×800 target at 0.25 gives 250×200, never under 1 px per
        // side.
        val w = maxOf(1, (sourceWidth * scale).roundToInt())
        val h = maxOf(1, (sourceHeight * scale).roundToInt())
        // Chin and face height come from the first kept face in target pixels. With no face they
        // are NaN and hasFace is false.
        val landmarkFaces = faces.firstOrNull()
        SubjectMask(
            bitmap = resampleBitmap(m.bitmap, crop, w, h, nearest = false),
            scale = scale,
            hasFace = m.hasFace && landmarkFaces != null,
            hairExact = m.hairExact,
            chinY = landmarkFaces?.let {
                it.box.bottom / sourceHeight
            } ?: Float.NaN,
            faceHeight = landmarkFaces?.let {
                it.box.height() / sourceHeight
            } ?: Float.NaN
        )
    }

    val subject = analysis.subject?.let { s ->
        val sx = s.width.toFloat() / fullWidth
        resampleBitmap(
            s, crop,
            maxOf(1, (sourceWidth * sx).roundToInt()),
            maxOf(1, (sourceHeight * sx).roundToInt()),
            nearest = false
        )
    }

    // Instances are resampled nearest-neighbor.
    val instances = analysis.instances?.let { s ->
        val sx = s.width.toFloat() / fullWidth
        resampleBitmap(
            s, crop,
            maxOf(1, (sourceWidth * sx).roundToInt()),
            maxOf(1, (sourceHeight * sx).roundToInt()),
            nearest = true
        )
    }

    // Recompute the face-crop geometry against the new bounds.
    val newFaceCrop = faces.firstOrNull()?.let {
        // Null when no face survived the remap.
        FaceCropper.computeCrop(it, sourceWidth, sourceHeight)
    }

    return SketchAnalysis(
        faces = faces,
        masks = masks,
        subject = subject,
        portraitCrop = newFaceCrop,
        instances = instances
    )
}

fun mapPoint(
    crop: SketchCrop,
    fullWidth: Int,
    fullHeight: Int,
    targetWidth: Int,
    targetHeight: Int,
    source: PointF
): PointF {
    // Normalized by full size, so (512, 384) in 1024×768 becomes (0.5, 0.5). A null from
    // toLocalPoint yields a NaN point.
    val local = crop.toLocalPoint(source.x / fullWidth, source.y / fullHeight)
        ?: return PointF(Float.NaN, Float.NaN)
    return PointF(local.x * targetWidth, local.y * targetHeight)
}

fun resampleBitmap(
    source: Bitmap,
    crop: SketchCrop,
    targetWidth: Int,
    targetHeight: Int,
    nearest: Boolean
): Bitmap {
    // A null config is treated as ARGB_8888 for both the byte layout and the output.
    val cfg = source.config ?: Bitmap.Config.ARGB_8888
    val bytesPerPixel = with(cfg) {
        when (this) {
            // Configs not listed are read as 4 bytes per pixel.
            Bitmap.Config.ALPHA_8 -> 1
            Bitmap.Config.RGB_565 -> 2
            Bitmap.Config.ARGB_4444 -> 2
            else -> 4
        }
    }

    // Rows in the buffer are rowBytes apart, and pixel() uses that stride for source offsets.
    val srcBuffer = ByteBuffer.allocate(source.byteCount)
    source.copyPixelsToBuffer(srcBuffer)
    val srcArray = srcBuffer.array()
    val out = Bitmap.createBitmap(targetWidth, targetHeight, cfg)
    val dstArray = ByteArray(out.byteCount)
    val sw = source.width
    val sh = source.height

    fun pixel(b: ByteArray, x: Int, y: Int, c: Int) =
        b[(y * source.rowBytes) + x * bytesPerPixel + c].toInt() and 0xFF

    for (dy in 0 until targetHeight) {
        for (dx in 0 until targetWidth) {
            // Map the pixel center into the source; pixels more than half a
            // pixel outside the source stay empty.
            val u = (dx + 0.5f) / targetWidth
            val v = (dy + 0.5f) / targetHeight
            val sp = crop.toScreenPoint(u, v)
            // Half a pixel is subtracted so that whole numbers land on source pixel centers.
            val sx = sp.x * sw - 0.5f
            val sy = sp.y * sh - 0.5f
            // Skipped pixels keep the zero bytes dstArray starts with.
            if (sx < -0.5f || sy < -0.5f || sx > sw - 0.5f || sy > sh - 0.5f) continue

            // toInt truncates toward zero, so sx in (-0.5, 0) gives x0 = 0 and a negative tx,
            // which the weights clamp to 0. x1 and y1 repeat the last column or row at the edge.
            val x0 = sx.toInt().coerceIn(0, sw - 1)
            val y0 = sy.toInt().coerceIn(0, sh - 1)
            val x1 = (x0 + 1).coerceAtMost(sw - 1)
            val y1 = (y0 + 1).coerceAtMost(sh - 1)
            val tx = sx - x0
            val ty = sy - y0

            val wx = if (nearest) (if (tx < 0.5f) 0f else 1f) else tx.coerceIn(0f, 1f)
            val wy = if (nearest) (if (ty < 0.5f) 0f else 1f) else ty.coerceIn(0f, 1f)

            val outBase = dy * out.rowBytes + dx * bytesPerPixel
            for (c in 0 until bytesPerPixel) {
                val top = pixel(srcArray, x0, y0, c) * (1f - wx) + pixel(srcArray, x1, y0, c) * wx
                val bot = pixel(srcArray, x0, y1, c) * (1f - wx) + pixel(srcArray, x1, y1, c) * wx
                dstArray[outBase + c] = (top * (1f - wy) + bot * wy)
                    .roundToInt().toByte()
            }
        }
    }

    // Bytes are copied raw, so the output must keep the source's premultiplied state.
    if (out.config == Bitmap.Config.ARGB_8888) {
        out.setPremultiplied(source.isPremultiplied)
    }
    out.copyPixelsFromBuffer(ByteBuffer.wrap(dstArray))
    return out
}

/**
 * Crops a bitmap to [crop] mapped into bitmap pixels at [scale] (bitmap pixels
 * per source pixel).
 */
fun cropBitmap(source: Bitmap, crop: Rect, scale: Float): Bitmap {
    // The crop is scaled to bitmap pixels, so left 100 at scale 0.25 gives x = 25. Clamping keeps
    // the window inside the bitmap and at least 1×1.
    val x = (crop.left * scale).roundToInt().coerceIn(0, source.width - 1)
    val y = (crop.top * scale).roundToInt().coerceIn(0, source.height - 1)
    val w = (crop.width() * scale).roundToInt().coerceIn(1, source.width - x)
    val h = (crop.height() * scale).roundToInt().coerceIn(1, source.height - y)

    // Copy the cropped rows byte by byte.
    val cfg = source.config
    val bytesPerPixel: Int
    when (cfg) {
        Bitmap.Config.ALPHA_8 -> bytesPerPixel = 1
        Bitmap.Config.RGB_565, Bitmap.Config.ARGB_4444 -> bytesPerPixel = 2
        else -> bytesPerPixel = 4
    }
    val srcArray = ByteBuffer.allocate(source.byteCount)
    source.copyPixelsToBuffer(srcArray)
    val out = Bitmap.createBitmap(w, h, cfg ?: Bitmap.Config.ARGB_8888)
    val dstArray = ByteArray(out.byteCount)
    val bytesPerRow = w * bytesPerPixel
    // Source and output strides can differ, so each offset uses its own bitmap's rowBytes.
    for (row in 0 until h) {
        System.arraycopy(
            srcArray.array(),
            (y + row) * source.rowBytes + x * bytesPerPixel,
            dstArray,
            row * out.rowBytes,
            bytesPerRow
        )
    }
    if (out.config == Bitmap.Config.ARGB_8888) {
        out.setPremultiplied(source.isPremultiplied)
    }
    out.copyPixelsFromBuffer(ByteBuffer.wrap(dstArray))
    return out
}
