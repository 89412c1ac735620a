package gartevo.sketchar.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.util.DisplayMetrics
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.base.file.StorageFolders
import gartevo.sketchar.base.response.schoolnet.LessonsResponse
import gartevo.sketchar.base.response.schoolnet.Step
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.sketcher.SketchifyUtils
import org.opencv.android.OpenCVLoader
import org.opencv.android.Utils
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.imgcodecs.Imgcodecs
import org.opencv.imgproc.Imgproc

class DrawingStartBuilder(private val application: Context, private val helper: DatabaseHelper) {
    private var onScreen = false
    private var isPixel = false
    private var outputfilename: String
    private var projectCanvasSize: ArrayList<Int>? = null
    private var lessonId: Long = -1
    private var templateContentUri: Uri? = null
    private var localSteps: ArrayList<StepForDraw>? = null
    private var templateLocalPath: String? = null
    private var templateUrl: String? = null
    private var templateRes: Int? = null
    private var listener: IntCallback? = null
    private val drawParams = Bundle()
    private var startPosition = 0
    private var growthPlanCode = -1
    private val sketchaARFileManager: MediaFileManager
    private val built = AtomicBoolean(false)

    private var from = ""

    private val isSchoolMode
        get() = lessonId > 0

    constructor(application: Context) : this(
        application,
        DatabaseHelper.getInstance(application.applicationContext)
    )

    enum class DrawingMode {
        BRUSH, GROWTHPLAN, CANVAS, AR
    }

    init {
        sketchaARFileManager = MediaFileManager(application.applicationContext)
        // The timestamp has second resolution. Locale.US keeps the digits ASCII.
        outputfilename = "sketchar_" + SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date())

        // The default folder is cached in StorageFolders on first use. mkdir creates only the last
        // path segment, not missing parents.
        val projectFolder = StorageFolders.DEFAULT_PROJECTFOLDER ?: "${application.filesDir.path}/SketchAR Projects/".also {
            StorageFolders.DEFAULT_PROJECTFOLDER = it
        }

        with(File(projectFolder)) {
            if (!exists()) mkdir()
        }

