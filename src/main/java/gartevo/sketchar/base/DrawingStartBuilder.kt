/*
 * Collects the options for starting a drawing session, mostly as keys in the shared drawParams
 * Bundle and partly as fields, and prepares lesson step images in the app cache for lesson mode.
 * Each set* method writes a field, a Bundle key or both, and each add* method wraps one setter and
 * returns the builder so calls can be chained. In lesson mode, loadStartBitmap downloads the
 * lesson, saves it through the DatabaseHelper, reads its steps back, and calls preloadSteps to
 * write one PNG per step. It then lists the steps in the Bundle and decodes the image of the start
 * step. Progress goes to the listener as 10, then 15, then 15–75 during preloading, then 85.
 * lessonId, startPosition and growthPlanCode must be set before loadStartBitmap, because it reads
 * them.
 */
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

/**
 * The helper is used to look up a lesson's locked flag, to save downloaded lessons and to read
 * their steps back.
 */
class DrawingStartBuilder(private val application: Context, private val helper: DatabaseHelper) {
    internal var onScreen = false
    internal var isPixel = false
    internal var outputfilename: String
    internal var projectCanvasSize: ArrayList<Int>? = null
    /**
     * -1 means no lesson. loadStartBitmap checks for exactly -1, while isSchoolMode treats any
     * value of zero or less as outside a lesson.
     */
    internal var lessonId: Long = -1
    internal var templateContentUri: Uri? = null
    internal var localSteps: ArrayList<StepForDraw>? = null
    internal var templateLocalPath: String? = null
    internal var templateUrl: String? = null
    internal var templateRes: Int? = null
    internal var listener: IntCallback? = null
    internal val drawParams = Bundle()
    internal var startPosition = 0
    internal var growthPlanCode = -1
    private val sketchaARFileManager: MediaFileManager
    private val built = AtomicBoolean(false)

    /**
     * Read by computeCanvasSize, where the value "zendraws" selects the larger target size.
     */
    internal var from = ""

