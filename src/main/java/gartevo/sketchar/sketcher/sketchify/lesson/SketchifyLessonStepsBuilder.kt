/*
 * Builds lesson step lists from a SketchResult by scaling its bitmaps to a bounded working size,
 * passing them with masks and face data to the native builder, and reading back one image per step
 * kind plus a shading overlay. The general and portrait paths run in the same order: scale the
 * inputs, convert the mask and subject, build a native handle, collect the steps, release the
 * handle, then recycle temporary copies and the scaled bitmaps this code created. collectSteps
 * surrounds the native steps with START, SHADING and FINISH images, made by multiplying the
 * overlay onto the pencil or colour bitmap. Bitmaps in the returned list belong to the caller; the
 * temporary bitmaps are recycled in finally blocks.
 */
package gartevo.sketchar.sketcher.sketchify.lesson

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.Log

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import gartevo.sketchar.sketcher.sketchify.FaceLandmarkType
import gartevo.sketchar.sketcher.sketchify.SketchFace
import gartevo.sketchar.sketcher.sketchify.SketchPainter
import gartevo.sketchar.sketcher.sketchify.SketchResult
import gartevo.sketchar.sketcher.sketchify.SketchStage
import gartevo.sketchar.sketcher.sketchify.SketchStep

/**
 * Turns a [SketchResult] into lesson steps. The step images are built in
 * libsketchify-lesson.so; this class prepares the scaled inputs and assembles
 * the step list.
 */
