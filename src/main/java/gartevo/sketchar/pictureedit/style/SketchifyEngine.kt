/*
 * Turns a picture into sketch styles, coloring pages and step-by-step drawing lessons by combining
 * a face/subject analyzer, a sketch renderer and a lesson builder. processImage is the lesson
 * entry point: it analyzes the full bitmap, applies the user crop, remaps the analysis onto the
 * cropped bitmap and picks a face. renderLesson then builds the steps, and LocalLessonWriteTask
 * writes them on the IO dispatcher. Coloring output comes from ColoringEngine on
 * Dispatchers.Default. warmUp prepares the analyzer and renderer, and close releases both.
 */
package gartevo.sketchar.pictureedit.style

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.SystemClock
import android.util.Log
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import gartevo.sketchar.pictureedit.crop.SketchCrop
import gartevo.sketchar.sketcher.sketchify.BitmapProcessor
import gartevo.sketchar.sketcher.sketchify.SketchAnalysis
import gartevo.sketchar.sketcher.sketchify.SketchEngine
import gartevo.sketchar.sketcher.sketchify.SketchMode
import gartevo.sketchar.sketcher.sketchify.SketchPainter
import gartevo.sketchar.sketcher.sketchify.SketchResult
import gartevo.sketchar.sketcher.sketchify.SketchStage
import gartevo.sketchar.sketcher.sketchify.SketchStep
import gartevo.sketchar.sketcher.sketchify.coloring.ColoringEngine
import kotlinx.coroutines.ensureActive
import gartevo.sketchar.sketcher.sketchify.coloring.ColoringLayers
import gartevo.sketchar.sketcher.sketchify.face.FaceCropper