    /**
     * True only for positive lesson ids. In isMemoryLow it adds extra required space.
     */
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
        // The name is a prefix followed by 14 digits of local time down to the second, so two
        // builders created in the same second get the same name.
        outputfilename = "sketchar_" + SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date())

        // The folder path is kept in shared static state. The first builder to find it unset
        // stores the path under the app files directory, and later builders reuse it.
        val projectFolder = StorageFolders.DEFAULT_PROJECTFOLDER ?: "${application.filesDir.path}/SketchAR Projects/".also {
            StorageFolders.DEFAULT_PROJECTFOLDER = it
        }

        with(File(projectFolder)) {
            // mkdir creates only the last folder, and its parent here is the app files directory.
            if (!exists()) mkdir()
        }

        // Puts the default start position of 0 into the Bundle. setStartPosition replaces it.
        drawParams.putInt("extra_school_current_step", startPosition)
        lessonId = -1
        growthPlanCode = -1
    }


    /**
     * A size set earlier through setProjectCanvasSize or setImageFilename is returned unchanged. A
     * size computed here is returned but not stored, so each call computes it again.
     */
    internal fun computeCanvasSize(activity: Activity, bitmap: Bitmap?): ArrayList<Int> {
        projectCanvasSize?.let { return it }

        // ✅ Приоритет: размеры bitmap → масштабируем
        if (bitmap != null) {
            val bitmapWidth = bitmap.width
            val bitmapHeight = bitmap.height

            // The target is 3000 when the origin is "zendraws" and 1500 otherwise. Both sides of
            // the bitmap are multiplied by the returned factor and truncated to whole pixels.
            val scale = computeScale(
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
        // Takes the longer side of the screen rounded down to a multiple of 16 and uses it for
        // both sides of the canvas. For example, a 1080×2340 screen gives 2340/16 = 146, then ×16
        // = 2336, so the canvas is 2336×2336.
        val screenSize =
            ((if (metrics.widthPixels < metrics.heightPixels) metrics.heightPixels else metrics.widthPixels) / 16) * 16

        return arrayListOf(screenSize, screenSize)
    }

    // true when the free space on the data partition is below what a drawing session needs
    internal fun isMemoryLow(): Boolean {
        // Outside a lesson this is 112 × 524288 = 58,720,256 bytes (56 MiB). In a lesson it is 132
        // × 524288 = 69,206,016 bytes (66 MiB).
        val neededMemoryInByte = (112 + (if (isSchoolMode) 20 else 0)) * 1024 * 512

        TimberLogger.logDebug("memoryCheck", "neededMemoryInByte:$neededMemoryInByte")

        val internalStat = StatFs(Environment.getDataDirectory().absolutePath)

        // Counts only the free blocks the app may use, multiplied by the block size, to get bytes.
        val deviceMemory =
            internalStat.availableBlocksLong * internalStat.blockSizeLong

        TimberLogger.logDebug("memoryCheck", "availableBytes:$deviceMemory")

        return neededMemoryInByte > deviceMemory
    }

    fun setOnScreen(onScreen: Boolean) {
        this.onScreen = onScreen
    }

    /**
     * Turning pixel mode on forces extra_free to false. Turning it off leaves extra_free as it
     * was.
     */
    fun setPixel(pixel: Boolean) {
        isPixel = pixel
        drawParams.putBoolean("extra_pixel", pixel)
        if (pixel) {
            drawParams.putBoolean("extra_free", false)
        }
    }

    /**
     * Passing null clears any preset canvas size, so computeCanvasSize works it out again.
     */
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

    /**
     * With null, only the empty-sketch flag is set, and any earlier templateUrl stays in place.
     */
    fun setTemplateUrl(imageUrl: String?) {
        if (imageUrl == null) {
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

    /**
     * A null id leaves the Bundle as it is, so an earlier challenge id is kept.
     */
    fun setChallengeId(challengeId: Long?) {
        challengeId?.let {
            drawParams.putLong("extra_challenge_id", challengeId)
        }
    }

    /**
     * Stored twice: in the Bundle for the drawing screen and in from for computeCanvasSize.
     */
    fun setOrigin(from: String) {
        drawParams.putString("extra_origin", from)
        this.from = from
    }

    /**
     * When stepToLessonsList gives a lesson for this code, setLessonId runs with it. That turns on
     * lesson mode and queries the database on the calling thread. When the lookup gives null,
     * lessonId is left unchanged.
     */
    fun setGrowthPlanCode(growthPlanCode: Int) {
        this.growthPlanCode = growthPlanCode
        drawParams.putInt("extra_growthplan_code", growthPlanCode)

        val lessonPositionList = stepToLessonsList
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
            // Looks up the single row in the lessons table whose _id matches the lesson id.
            cursor =
                helper.readableDatabase.query("lessons", null, "_id = ?", arrayOf(lessonId.toString()), null, null, null)
            if (cursor != null && cursor.count != 0) {
                cursor.moveToFirst()
                val locked = cursor.getInt(cursor.getColumnIndex("locked")) == 1
                val allLessonsIsFree = AppConstants.allLessonsIsFree
                if (!locked || allLessonsIsFree) {
                    extraFree = false
                }
            }
        } finally {
            cursor?.close()
        }

        // This overwrites any extra_free written earlier by setFree or setPixel. The last call
        // among setFree, setPixel, setLessonId and setLocalSteps decides the value.
        drawParams.putBoolean("extra_free", extraFree)
    }

    /**
     * Supplies steps that are already on disk, without a download. It does not set lessonId, so
     * isSchoolMode stays false and loadStartBitmap still returns null unless setLessonId is also
     * called.
     */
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

    // Chained forms of the setters above, for callers that build in one expression.
    fun addOnScreen(onScreen: Boolean) = apply { setOnScreen(onScreen) }

    fun addPixel(pixel: Boolean) = apply { setPixel(pixel) }

    fun addFrom(from: String) = apply { setOrigin(from) }

    fun addLessonId(lessonId: Long) = apply { setLessonId(lessonId) }

    fun addStartPosition(startPosition: Int) = apply { setStartPosition(startPosition) }

    fun addTemplateOrNull(templateUrl: String?) = apply { setTemplateUrl(templateUrl) }

    fun addTemplatePath(templatePath: String?) = apply { setTemplateLocalPath(templatePath) }

    fun addCanvasSize(width: Int, height: Int) = apply { setProjectCanvasSize(width, height) }

    fun addProject(filename: String, canvasSize: ArrayList<Int>?) = apply { setImageFilename(filename, canvasSize) }

    fun addChallengeId(challengeId: Long?) = apply { setChallengeId(challengeId) }

    fun addMultiplayerRoomId(roomId: String) = apply { setRoomId(roomId) }

    fun addOnEventListener(listener: IntCallback) = apply { setListener(listener) }

    /**
     * Wraps the loading listener so that each progress value is passed to its onProgress.
     */
    fun addOnEventListener(listener: gartevo.sketchar.draw.onDrawingLoadingListener) = apply {
        setListener(object : IntCallback {
            override fun onValue(value: Int) = listener.onProgress(value)
        })
    }

    fun addTemplateUri(uri: Uri) = apply { setTemplateContentUri(uri) }

    /**
     * Загружает стартовый bitmap для урока.
     */
    suspend fun loadStartBitmap(
        context: Context,
        lessonDownloader: suspend (query: String) -> LessonsResponse?,
    ): Bitmap? {
        if (lessonId == -1L) return null

        // For example, lesson 42 gives the query "[42]".
        val query = "[$lessonId]"
        val lessonsReq =
            lessonDownloader(query)

        listener?.onValue(10)
        val lessons = lessonsReq?.data
        // A null response or an empty data list stops here with null, after progress 10 has been
        // reported.
        if (lessons.isNullOrEmpty()) return null

        // The lesson is saved before getLessonSteps runs, because the steps are read back from the
        // database.
        helper.saveLessons(lessonsReq, false)

        var stepObjects = helper.getLessonSteps(lessonId)

        // For a final-step code, the list is cut to its last two entries. For example, with 5
        // steps the first 3 are removed. Each remaining step then gets setInstruments(3).
        if (GrowthPlanCodes.isFinalStep(growthPlanCode)) {
            // keep only the last two steps
            val steps =
                stepObjects.subList(0, stepObjects.size - 2)
            stepObjects.removeAll(steps.toSet())

            for (stepObject in stepObjects) {
                stepObject.setInstruments(3)
            }
        }

        listener?.onValue(15)

        // preloadSteps returns -1 when an image cannot be loaded or built, and that ends the whole
        // load with null.
        if (preloadSteps(context, stepObjects, lessonId) < 0) return null

        val localPathOriginal =
            "${context.cacheDir?.path}${File.separator}temp${lessonId}_original.png"
        drawParams.putString(
            "extra_school_image_original_local",
            localPathOriginal
        )

        // The index is the position in the possibly trimmed list. The local path must follow the
        // same temp{id}_{position}.png pattern that preloadSteps writes to, or the decode below
        // finds no file.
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

        // A start position at or past the end of the list is logged and gives null. decodeFile can
        // also return null if the step's PNG is missing.
        if (startPosition < stepsForDraw.size) {
            val startStepPath = stepsForDraw[startPosition].pathLocalValue
            val cachePath: String = context.cacheDir.path
            return BitmapFactory.decodeFile(startStepPath)
        } else {
            TimberLogger.logWarning("DrawingStartBuilder", "stepsForDraw is empty! lessonId=$lessonId startPosition=$startPosition stepsCount=${stepObjects.size}")
            return null
        }
    }

    companion object {
        /**
         * Writes the bitmap as a lossless PNG, where the quality value has no effect. setHasAlpha
         * changes the caller's bitmap. An IOException is only printed, so the caller cannot tell
         * whether the write failed.
         */
        @JvmStatic
        fun saveTemplate(
            projectPath: String,
            bitmap: Bitmap
        ) {
            try {
                val templateFile = File("$projectPath${File.separator}/template.png")
                FileOutputStream(templateFile.path).use { fout ->
                    bitmap.setHasAlpha(true)
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Returns 0 when every step has been handled and -1 when a required image is missing. Each
     * step's PNG is kept in the cache directory, and a step whose file already exists is skipped,
     * so repeated calls reuse earlier results. Step 0 is a sketch of its full image. Each later
     * step is a diff against the previous step's cached PNG, so the steps must be handled in
     * order.
     */
    suspend fun preloadSteps(context: Context, steps: ArrayList<Step>, lessonId: Long): Int {
        // Loads the native OpenCV library before any Mat is created.
        OpenCVLoader.initDebug()

        for (i in steps.indices) {
            TimberLogger.logDebug("preload", "lesson $lessonId is waiting to preload step $i")

            // steps are preloaded one at a time under a shared lock
            mutex.withLock {
                TimberLogger.logDebug("preload", "lesson $lessonId is preloading step $i")

                val step = steps[i]
                // Maps the steps onto the range 15–75. For example, 4 steps report 15, 30, 45 and
                // 60.
                listener?.onValue((60.0 / steps.size * i).toInt() + 15)

                val localPath = "${context.cacheDir?.path}${File.separator}temp${step.id}_${step.position}.png"

                if (!File(localPath).exists()) {
                    if (i == 0) {
                        // Tries loadBitmap first and falls back to fetchBitmap. A recycled result
                        // counts as missing, and returning -1 here also leaves the lock.
                        val imageBitmap: Bitmap =
                            BitmapLoader.loadBitmap(context, step.image.imageUrl)
                                ?.takeIf { !it.isRecycled }
                                ?: BitmapLoader.fetchBitmap(context, step.image.imageUrl, true)
                                    ?.takeIf { !it.isRecycled }
                                ?: return -1

                        var fullMatCv01 = Mat(imageBitmap.height, imageBitmap.width, CvType.CV_8UC4)
                        var fullMatCv02 = Mat(imageBitmap.height, imageBitmap.width, CvType.CV_8UC4)

                        Utils.bitmapToMat(imageBitmap, fullMatCv01)

                        val processing = SketchifyUtils()

                        try {
                            processing.convertSketch(fullMatCv01.nativeObj, fullMatCv02.nativeObj)
                        } finally {
                            processing.destroy2()
                        }

                        // OpenCV writes image files in BGRA channel order, so the RGBA data from
                        // the bitmap is swapped first.
                        Imgproc.cvtColor(fullMatCv02, fullMatCv02, Imgproc.COLOR_RGBA2BGRA)

                        Imgcodecs.imwrite(localPath, fullMatCv02)
                    } else {
                        TimberLogger.logDebug("PREV", "IS NULL")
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

                        // The diff needs both images at the same size, so the current image is
                        // scaled to the previous step's size. For example, a 2000×1600 image after
                        // a 1000×800 step becomes 1000×800.
                        var desiredBitmap: Bitmap? = if (previousPreloadedStep != null && (previousPreloadedStep.height != imageBitmap.height || previousPreloadedStep.width != imageBitmap.width)) {
                            Bitmap.createScaledBitmap(imageBitmap, previousPreloadedStep.width, previousPreloadedStep.height, false)
                        } else {
                            imageBitmap
                        }

                        // bitmapToMat needs an ARGB_8888 bitmap, so the image is copied into a
                        // mutable bitmap in that format.
                        desiredBitmap = desiredBitmap?.copy(Bitmap.Config.ARGB_8888, true)
                            ?.takeIf { !it.isRecycled }
                            ?: return -1

                        val fullMatCv        = Mat(desiredBitmap.height, desiredBitmap.width, CvType.CV_8UC4)

                        Utils.bitmapToMat(desiredBitmap, fullMatCv)

                        val previousFullMatCv = Mat()
                        val stencilCv = Mat(desiredBitmap.height, desiredBitmap.width, CvType.CV_8UC4)

                        // Without the previous step's PNG there is nothing to diff against, so the
                        // whole preload fails.
                        if (previousPreloadedStep == null || previousPreloadedStep.isRecycled) return -1

                        Utils.bitmapToMat(previousPreloadedStep, previousFullMatCv)
                        val processing = SketchifyUtils()

                        try {
                            processing.convertSketchDiff(
                                previousFullMatCv.nativeObj,
                                fullMatCv.nativeObj,
                                stencilCv.nativeObj
                            )
                        } finally {
                            processing.destroy2()
                        }

                        Imgproc.cvtColor(stencilCv, stencilCv, Imgproc.COLOR_RGBA2BGRA)

                        Imgcodecs.imwrite(localPath, stencilCv)
                    }
                }

                // After the last step, that step's full image is saved once as the lesson's
                // original. This uses loadBitmap only, with no fallback.
                if (i == steps.size - 1) {
                    val localPathOriginal =
                        "${context.cacheDir?.path}${File.separator}temp${lessonId}_original.png"
                    if (!File(localPathOriginal).exists()) {
                        val original: Bitmap? =
                            BitmapLoader.loadBitmap(
                                context,
                                step.image.imageUrl
                            )

                        // A null original throws a NullPointerException, which is caught and
                        // printed. The file is then not written, but the method still returns 0.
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

                TimberLogger.logDebug("preload", "lesson $lessonId finish preloading step $i")
            }
        }

        return 0
    }
}