        // Seeds the step index with 0 so the key is present even if setStartPosition is never
        // called.
        drawParams.putInt("extra_school_current_step", startPosition)
        lessonId = -1
        growthPlanCode = -1
    }


    private fun computeCanvasSize(activity: Activity, bitmap: Bitmap?): ArrayList<Int> {
        // A size set beforehand always wins over both the bitmap and the screen.
        projectCanvasSize?.let { return it }

        // ✅ Приоритет: размеры bitmap → масштабируем
        if (bitmap != null) {
            val bitmapWidth = bitmap.width
            val bitmapHeight = bitmap.height

            // The first argument is 3000 for the "zendraws" origin and 1500 otherwise.
            val scale = CanvasSizes.computeScale(
                if (from == "zendraws") 3000f
                else 1500f,
                bitmapWidth,
                bitmapHeight
            )

            return arrayListOf(
                (bitmap.width * scale).toInt(),
                (bitmap.height * scale).toInt()
            )
        }

        // Fallback: размер экрана
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        val screenSize =
            ((if (metrics.widthPixels < metrics.heightPixels) metrics.heightPixels else metrics.widthPixels) / 16) * 16

        return arrayListOf(screenSize, screenSize)
    }

    // true when the free space on the data partition is below what a drawing session needs
    private fun isMemoryLow(): Boolean {
        // Needed bytes are 112 × 1024 × 512 = 58,720,256 (56 MiB), or 132 × 524,288 = 69,206,016
        // (66 MiB) in school mode.
        val neededMemoryInByte = (112 + (if (isSchoolMode) 20 else 0)) * 1024 * 512

        Logger2.logDebug("memoryCheck", "neededMemoryInByte:$neededMemoryInByte")

        val internalStat = StatFs(Environment.getDataDirectory().absolutePath)

        val deviceMemory =
            internalStat.availableBlocksLong * internalStat.blockSizeLong

        Logger2.logDebug("memoryCheck", "availableBytes:$deviceMemory")

        return neededMemoryInByte > deviceMemory
    }

    fun setOnScreen(onScreen: Boolean) {
        this.onScreen = onScreen
    }

    fun setPixel(pixel: Boolean) {
        isPixel = pixel
        drawParams.putBoolean("extra_pixel", pixel)
        if (pixel) {
            // extra_free is a single key written by setPixel, setLessonId, setLocalSteps and
            // setFree, so whichever of them is called last decides its value.
            drawParams.putBoolean("extra_free", false)
        }
    }

    fun setImageFilename(imageFilename: String, projectCanvasSize: ArrayList<Int>?) {
        outputfilename = imageFilename
        this.projectCanvasSize = projectCanvasSize
    }

    fun setSketchId(sketchId: Long) {
        drawParams.putLong("extra_sketch_id", sketchId)
    }

    fun setSketchifyLessonInfo(info: Bundle) {
        drawParams.putBundle("extra_sketchify_lesson_info", info)
    }

    fun setSketchifySource(source: SketchifySource) {
        drawParams.putParcelable("extra_sketchify_source", source)
    }

    fun setStartPosition(startPosition: Int) {
        this.startPosition = startPosition
        drawParams.putInt("extra_school_current_step", this.startPosition)
    }

    fun setTemplateUrl(imageUrl: String?) {
        if (imageUrl == null) {
            // A null URL only flags an empty sketch; any templateUrl set earlier is kept.
            drawParams.putBoolean("exttra_empty_sketch", true)
            return
        }
        templateUrl = imageUrl
    }

    fun setTemplateLocalPath(imageUrl: String?) {
        templateLocalPath = imageUrl
    }

    fun setTemplateRes(templateRes: Int) {
        this.templateRes = templateRes
    }

    fun setTemplateContentUri(imageId: Uri) {
        templateContentUri = imageId
    }

    fun setZenStencil(stencilPath: String, palette: IntArray) {
        drawParams.putString("extra_zen_stencil_path", stencilPath)
        drawParams.putIntArray("extra_zen_palette", palette)
    }

    fun setProjectCanvasSize(width: Int, height: Int) {
        projectCanvasSize = arrayListOf(width, height)
    }

    fun setChallengeId(challengeId: Long?) {
        challengeId?.let {
            drawParams.putLong("extra_challenge_id", challengeId)
        }
    }

    fun setOrigin(from: String) {
        drawParams.putString("extra_origin", from)
        this.from = from
    }

    fun setGrowthPlanCode(growthPlanCode: Int) {
        this.growthPlanCode = growthPlanCode
        drawParams.putInt("extra_growthplan_code", growthPlanCode)

        val lessonPositionList = LessonStepMap.getStepToLessonsList()
        // Growth plan codes without a lesson entry leave lessonId at -1, so school mode stays off.
        lessonPositionList[growthPlanCode]?.let(::setLessonId)
    }

    fun setLessonId(lessonId: Long) {
        this.lessonId = lessonId
        drawParams.putLong("extra_school_lesson_id", lessonId)
        drawParams.putBoolean("extra_school_mode", true)

        // stays true unless the lesson is found and is either unlocked or all lessons are free
        var extraFree = true
        var cursor: Cursor? = null

        try {
            cursor =
                helper.readableDatabase.query("lessons", null, "_id = ?", arrayOf(lessonId.toString()), null, null, null)
            if (cursor != null && cursor.count != 0) {
                cursor.moveToFirst()
                val locked = cursor.getInt(cursor.getColumnIndex("locked")) == 1
                val allLessonsIsFree = AppConstants.allLessonsIsFree
                // A lesson row that is missing leaves extra_free true; an unlocked lesson, or all
                // lessons free, clears it.
                if (!locked || allLessonsIsFree) {
                    extraFree = false
                }
            }
        } finally {
            cursor?.close()
        }

        drawParams.putBoolean("extra_free", extraFree)
    }

    fun setLocalSteps(originalPath: String, steps: ArrayList<StepForDraw>) {
        localSteps = steps

        drawParams.run {
            putParcelableArrayList("extra_school_steps_objects", steps)
            putString("extra_school_image_original_local", originalPath)
            putBoolean("extra_school_mode", true)
            putBoolean("extra_free", false)
        }
    }

    fun setFree(free: Boolean) {
        drawParams.putBoolean("extra_free", free)
    }

    fun setRoomId(roomId: String) {
        drawParams.putString("extra_multiplayer_room_id", roomId)
    }

    fun setListener(listener: IntCallback) {
        this.listener = listener
    }

    /**
     * Загружает стартовый bitmap для урока.
     */
    suspend fun loadStartBitmap(
        context: Context,
        lessonDownloader: suspend (query: String) -> LessonsResponse?,
    ): Bitmap? {
        // -1 means no lesson was set, so there is nothing to load.
        if (lessonId == -1L) return null

        val query = "[$lessonId]"
        val lessonsReq =
            lessonDownloader(query)

        // Progress goes 10 after download, 15 before preloading, and 85 once the step list is
        // built.
        listener?.onValue(10)
        val lessons = lessonsReq?.data
        if (lessons.isNullOrEmpty()) return null

        // The lessons are stored first so getLessonSteps can read the steps back from the
        // database.
        helper.saveLessons(lessonsReq, false)

        var stepObjects = helper.getLessonSteps(lessonId)

        // For the final step of a growth plan, everything except the last two steps is dropped and
        // the remaining ones get instrument ids [3].
        if (GrowthPlanCodes.isFinalStep(growthPlanCode)) {
            // keep only the last two steps
            val steps =
                stepObjects.subList(0, stepObjects.size - 2)
            stepObjects.removeAll(steps.toSet())

            for (stepObject in stepObjects) {
                stepObject.instrumentIds = arrayListOf(3)
            }
        }

        listener?.onValue(15)

        // A failed preload aborts and yields no start bitmap.
        if (preloadSteps(context, stepObjects, lessonId) < 0) return null

        // This path must match the one preloadSteps writes for the last step.
        val localPathOriginal =
            "${context.cacheDir?.path}${File.separator}temp${lessonId}_original.png"
        drawParams.putString(
            "extra_school_image_original_local",
            localPathOriginal
        )

        val stepsForDraw = ArrayList<StepForDraw>(stepObjects.size).apply {
            stepObjects.forEachIndexed { index, stepObject ->
                val originalPath = stepObject.image.imageUrl
                val localPath =
                    "${context.cacheDir?.path}${File.separator}temp${stepObject.id}_${stepObject.position}.png"
                val description = stepObject.description?.text ?: ""
                add(
                    StepForDraw(index, originalPath, localPath, description, stepObject.getInstrumentIds())
                )
            }
        }

        drawParams.putParcelableArrayList("extra_school_steps_objects", stepsForDraw)

        listener?.onValue(85)

        // Guard against a start position beyond the step list, including an empty list.
        if (startPosition < stepsForDraw.size) {
            val startStepPath = stepsForDraw[startPosition].pathLocalValue
            val cachePath: String = context.cacheDir.path
            return BitmapFactory.decodeFile(startStepPath)
        } else {
            Logger2.logWarning("DrawingStartBuilder", "stepsForDraw is empty! lessonId=$lessonId startPosition=$startPosition stepsCount=${stepObjects.size}")
            return null
        }
    }

    suspend fun build3(
        activity: BaseBaseActivity,
        startSketchAr: (intent: Intent, drawingMode: DrawingMode) -> Unit,
        failCallback: () -> Unit,
        imageCallback: (Bitmap?) -> Unit,
    ): Any? {
        // Makes build3 run at most once per builder. A second call returns null without invoking
        // any callback.
        if (!built.compareAndSet(false, true)) {
            Logger2.logInfo("DrawingNavigation", "build() повторный вызов на том же билдере — пропускаю")
            return null
        }

        return withContext(Dispatchers.IO) {
            // Source priority is content URI, then local path, then resource, then URL. A loader
            // returning null falls through to the next source.
            val bitmap = templateContentUri?.let { uri ->
                sketchaARFileManager.loadImageFromContentUri(uri)
            } ?: templateLocalPath?.let { imagePath ->
                BitmapLoader.loadBitmap(activity, imagePath)
            } ?: templateRes?.let { resId ->
                BitmapLoader.loadBitmap(activity, resId)
            } ?: templateUrl?.let { url ->
                BitmapLoader.fetchBitmap(activity, url, true)
            }

            val toRecycle = bitmap

            if (toRecycle != null && !toRecycle.isRecycled) {
                if (isMemoryLow()) {
                    showMemoryDialog(activity, "")

                    return@withContext failCallback()
                }

                var fromOrCategory =
                    activity.intent.getStringExtra(AppConstants.INTENT_EXTRA_FROM)
                if (fromOrCategory == null) fromOrCategory =
                    activity.intent.getStringExtra("category")
                val intent = Intent(activity, SketcharActivityLollipop::class.java).apply {
                    // The size is computed only when none was supplied through setImageFilename or
                    // setProjectCanvasSize.
                    if (projectCanvasSize == null || projectCanvasSize!!.isEmpty()) {
                        projectCanvasSize = computeCanvasSize(activity, toRecycle)
                    }
                    action = ACTION_NEW_SKETCH_TEMPLATE

                    if (toRecycle != null && !isSchoolMode) {
                        val preciOutputPath = "${MediaFileManager.TMP_FOLDER}/preciseTemplateOutput"

                        if (isPixel) {
                            if (fromOrCategory != null) {
                                putExtra(
                                    AppConstants.INTENT_EXTRA_FROM,
                                    fromOrCategory
                                )
                            }

                            var hasResult = false
                            var preciBitmap: Bitmap? = null
                            try {
                                PlanPreciseActivity.copyAssets(
                                    activity,
                                    ResultProcedure.PLAN_OPENCV_ASSETS,
                                    ResultProcedure.PlanCv2.PRECISE_PROCEDURE_ASSETS
                                )
                                // The output folder is cleared so that a procedure.png left by an
                                // earlier run is never read as this run's result.
                                Utils2.deleteFolder(preciOutputPath)

                                val input = "${MediaFileManager.TMP_FOLDER}/preciseTemplateInput.png"
                                sketchaARFileManager.saveNoMediaBitmap(
                                    activity,
                                    toRecycle,
                                    input,
                                    Bitmap.CompressFormat.PNG,
                                    100
                                )

                                Utils2.deleteFolder(preciOutputPath)

                                hasResult = ResultProcedure.PlanCv2.preciseProcedure(
                                    activity,
                                    input,
                                    preciOutputPath,
                                    true,
                                    object : ResultProcedure.OnProgressCallback {
                                        override fun onProgress(progress: Int) {
                                            // Maps procedure progress 0..100 onto 25..95; 100
                                            // reaches 95, and 100 is sent once the result is
                                            // loaded.
                                            listener?.onValue((progress * 0.70).toInt() + 25)
                                        }
                                    }
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                                hasResult = false
                            } finally {
                                // The editor is launched from finally, whether the precise
                                // procedure succeeded, failed or threw. Without a result, the
                                // source is saved and reloaded as a fallback. If that also fails,
                                // imageCallback receives null.
                                var bitmap2: Bitmap?

                                if (hasResult) {
                                    val preciPath = File(preciOutputPath, "procedure.png").path
                                    try {
                                        preciBitmap = BitmapLoader.loadBitmap(
                                            activity,
                                            preciPath
                                        )

                                        preciBitmap?.run {
                                            if (isRecycled) {
                                                preciBitmap = null
                                            }
                                        }
                                    } catch (e: OutOfMemoryError) {
                                        e.printStackTrace()
                                        preciBitmap = null
                                    }
                                    listener?.onValue(100)

                                    bitmap2 = preciBitmap
                                } else {
                                    val outputTemplate =
                                        "${MediaFileManager.TMP_FOLDER}/procedureTemplate.png"

                                    var fallbackBitmap: Bitmap? = null
                                    try {
                                        sketchaARFileManager.saveNoMediaBitmap(
                                            activity,
                                            toRecycle,
                                            outputTemplate,
                                            Bitmap.CompressFormat.PNG,
                                            100
                                        )
                                        fallbackBitmap = BitmapLoader.loadBitmap(
                                            activity,
                                            outputTemplate,
                                        )

                                        fallbackBitmap?.run {
                                            if (isRecycled) {
                                                fallbackBitmap = null
                                            }
                                        }
                                    } catch (e: OutOfMemoryError) {
                                        e.printStackTrace()
                                    }

                                    bitmap2 = fallbackBitmap
                                }

                                // The source bitmap is recycled only in the pixel branch, after a
                                // separate bitmap has been loaded. In the other branches the same
                                // instance goes to imageCallback unrecycled.
                                toRecycle.recycle()

                                putExtra(AppConstants.INTENT_EXTRA_FIELD_BOOL, true)
                                imageCallback(bitmap2)
                                startSketchAr(
                                    this,
                                    DrawingMode.BRUSH
                                )
                            }
                        } else {
                            imageCallback(toRecycle)
                            startSketchAr(
                                this,
                                DrawingMode.AR
                            )
                        }
                    } else {
                        imageCallback(toRecycle)
                        startSketchAr(
                            this,
                            if (isSchoolMode) DrawingMode.GROWTHPLAN else DrawingMode.CANVAS
                        )
                    }
                }
            } else {
                // With no template bitmap, a blank sketch is started. The memory check returns
                // from withContext before startSketchAr is reached.
                val intent = Intent(activity, SketcharActivityLollipop::class.java).apply {
                    if (isMemoryLow()) {
                        showMemoryDialog(activity, "")

                        return@withContext failCallback()
                    }

                    action = ACTION_NEW_SKETCH
                    // Bundle.getBoolean gives false when extra_free was never set.
                    putExtra(AppConstants.INTENT_EXTRA_NEW_SKETCH_FREE, drawParams.getBoolean("extra_free"))
                }

                startSketchAr(
                    intent,
                    DrawingMode.BRUSH
                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun saveTemplate(
            projectPath: String,
            bitmap: Bitmap
        ) {
            try {
                val templateFile = File("$projectPath${File.separator}/template.png")
                val fout = FileOutputStream(templateFile.path)
                // Marks the bitmap as having alpha so the PNG keeps transparency.
                bitmap.setHasAlpha(true)
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Returns 0 on success and -1 as soon as a step image cannot be loaded or the previous step's
     * cached file cannot be decoded. Each step is cached as temp{id}_{position}.png in the cache
     * dir, and existing files are skipped, so a repeated call only does the missing steps.
     */
    suspend fun preloadSteps(context: Context, steps: ArrayList<Step>, lessonId: Long): Int {
        OpenCVLoader.a()

        for (i in steps.indices) {
            Logger2.logDebug("preload", "lesson $lessonId is waiting to preload step $i")

            // steps are preloaded one at a time under a shared lock
            CanvasSizes.getPreloadMutex().withLock {
                Logger2.logDebug("preload", "lesson $lessonId is preloading step $i")

                val step = steps[i]
                listener?.onValue((60.0 / steps.size * i).toInt() - 15)

                val localPath = "${context.cacheDir?.path}${File.separator}temp${step.id}_${step.position}.png"

                if (!File(localPath).exists()) {
                    if (i == 0) {
                        val imageBitmap: Bitmap =
                            BitmapLoader.loadBitmap(context, step.image.imageUrl)
                                ?.takeIf { !it.isRecycled }
                                ?: BitmapLoader.fetchBitmap(context, step.image.imageUrl, true)
                                    ?.takeIf { !it.isRecycled }
                                ?: return -1

                        var fullMatCv01 = Mat(imageBitmap.height, imageBitmap.width, CvType.c)
                        var fullMatCv02 = Mat(imageBitmap.height, imageBitmap.width, CvType.c)

                        Utils.bitmapToMat(imageBitmap, fullMatCv01)

                        val processing = SketchifyUtils()

                        try {
                            processing.convertSketch(fullMatCv01.a, fullMatCv02.a)
                        } finally {
                            processing.destroy2()
                        }

                        Imgproc.h(fullMatCv02, fullMatCv02, 5)

                        Imgcodecs.imwrite(localPath, fullMatCv02)
                    } else {
                        Logger2.logDebug("PREV", "IS NULL")
                        var previousPreloadedStep: Bitmap?
                        var previousPath: String?
                        if (File(
                                "${context.cacheDir?.path}${File.separator}temp${steps[i - 1].id}_${steps[i - 1].position}.png"
                            ).also { previousPath = it.path }.exists()
                        ) {
                            previousPreloadedStep = BitmapFactory.decodeFile(previousPath)
                        } else {
                            previousPreloadedStep = null
                        }
                        val imageBitmap: Bitmap =
                            BitmapLoader.loadBitmap(context, step.image.imageUrl)
                                ?.takeIf { !it.isRecycled }
                                ?: BitmapLoader.fetchBitmap(context, step.image.imageUrl, true)
                                    ?.takeIf { !it.isRecycled }
                                ?: return -1

                        // The new image is scaled to the previous step's size so that both Mats
                        // fed to convertSketchDiff have the same dimensions.
                        var desiredBitmap: Bitmap? = if (previousPreloadedStep != null && (previousPreloadedStep.height != imageBitmap.height || previousPreloadedStep.width != imageBitmap.width)) {
                            Bitmap.createScaledBitmap(imageBitmap, previousPreloadedStep.width, previousPreloadedStep.height, false)
                        } else {
                            imageBitmap
                        }

                        // Use a mutable ARGB_8888 copy for the Mat conversion. It replaces the
                        // scaled or loaded bitmap from here on.
                        desiredBitmap = desiredBitmap?.copy(Bitmap.Config.ARGB_8888, true)
                            ?.takeIf { !it.isRecycled }
                            ?: return -1

                        val fullMatCv        = Mat(desiredBitmap.height, desiredBitmap.width, CvType.c)

                        Utils.bitmapToMat(desiredBitmap, fullMatCv)

                        val previousFullMatCv = Mat()
                        val stencilCv = Mat(desiredBitmap.height, desiredBitmap.width, CvType.c)

                        if (previousPreloadedStep == null || previousPreloadedStep.isRecycled) return -1

                        Utils.bitmapToMat(previousPreloadedStep, previousFullMatCv)
                        val processing = SketchifyUtils()

                        try {
                            processing.convertSketchDiff(
                                previousFullMatCv.a,
                                fullMatCv.a,
                                stencilCv.a
                            )
                        } finally {
                            processing.destroy2()
                        }

                        Imgproc.h(stencilCv, stencilCv, 5)

                        Imgcodecs.imwrite(localPath, stencilCv)
                    }
                }

                // The lesson's original image is written once, when the last step is reached, from
                // that step's image URL. If loading returns null, the !! throws and is caught, so
                // no original file is written and the call still returns 0.
                if (i == steps.size - 1) {
                    val localPathOriginal =
                        "${context.cacheDir?.path}${File.separator}temp${lessonId}_original.png"
                    if (!File(localPathOriginal).exists()) {
                        val original: Bitmap? =
                            BitmapLoader.loadBitmap(
                                context,
                                step.image.imageUrl
                            )

                        try {
                            FileOutputStream(localPathOriginal).use { out ->
                                original!!.compress(Bitmap.CompressFormat.PNG, 100, out)
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: NullPointerException) {
                            e.printStackTrace()
                        }
                    }
                }

                Logger2.logDebug("preload", "lesson $lessonId finish preloading step $i")
            }
        }

        return 0
    }
}