class SketchifyEngine(
    internal val context: Context,
    private val faceAnalyzer: BitmapProcessor,
    private val renderer: SketchEngine,
    private val lessonBuilder: SketchPainter,
) {
    /**
     * Bitmap.createBitmap throws if the rectangle reaches past the bitmap, so the crop must lie
     * inside it. findFaceRegions computes it against the bitmap's own width and height.
     */
    private fun cropToFace(bitmap: Bitmap, face: FaceCrop): Bitmap =
        Bitmap.createBitmap(bitmap, face.crop.left, face.crop.top, face.crop.width(), face.crop.height())

    /**
     * A null analysis gives an empty list, and faces for which FaceCropper returns null are
     * dropped, so the list can be shorter than analysis.faces. Its order follows analysis.faces,
     * and that order is what faceIndex in processImage indexes into.
     */
    internal fun findFaceRegions(analysis: SketchAnalysis?, w: Int, h: Int): List<FaceCrop> =
        (analysis?.faces.orEmpty())
            .mapNotNull { subj -> FaceCropper.computeCrop(subj, w, h)?.let { FaceCrop(subj, it) } }

    suspend fun detectFaces(bitmap: Bitmap): SketchAnalysis? = faceAnalyzer.segment(bitmap)

    fun close() {
        faceAnalyzer.close()
        renderer.release()
    }

    /**
     * The ensureActive lambda throws CancellationException once the calling coroutine is
     * cancelled, which lets ColoringEngine stop partway through generation.
     */
    internal suspend fun runColoring(bitmap: Bitmap, analysis: SketchAnalysis?, strength: Float, size: Int, outlineWidth: Int, enhance: Boolean = false, forestForTest: Boolean = true): ColoringLayers = withContext(Dispatchers.Default) { ColoringEngine.generate(bitmap, analysis, strength, size, outlineWidth, { ensureActive() }, enhance, forestForTest) }

    /**
     * Uses enhance=true and forestForTest=false, and asserts the filled layer is present, so a
     * null filled layer throws NullPointerException.
     */
    suspend fun renderColoringBitmap(bitmap: Bitmap, analysis: SketchAnalysis?, strength: Float, size: Int, outlineWidth: Int): Bitmap = withContext(Dispatchers.Default) { ColoringEngine.generate(bitmap, analysis, strength, size, outlineWidth, { ensureActive() }, true, false) }.filled!!

    /**
     * Returns the outline page first, then the filled page when ColoringEngine produced one, so
     * the list holds one or two bitmaps.
     */
    suspend fun renderPages(bitmap: Bitmap, analysis: SketchAnalysis?, strength: Float, size: Int, outlineWidth: Int): List<Bitmap> {
        val layers = runColoring(bitmap, analysis, strength, size, outlineWidth, enhance = true)
        // The page is sized to the template and drawn as white, then stencil, then template on
        // top; any part of the stencil beyond the template's size is clipped.
        val drawable = Bitmap.createBitmap(layers.template.width, layers.template.height, Bitmap.Config.ARGB_8888).apply {
            val canvas = Canvas(this)
            canvas.drawColor(Color.WHITE)
            canvas.drawBitmap(layers.stencil, 0f, 0f, null)
            canvas.drawBitmap(layers.template, 0f, 0f, null)
        }
        return listOfNotNull(drawable, layers.filled)
    }

    suspend fun renderPreview(bitmap: Bitmap, analysis: SketchAnalysis?, strength: Float, size: Int, outlineWidth: Int, forest: Boolean): Bitmap {
        val layers = runColoring(bitmap, analysis, strength, size, outlineWidth)
        // With forest set, the engine's own preview layer is returned; otherwise it builds the
        // same composite as renderPages, but without enhance.
        if (forest) return layers.preview
        return Bitmap.createBitmap(layers.template.width, layers.template.height, Bitmap.Config.ARGB_8888).apply {
            val canvas = Canvas(this)
            canvas.drawColor(Color.WHITE)
            canvas.drawBitmap(layers.stencil, 0f, 0f, null)
            canvas.drawBitmap(layers.template, 0f, 0f, null)
        }
    }

    suspend fun buildLessonSteps(bitmap: Bitmap, analysis: SketchAnalysis?, face: FaceCrop?, strength: Float, drawResolution: Int): List<Bitmap>? {
        val lesson = renderLesson(strength, drawResolution, bitmap, PictureStyle.LESSON, face, analysis) ?: return null
        val meaningful = lesson.first.filter { it.kind != SketchStage.START }
        // START stages are dropped, and the lesson counts only if at least two steps remain. For
        // example, START plus one step leaves one image, so the result is null.
        return meaningful.map { it.image }.takeIf { it.size > 1 }
    }

    internal suspend fun saveLocalLesson(sourceBitmap: Bitmap, style: PictureStyle, analysis: SketchAnalysis?, face: FaceCrop?, strength: Float): SketchStepsHolder? {
        val t0 = SystemClock.elapsedRealtime()
        // Lessons are always built at LESSON_SIDE (1200). The second element of the pair is the
        // reference image written alongside the steps.
        val lesson = renderLesson(strength, LESSON_SIDE, sourceBitmap, style, face, analysis) ?: return null
        val steps = lesson.first
        val t1 = SystemClock.elapsedRealtime()
        val holder = withContext(Dispatchers.IO) { LocalLessonWriteTask(context, steps, lesson.second)(this) }
        val t2 = SystemClock.elapsedRealtime()
        Log.d(TAG, "local lesson ${steps.size} steps: build ${t1 - t0} ms, write ${t2 - t1} ms")
        return holder
    }

    internal suspend fun processImage(bitmap: Bitmap, crop: SketchCrop, style: PictureStyle, faceIndex: Int, strength: Float): SketchStepsHolder? {
        // Faces are detected on the uncropped bitmap, and the result is remapped below when a crop
        // applies.
        val fullAnalysis: SketchAnalysis? = withContext(Dispatchers.Default) { detectFaces(bitmap) }
        var source = bitmap
        // Passes the original's longest side as the size, for example 4000 for a 4000×3000
        // picture.
        if (!crop.isWhole()) source = withContext(Dispatchers.Default) { crop.renderBitmap(bitmap, maxOf(bitmap.width, bitmap.height)) }
        // the analysis is fitted to the cropped bitmap off the main thread
        val sketchAnalysis = if (crop.isWhole()) fullAnalysis else withContext(Dispatchers.Default) { fullAnalysis?.let { remapSketch(it, crop, bitmap.width, bitmap.height, source.width, source.height) } }
        val faceSpots = findFaceRegions(sketchAnalysis, source.width, source.height)
        // An out-of-range faceIndex falls back to the first face. With no faces, face is null and
        // the lesson uses the whole picture.
        val face = faceSpots.getOrNull(faceIndex) ?: faceSpots.firstOrNull()
        return saveLocalLesson(source, style, sketchAnalysis, face, strength)
    }

    private suspend fun renderLesson(strength: Float, drawResolution: Int, bitmap: Bitmap, style: PictureStyle, face: FaceCrop?, analysis: SketchAnalysis?): Pair<List<SketchStep>, Bitmap>? {
        val started = SystemClock.elapsedRealtime()
        // a LESSON with a face works on the face crop only
        val live = if (style == PictureStyle.LESSON) face else null
        val workSource = live?.let { cropToFace(bitmap, it) } ?: bitmap
        // The analysis is moved into the face crop's coordinates so it lines up with workSource.
        val workAnalysis = if (live != null && analysis != null) cropSketch(analysis, live.crop) else analysis
        val looks = renderer.sketch(workSource, SketchMode.SIMPLE, strength, workAnalysis, drawResolution) ?: return null
        // SIMPLE and PENCIL renders are both required, and a null from either aborts the whole
        // lesson with null.
        val silhouette = renderer.sketch(workSource, SketchMode.PENCIL, strength, workAnalysis, drawResolution) ?: return null
        // The COLOR render is not checked, so color can still be null here for non-PENCIL styles.
        val color = if (style == PictureStyle.PENCIL) null else renderer.sketch(workSource, SketchMode.COLOR, strength, workAnalysis, drawResolution)
        val looksDone = SystemClock.elapsedRealtime()
        // The face builder gets the uncropped analysis with portraitCrop set to the face
        // rectangle, not workAnalysis.
        val worksheet = live?.let { spot ->
            val zoomedAnalysis = analysis?.let { SketchAnalysis(faces = it.faces, masks = it.masks, subject = it.subject, portraitCrop = spot.crop, instances = it.instances) }
            lessonBuilder.renderFace(SketchResult(looks, silhouette, color, zoomedAnalysis), spot.face)
        }
        // If renderFace returns null, it falls back to the general builder with workAnalysis; null
        // from that too ends with null.
        val steps = worksheet ?: lessonBuilder.render(SketchResult(looks, silhouette, color, workAnalysis)) ?: return null
        val t1 = looksDone - started
        val t2 = SystemClock.elapsedRealtime() - looksDone
        Log.d(TAG, "lesson steps $style: looks $t1 ms, builder $t2 ms")
        // The reference image is the color render when present, else the pencil render.
        return Pair(steps, color ?: silhouette)
    }

    suspend fun renderMode(strength: Float, drawResolution: Int, bitmap: Bitmap, style: PictureStyle, face: FaceCrop?, analysis: SketchAnalysis?): Bitmap? = when (style) {
        PictureStyle.ORIGINAL -> scaleToMax(bitmap, drawResolution)
        PictureStyle.SIMPLE -> renderer.sketch(bitmap, SketchMode.SIMPLE, strength, analysis, drawResolution)
        PictureStyle.PENCIL -> renderer.sketch(bitmap, SketchMode.PENCIL, strength, analysis, drawResolution)
        PictureStyle.COLOR -> renderer.sketch(bitmap, SketchMode.COLOR, strength, analysis, drawResolution)
        // The coloring preview uses fixed strength 1 and size 32. Whether the forest preview is
        // used depends on the resolution: 300 gives the forest preview, while 1200 gives the
        // stencil/template composite.
        PictureStyle.COLORING -> renderPreview(bitmap, analysis, 1f, 32, drawResolution, forest = drawResolution < COLORING_THUMB_LIMIT)
        // requireNotNull throws IllegalArgumentException when face is null, so LESSON previews
        // need a detected face.
        PictureStyle.LESSON -> renderer.sketch(cropToFace(bitmap, requireNotNull(face)), SketchMode.COLOR, strength, analysis?.let { cropSketch(it, face.crop) }, drawResolution)
    }

    suspend fun getAvailableModes(): List<PictureStyle> {
        // The mode list comes from renderer.flush(). ORIGINAL and COLORING are always offered,
        // while LESSON shares COLOR's requirement.
        val models = renderer.flush()
        return PictureStyle.entries.filter { style ->
            when (style) {
                PictureStyle.ORIGINAL, PictureStyle.COLORING -> true
                PictureStyle.SIMPLE -> models.contains(SketchMode.SIMPLE)
                PictureStyle.PENCIL -> models.contains(SketchMode.PENCIL)
                PictureStyle.COLOR, PictureStyle.LESSON -> models.contains(SketchMode.COLOR)
            }
        }
    }

    // Face tile of the portrait picker, at most FACE_THUMB on its longest side.
    fun faceThumbnail(bitmap: Bitmap, face: FaceCrop): Bitmap = scaleToMax(cropToFace(bitmap, face), FACE_THUMB)

    internal fun warmUp() {
        // Prepares the analyzer and renderer ahead of the first request, the same pair that close
        // releases.
        faceAnalyzer.prepare()
        renderer.prepare()
    }

    companion object {
        internal const val WORK_SIDE = 1_600
        internal const val LESSON_SIDE = 1_200
        /**
         * Below this drawResolution, COLORING previews use the forest preview layer.
         */
        private const val COLORING_THUMB_LIMIT = 400
        private const val FACE_THUMB = 132
        private const val TAG = "SketchifyEngine"

        /**
         * Bitmaps already within side are returned as the same instance. Otherwise both sides
         * scale by one ratio, for example 3000×2000 at side 1200 gives ratio 0.4 and 1200×800.
         */
        fun scaleToMax(bitmap: Bitmap, side: Int): Bitmap {
            val longest = maxOf(bitmap.width, bitmap.height)
            if (longest <= side) return bitmap
            val ratio = side / longest.toFloat()
            return Bitmap.createScaledBitmap(bitmap, (bitmap.width * ratio).roundToInt(), (bitmap.height * ratio).roundToInt(), true)
        }
    }
}