class SketchifyLessonStepsBuilder(
    private val maxPixels: Int = MAX_PIXELS,
    private val keepConstruction: Boolean = true
) : SketchPainter {

    /**
     * Failures are logged and turned into null, for the general and the portrait steps alike.
     */
    override suspend fun render(sources: SketchResult): List<SketchStep>? = withContext(Dispatchers.Default) {
        // Any exception thrown while scaling, building or collecting is logged, and null is
        // returned in its place.
        runCatching { createGeneralSteps(sources) }.onFailure {
            Log.e(TAG, "general steps failed", it)
        }.getOrNull()
    }

    /**
     * Runs on Dispatchers.Default and hands this builder, the sources and the face to
     * portraitStepsCoroutine.
     */
    override suspend fun renderFace(sources: SketchResult, face: SketchFace): List<SketchStep>? =
        withContext(Dispatchers.Default) { portraitStepsCoroutine(this@SketchifyLessonStepsBuilder, sources, face) }

    private fun createGeneralSteps(sources: SketchResult): List<SketchStep>? {
        val bmp = ScaledBitmaps(sources, maxPixels)
        // Holds only ARGB_8888 conversions that differ from the source mask or subject, so the
        // caller's own bitmaps are never recycled here.
        val copies = mutableListOf<Bitmap>()
        try {
            val mask = sources.analysis?.masks
            // A missing or NaN chinY falls back to 1f and faceHeight to 0f; a returned handle of 0
            // makes the method return null.
            val handle = SketchLessonNative.nativeBuildGeneral(
                bmp.simple,
                mask?.bitmap?.let { b -> b.toArgb8888().also { if (it !== b) copies += it } },
                mask?.bitmap?.isPremultiplied == true,
                mask?.hasFace == true,
                mask?.chinY?.takeUnless(Float::isNaN) ?: 1f,
                mask?.faceHeight?.takeUnless(Float::isNaN) ?: 0f,
                sources.analysis?.subject?.let { b -> b.toArgbOrKeepAlpha8().also { if (it !== b) copies += it } }
            )
            if (handle == 0L) return null
            // The handle is released before the outer finally recycles the input copies, whether
            // collectSteps returns a list, returns null or throws.
            try {
                return collectSteps(handle, bmp) { StepKindMapper(it) }
            } finally {
                SketchLessonNative.nativeRelease(handle)
            }
        } finally {
            copies.forEach { it.recycle() }
            bmp.recycleOwned()
        }
    }

    internal fun createPortraitSteps(
        sources: SketchResult,
        face: SketchFace
    ): List<SketchStep>? {
        val bmp = ScaledBitmaps(sources, maxPixels)
        val copies = mutableListOf<Bitmap>()
        try {
            val simpleW = bmp.simple.width
            val simpleH = bmp.simple.height
            val mask = sources.analysis?.masks
            val subject = sources.analysis?.subject
            // Without a portraitCrop, the crop covers the whole mask in source pixels (mask size
            // divided by mask.scale), or the whole simple bitmap when there is no mask; for
            // example, a 500x400 mask at scale 0.5 gives a 1000x800 crop.
            val crop = sources.analysis?.portraitCrop
                ?: Rect(0, 0, mask?.bitmap?.let { (it.width / mask.scale).roundToInt() } ?: sources.simple.width,
                    mask?.bitmap?.let { (it.height / mask.scale).roundToInt() } ?: sources.simple.height)

            // Source pixels per working pixel across the crop; for example, a 1000-wide crop over
            // a 500-wide working bitmap gives sx = 2.
            val sx = crop.width().toDouble() / simpleW
            val sy = crop.height().toDouble() / simpleH
            // One flat x,y,x,y array per region, in PORTRAIT_REGIONS order and in working pixels,
            // with an empty array for a missing landmark type; for example, p.x = 300, crop.left =
            // 100 and sx = 2 give x = 100.
            val parts = PORTRAIT_REGIONS.map { type ->
                (face.landmarks[type] ?: emptyList()).flatMap { p ->
                    listOf((p.x - crop.left) / sx, (p.y - crop.top) / sy)
                }.toDoubleArray()
            }.toTypedArray()

            val faceBoxHeight = face.box.height().toDouble() / sy
            // lowest face-contour point in working pixels, else the bottom edge
            val chinY = face.landmarks[FaceLandmarkType.FACE_CONTOUR]
                ?.maxOfOrNull { (it.y - crop.top) / sy } ?: simpleH.toDouble()

            // The six transform values send a working pixel back to source pixels and then into
            // mask pixels: x*sx*scale + crop.left*scale, so x = 50, sx = 2, left = 100 and scale
            // 0.5 give 100. chinY and faceBoxHeight are divided by the working height, and yaw and
            // pitch are converted to radians; a NaN yaw becomes 0.0 and a NaN pitch stays NaN.
            val handle = SketchLessonNative.nativeBuildPortrait(
                bmp.simple,
                mask?.bitmap?.let { b -> b.toArgb8888().also { if (it !== b) copies += it } },
                mask?.bitmap?.isPremultiplied == true,
                subject?.let { b -> b.toArgbOrKeepAlpha8().also { if (it !== b) copies += it } },
                doubleArrayOf(sx * (mask?.scale ?: 1f), 0.0, 0.0, sy * (mask?.scale ?: 1f), crop.left.toDouble() * (mask?.scale ?: 1f), crop.top.toDouble() * (mask?.scale ?: 1f)),
                mask?.hasFace == true,
                mask?.hairExact == true,
                (chinY / max(simpleH, 1)).toFloat(),
                (faceBoxHeight / max(simpleH, 1)).toFloat(),
                parts,
                face.yawDegrees.takeUnless(Float::isNaN)?.let { Math.toRadians(it.toDouble()) } ?: 0.0,
                face.pitchDegrees.takeUnless(Float::isNaN)?.let { Math.toRadians(it.toDouble()) } ?: Double.NaN,
                faceBoxHeight,
                keepConstruction
            )
            if (handle == 0L) return null
            try {
                return collectSteps(handle, bmp) { StepKindMapper(it) }
            } finally {
                SketchLessonNative.nativeRelease(handle)
            }
        } finally {
            copies.forEach { it.recycle() }
            bmp.recycleOwned()
        }
    }

    /**
     * nativeKinds gives one kind per image index, and stageOf maps each kind to a stage. An
     * unmapped kind, a missing image or a missing overlay makes the whole result null, and owned
     * tracks what must be recycled on that early exit.
     */
    private fun collectSteps(
        handle: Long,
        bmp: ScaledBitmaps,
        stageOf: (Int) -> SketchStage?
    ): List<SketchStep>? {
        val kinds = SketchLessonNative.nativeKinds(handle) ?: return null
        val owned = mutableListOf<Bitmap>()
        try {
            // mapIndexed is inline, so each return null inside it leaves collectSteps itself, and
            // the outer finally still recycles every image loaded so far.
            val constructionSteps = kinds.mapIndexed { index, kind ->
                val stage = stageOf(kind) ?: return null
                val bitmap = loadImage(index, handle) ?: return null
                owned += bitmap
                // The third SketchStep argument is false for CONSTRUCTION and PORTRAIT_PART and
                // true for every other stage.
                val filter = stage != SketchStage.CONSTRUCTION && stage != SketchStage.PORTRAIT_PART
                SketchStep(stage, bitmap, filter)
            }

            // Index -1 fetches the shading overlay. It is needed only to draw the two composites,
            // so the inner finally recycles it once they exist or if drawing them throws.
            val shadeMask = loadImage(-1, handle) ?: return null
            try {
                // greyscale pencil multiplied by the shading overlay
                val shading = compositeMultiply(base = bmp.pencil, overlay = shadeMask, grayFilter = true)
                    .also { owned += it }
                // colour (or greyscale pencil) multiplied by the shading overlay
                val finish = compositeMultiply(
                    base = bmp.color ?: bmp.pencil,
                    overlay = shadeMask,
                    grayFilter = bmp.color == null
                ).also { owned += it }

                // The final order is START, the native steps in index order, SHADING, then FINISH,
                // so three kinds give six steps; START and FINISH share the same finish bitmap
                // object.
                val steps = mutableListOf<SketchStep>()
                // start with the finished picture
                steps += SketchStep(SketchStage.START, finish, highlightNewLines = false)
                // construction / portrait parts
                steps += constructionSteps
                // shading
                steps += SketchStep(SketchStage.SHADING, shading, highlightNewLines = false)
                // finish
                steps += SketchStep(SketchStage.FINISH, finish, highlightNewLines = false)

                owned.clear() // ownership passes to the returned list
                return steps
            } finally {
                shadeMask.recycle()
            }
        } finally {
            owned.forEach { it.recycle() }
        }
    }

    /**
     * The size array is read as width then height. If the pixel copy fails, the new bitmap is
     * recycled before null is returned.
     */
    private fun loadImage(index: Int, handle: Long): Bitmap? {
        val size = SketchLessonNative.nativeImageSize(handle, index) ?: return null
        val bitmap = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888)
        if (!SketchLessonNative.nativeCopyImage(handle, index, bitmap)) {
            bitmap.recycle()
            return null
        }
        return bitmap
    }

    /** simple/pencil/color as ARGB_8888, scaled so the longer side is at most maxPixels. */
    class ScaledBitmaps(sources: SketchResult, maxPixels: Int) {
        /**
         * Holds only bitmaps created here, such as conversions or scaled copies, and never the
         * source's bitmaps, so recycleOwned leaves the caller's bitmaps untouched.
         */
        private val own = mutableListOf<Bitmap>()
        val simple: Bitmap
        val pencil: Bitmap
        val color: Bitmap?
        private val width: Int
        private val height: Int

        init {
            val source = sources.simple
            // The scale is capped at 1, so bitmaps only ever shrink; the 1 in maxOf keeps the
            // division safe for a 0x0 source. At maxPixels 1600, a 3200x2400 source gives 0.5 and
            // 1600x1200, while an 800x600 source stays 800x600. pencil and color take this size
            // too, which is derived from simple alone.
            val scale = min(1.0, maxPixels.toDouble() / maxOf(source.width, source.height, 1))
            // Each side stays at least 1 pixel; for example, 5000x2 at 1600 gives scale 0.32 and
            // 1600x1, because 0.64 rounds to 1.
            width = maxOf(1, (source.width * scale).roundToInt())
            height = maxOf(1, (source.height * scale).roundToInt())
            simple = scaleToSize(sources.simple)
            pencil = scaleToSize(sources.pencil)
            color = sources.color?.let { scaleToSize(it) }
        }

        /**
         * Clearing the list makes a second call do nothing.
         */
        fun recycleOwned() {
            own.forEach { it.recycle() }
            own.clear()
        }

        /**
         * There are three outcomes: the source itself when it is already ARGB_8888 at the target
         * size, an owned conversion at that size, or an owned scaled copy.
         */
        private fun scaleToSize(bitmap: Bitmap): Bitmap {
            val converted = bitmap.toArgb8888()
            if (converted.width == width && converted.height == height) {
                if (converted !== bitmap) own += converted
                return converted
            }
            // This is a filtered (bilinear) resize. Any intermediate conversion is recycled once
            // the scaled result exists, so only the result is kept.
            val result = Bitmap.createScaledBitmap(converted, width, height, true)
            if (converted !== bitmap) converted.recycle()
            if (result !== bitmap) own += result
            return result
        }
    }

    companion object {
        private const val TAG = "SketchifyLessonSteps"

        /** Default limit for the longer side of the working bitmaps. */
        const val MAX_PIXELS = 1600

        /**
         * This order fixes the order of the per-region arrays passed to nativeBuildPortrait.
         */
        private val PORTRAIT_REGIONS = listOf(
            FaceLandmarkType.FACE_CONTOUR,
            FaceLandmarkType.LEFT_EYE,
            FaceLandmarkType.RIGHT_EYE,
            FaceLandmarkType.LEFT_EYEBROW,
            FaceLandmarkType.RIGHT_EYEBROW,
            FaceLandmarkType.NOSE,
            FaceLandmarkType.NOSE_CREST,
            FaceLandmarkType.MEDIAN_LINE,
            FaceLandmarkType.OUTER_LIPS,
            FaceLandmarkType.INNER_LIPS,
            FaceLandmarkType.LEFT_PUPIL,
            FaceLandmarkType.RIGHT_PUPIL
        )

        /**
         * A colour matrix with zero saturation, shared by every call; compositeMultiply uses it to
         * draw the base in greyscale.
         */
        private val ownerGrayFilter =
            ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })

        /** Returns this bitmap if it is ARGB_8888, else an ARGB_8888 copy. */
        private fun Bitmap.toArgb8888(): Bitmap =
            if (config == Bitmap.Config.ARGB_8888) this else copy(Bitmap.Config.ARGB_8888, false)

        /** ALPHA_8 and ARGB_8888 pass through; other configs are copied to ARGB_8888. */
        private fun Bitmap.toArgbOrKeepAlpha8(): Bitmap =
            if (config == Bitmap.Config.ALPHA_8 || config == Bitmap.Config.ARGB_8888) this
            else copy(Bitmap.Config.ARGB_8888, false)

        /**
         * The white fill comes first, so transparent base pixels count as white when the overlay
         * is multiplied in. The overlay is stretched to the base size, and the returned bitmap
         * belongs to the caller.
         */
        private fun compositeMultiply(base: Bitmap, overlay: Bitmap, grayFilter: Boolean): Bitmap {
            val out = Bitmap.createBitmap(base.width, base.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(out)
            canvas.drawColor(Color.WHITE)
            val dst = RectF(0f, 0f, base.width.toFloat(), base.height.toFloat())
            canvas.drawBitmap(base, null, dst, Paint(Paint.FILTER_BITMAP_FLAG).apply {
                if (grayFilter) colorFilter = ownerGrayFilter
            })
            canvas.drawBitmap(overlay, null, dst, Paint(Paint.FILTER_BITMAP_FLAG).apply {
                xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
            })
            return out
        }
    }
}
