/*
 * Collects options for starting a drawing session through chained add calls, then build turns them
 * into an Intent for one of the drawing activities. Each add call sets a field, an extra in
 * drawParams, or both. build first checks free storage and, in camera mode, the camera permission,
 * then reads those fields. Without a lesson it loads a template from a URL, content URI, local
 * path or resource into the cache. With a lesson, preload fetches the steps, converts missing step
 * images into cached PNGs under the shared mutex and returns the start step's image.
 */
package gartevo.sketchar.draw

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentUris
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.provider.MediaStore
import android.util.DisplayMetrics
import com.livinglifetechway.quickpermissions_kotlin.runWithPermissions
import com.livinglifetechway.quickpermissions_kotlin.util.QuickPermissionsOptions
import com.livinglifetechway.quickpermissions_kotlin.util.QuickPermissionsRequest
import com.orhanobut.hawk.Hawk
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.browser.BrowserUtils
import gartevo.sketchar.brush.BrushComposeActivity
import gartevo.sketchar.brush.BrushGrowthPlanActivity
import gartevo.sketchar.brush.CanvasSizeSelectActivity
import gartevo.sketchar.brush.DecodeErrorLogger
import gartevo.sketchar.database.table.SketchARDatabaseHelper
import gartevo.sketchar.draw.gpu.CVJNINative
import gartevo.sketchar.file.EnvironmentStatics
import gartevo.sketchar.file.SketchaARFileManager
import gartevo.sketchar.base.GrowthPlanCodeHelper
import gartevo.sketchar.growthplan.data.stepToLessonsList
import gartevo.sketchar.pictureedit.PictureEditActivity
import gartevo.sketchar.projects.projects.ProfileMyProjectsFragment
import gartevo.sketchar.base.AppConstants
import gartevo.sketchar.server.response.schoolnet.Step
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.view.L
import org.opencv.android.Utils
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.imgcodecs.Imgcodecs
import org.opencv.imgproc.Imgproc
import kotlinx.coroutines.sync.Mutex

/**
 * Process-wide lock shared by every DrawingStartBuilder. downloadAndBlueMissingSteps takes it once
 * per step, so concurrent preloads convert one step at a time, and steps of different lessons can
 * interleave.
 */
val mutex = Mutex()

/**
 * Nothing resets the fields or drawParams, and later add calls overwrite earlier values, so the
 * order of add calls matters and all of them must run before build.
 */
class DrawingStartBuilder constructor(
    val application: Application,
    val helper: SketchARDatabaseHelper
) {

    // Extras gathered by the add calls, build and preload; build copies them onto the returned
    // Intent with putExtras.
    private val drawParams: Bundle = Bundle()
    private val sketchaARFileManager: SketchaARFileManager
    // Defaults to "sketchar_" followed by a 14-digit yyyyMMddHHmmss timestamp taken at
    // construction. addProject replaces it, and build sends it as "image_existing".
    private var outputfilename: String
    private var listener : onDrawingLoadingListener? = null
    // Template sources, used only when no lesson is set. build takes the first non-null one in the
    // order URL, content URI, local path, resource.
    private var templateUrl : String? = null
    private var templateLocalPath : String? = null
    private var templateContentUri : Uri? = null
    private var templateRes : Int? = null
    // -1 means no lesson. build and preload test for exactly -1, while systemMemoryUnsufficient
    // counts only positive ids as lessons.
    private var lessonId : Long
    private var from: String = ""
    private var startPosition: Int = 0
    private var isPixel: Boolean = false
    // -1 means no growth plan. On screen, build picks BrushGrowthPlanActivity for any other value,
    // unless CanvasSizeSelectActivity is chosen first.
    private var growthPlanCode: Int
    // Canvas size of an existing project; when set, getCanvasSize returns it unchanged.
    private var projectCanvasSize: ArrayList<Int>? = null
    // true selects on-screen drawing. false means camera mode, which requests the camera
    // permission and writes thumb.png instead of a canvas size extra.
    private var onScreen: Boolean = false

    // Gets the database helper singleton through the application context.
    constructor(application: Application) : this(
        application,
        SketchARDatabaseHelper.getInstance(application.applicationContext)
    )

    init {
        val context = application.applicationContext
        this.sketchaARFileManager = SketchaARFileManager(context)
        val date = Date()
        this.outputfilename = "sketchar_" + SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(
            date
        )
        // Only the first builder in the process sets the default folder, under the app's internal
        // files directory. mkdir creates just that last level.
        if (EnvironmentStatics.DEFAULT_PROJECTFOLDER == null)
            EnvironmentStatics.DEFAULT_PROJECTFOLDER = application.filesDir.path + "/SketchAR Projects/"
        val dir2 = File(EnvironmentStatics.DEFAULT_PROJECTFOLDER)
        if (!dir2.exists()) {
            dir2.mkdir()
        }
        // Seeds the current step extra with 0 so it exists even when addStartPosition is never
        // called.
        drawParams.putInt("extra_school_current_step", startPosition)
        lessonId = -1
        growthPlanCode = -1
    }

    // Writes "extra_free" directly. addLessonId and addPixel(true) also write that key, so the
    // last of these calls decides its value.
    fun addLocked(locked: Boolean) : DrawingStartBuilder{
        drawParams.putBoolean("extra_free", locked)
        return this
    }

    // Puts the session in school mode. It recomputes "extra_free" from the database's locked state
    // for this lesson, replacing any earlier addLocked value.
    fun addLessonId(lessonId: Long): DrawingStartBuilder {
        this.lessonId = lessonId
        drawParams.putLong("extra_school_lesson_id", lessonId)
        drawParams.putBoolean(
            "extra_school_mode",
            true
        )
        drawParams.putBoolean("extra_free", helper.isLockedLesson(lessonId))
        return this
    }

    // Call this after addLessonId or addLocked so that the forced false value is not overwritten.
    fun addPixel(isPixel: Boolean) : DrawingStartBuilder{
        this.isPixel = isPixel
        drawParams.putBoolean("extra_pixel", isPixel)
        if (isPixel){
            drawParams.putBoolean("extra_free", false) // pixels should't be locked
        }
        return this
    }

    // Kept in the field, where preload uses it to choose the template step, and in the extra read
    // by the drawing screen.
    fun addStartPosition(startPosition: Int) : DrawingStartBuilder {
        this.startPosition = startPosition
        drawParams.putInt("extra_school_current_step", startPosition)
        return this
    }

    // Reopens a saved project. The file name becomes "image_existing". A non-null canvas size
    // skips the size calculation in getCanvasSize and keeps build away from
    // CanvasSizeSelectActivity.
    fun addProject(
        imageFilename: String,
        canvasSize: ArrayList<Int>?
    ): DrawingStartBuilder {
        this.outputfilename = imageFilename
        this.projectCanvasSize = canvasSize
        return this
    }

    // Looks the code up in stepToLessonsList. A mapped code also runs addLessonId, so the lesson
    // is preloaded in build. An unmapped code only records the code and its extra.
    fun addGrowthPlan(growthPlanCode: Int): DrawingStartBuilder {
        this.growthPlanCode = growthPlanCode
        drawParams.putInt("extra_growthplan_code", growthPlanCode)
        val id = stepToLessonsList[growthPlanCode]
        return if (id != null) addLessonId(id)
        else this
    }

    // build sets a Hawk flag when this equals "suggested_lesson".
    fun addFrom(from: String): DrawingStartBuilder {
        drawParams.putString("extra_origin", from)
        this.from = from
        return this
    }

    fun addSketchId(sketchId: Long): DrawingStartBuilder {
        drawParams.putLong("extra_sketch_id", sketchId)
        return this
    }

    // A null id leaves any earlier challenge extra in place.
    fun addChallengeId(challengeId: Long?): DrawingStartBuilder {
        if(challengeId != null) {
            drawParams.putLong("extra_challenge_id", challengeId)
        }
        return this
    }




    fun addOnScreen(onScreen: Boolean) : DrawingStartBuilder{
        this.onScreen = onScreen
        return this
    }


    // A null URL only marks the sketch as empty and does not clear a URL stored by an earlier
    // call.
    fun addTemplateOrNull(templateUrl: String?) : DrawingStartBuilder {
        if(templateUrl == null){
            drawParams.putBoolean("exttra_empty_sketch", true)
        } else {
            this.templateUrl = templateUrl
        }
        return this
    }

    fun addTemplatePath(templatePath: String?) : DrawingStartBuilder {
        this.templateLocalPath = templatePath
        return this
    }

    fun addTemplateResourse(id: Int) : DrawingStartBuilder {
        this.templateRes = id
        return this
    }

    fun addTemplateUri(imageId: Uri) : DrawingStartBuilder {
        this.templateContentUri = imageId
        return this
    }



    fun addOnEventListener(listener: onDrawingLoadingListener): DrawingStartBuilder {
        this.listener = listener
        return this
    }

    fun addTemplateImageId(imageId : Long) : DrawingStartBuilder {
        this.templateContentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId)
        return this
    }


    // Order of precedence: the project canvas size, then the template scaled by
    // CanvasSizeSelectActivity's factor, then a square size based on the longer screen side.
    private fun getCanvasSize(activity: Activity, template: Bitmap?)  : ArrayList<Int> {
        val t = projectCanvasSize
        if (t != null) {
            return t
        }

        // Example: a 3000x2000 template with a scale of 0.5 gives [1500, 1000]; toInt drops any
        // fraction.
        if (template != null){
            val scale = CanvasSizeSelectActivity.getScaleForAppropriateCanvasSize(template.width, template.height)
            return ArrayList<Int>().apply {
                add((template.width * scale).toInt())
                add((template.height * scale).toInt())
            }
        }

        // this is for no template case
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        val resolution = if (metrics.widthPixels > metrics.heightPixels)
            metrics.widthPixels
        else
            metrics.heightPixels

        // Rounds down to a multiple of 16, e.g. a longer side of 2340 gives 146 * 16 = 2336.
        var defaultSize = (resolution / 16) * 16
        val list = ArrayList<Int>()
        // When the Hawk flag "extra_failed_canvassize" is stored as true, the canvas without a
        // template is 720x720 instead of the screen-based size.
        if (Hawk.contains("extra_failed_canvassize")) {
            val failedTime = Hawk.get("extra_failed_canvassize") as Boolean
            if (failedTime) {
                list.add(720)
                list.add(720)
                return list
            }
        }


        list.add(defaultSize)
        list.add(defaultSize)
        return list
    }


    // Decodes a bundled resource and writes it as the cached template. The decode result is
    // asserted non-null, so a resource that BitmapFactory cannot decode throws here.
    private fun loadTemplateToLocalStorage(activity: BaseBaseActivity, resource_id: Int): Bitmap {
        val image = BitmapFactory.decodeResource(activity.resources, resource_id)!!
        val cacheDir = activity.cacheDir.path

        saveTemplate(image, cacheDir)
        return image
    }




    // Decodes the step image at the given path. BitmapFactory gives null for a missing or
    // undecodable file, and preload returns that null as-is.
    private fun prepareTemplate(initialTemplatePath: String, cacheDir: String): Bitmap? {
        return BitmapFactory.decodeFile(initialTemplatePath)
    }

    // Writes the bitmap as a PNG to AppConstants.TEMPLATE_FILENAME in the cache, replacing any
    // earlier template. Only FileNotFoundException is caught; other IO errors reach the caller.
    private fun saveTemplate(imageBitmap: Bitmap, cacheDir: String) {
        try {
            val image = File(cacheDir + File.separator + "/" + AppConstants.TEMPLATE_FILENAME)
            val file = FileOutputStream(image.path)

            // Marks the bitmap as having alpha so the PNG keeps transparency; PNG is lossless, so
            // the quality value 100 has no effect.
            imageBitmap.setHasAlpha(true)
            file.use { imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

    }

    // Tests free space on the data partition against 512 KiB per working bitmap. Example: with a
    // lesson, 2 * 256 * 1024 * 132 = 69,206,016 bytes; without one, 112 bitmaps need 58,720,256
    // bytes. Returns true when the space is too small.
    private fun systemMemoryUnsufficient() : Boolean{
        val usePreload = lessonId > 0
        // estimated number of working bitmaps, more when lesson steps are preloaded
        val neededbitmaps = 112 + if (usePreload) 20 else 0
        val bitmapNeededMemory = 2  * 256 * 1024 * neededbitmaps

        val neededMemoryInByte = bitmapNeededMemory
        L.d("memoryCheck", "neededMemoryInByte:" + neededMemoryInByte)

        val stat = StatFs(
            Environment
                .getDataDirectory()
                .absolutePath
        )
        // Bytes usable by the app are the available blocks times the block size.
        val availableBytes = stat.availableBlocksLong * stat.blockSizeLong
        L.d("memoryCheck", "availableBytes:" + availableBytes)
        if (neededMemoryInByte > availableBytes){
            return true
        }
        return false
    }

    // Runs on the IO dispatcher. Returns null when storage is short, the camera permission is
    // refused or lesson preloading fails; otherwise it returns an Intent carrying drawParams.
    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun build(activity: BaseBaseActivity, api: SketchARApiKotlin?): Intent? = withContext(Dispatchers.IO) {
        // check for memory
        if(systemMemoryUnsufficient()){
            activity.alertError(R.string.error_storage_full_title)
            return@withContext null
        }

        // ask for permission when using camera mode
        if (!onScreen){
            // The permission flow shows dialogs, so it runs on the main thread and suspends until
            // the user grants or cancels.
            val allowed = withContext(Dispatchers.Main) {  getCameraPerm(activity) }
            if (!allowed) return@withContext null
        }

        // Progress reports 5, then 10 to 85 from preload when a lesson is set, then 90 and 100.
        listener?.onProgress(5)
        var originalBitmap : Bitmap? = null
        // Only exactly -1 takes the template branch; every other id is handled as a lesson.
        if (lessonId == -1L) {
            // simple / image
            val t_url = templateUrl
            val t_content = templateContentUri
            val t_local = templateLocalPath
            val t_r = templateRes
            // With no source at all, the cached template file is deleted so that a template from
            // an earlier session is not reused.
            when {
                t_url != null ->{
                    originalBitmap = downloadTemplate(activity, t_url)
                }
                t_content != null ->{
                    originalBitmap = loadTemplateToLocalStorage(activity, t_content)
                }
                t_local != null ->{
                    originalBitmap = loadTemplateToLocalStorage(activity, t_local)
                }
                t_r != null ->{
                    originalBitmap = loadTemplateToLocalStorage(activity, t_r)
                }
                else -> {
                    // empty template
                    File(activity.cacheDir.path + File.separator + AppConstants.TEMPLATE_FILENAME ).delete()
                }
            }
        }
        else {
            // school lessons
            val o = preload(activity, api) ?: return@withContext null
            originalBitmap = o
            val cacheDir = activity.cacheDir.path
            // preload only decodes the start step from its cache path, so that image is saved here
            // again as the current template.
            saveTemplate(o, cacheDir)
        }

        // Every path then writes the 10x10 empty template, but only if that file does not exist
        // yet.
        listener?.onProgress(90)
        // load empty sketch for simple project
        createEmptyTemplateIfNeeded(activity)


        // On screen, the canvas size extra is derived from the template. In camera mode, any
        // template is written to thumb.png instead.
        if (onScreen){
            val canvasSize = getCanvasSize(activity, originalBitmap)
            drawParams.putIntegerArrayList("extra_canvassize",
                canvasSize)
        }
        else {
            originalBitmap?.let { bmp ->
                FileOutputStream(activity.cacheDir.path + File.separator + "/thumb.png").use {
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, it)
                }
            }
        }

        drawParams.putString("image_existing", outputfilename)

        // On screen with no template, no project size and no pixel mode, build opens
        // CanvasSizeSelectActivity. Other on-screen cases with a growth plan open
        // BrushGrowthPlanActivity, and the rest open BrushComposeActivity. Camera mode always
        // opens DrawBaseActivity.
        val activityClass =
            when {
                onScreen -> {
                    when {
                        onScreen && (originalBitmap == null && projectCanvasSize == null && !isPixel) -> CanvasSizeSelectActivity::class.java
                        onScreen && growthPlanCode != -1 -> BrushGrowthPlanActivity::class.java
                        else -> {
                            BrushComposeActivity::class.java
                        }
                    }
                }
                else -> {
                    DrawBaseActivity::class.java
                }
            }

        if (from == "suggested_lesson"){
            Hawk.put("extra_should_show_suggested_congrats", true)
        }


        listener?.onProgress(100)
        val intent = Intent(activity, activityClass)
        intent.putExtras(drawParams)
        // SINGLE_TOP reuses the target activity if it is already on top of the task instead of
        // starting another instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        return@withContext intent
    }

    // Loads an image from a content URI, using MediaStore.getBitmap before API 28 and ImageDecoder
    // from 28 on. Decode errors and missing files are logged and return null, while other
    // IOExceptions reach the caller. A decoded bitmap is also saved as the cached template.
    @Throws(IOException::class)
    fun loadTemplateToLocalStorage(activity: Activity, fileUri: Uri): Bitmap? {
        var bitmap: Bitmap?

        when {
            Build.VERSION.SDK_INT < 28 -> {
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(
                        activity.contentResolver,
                        fileUri
                    )
                } catch (e: IOException) {
                    e.printStackTrace()
                    L.e("getOriginalBitmap", "error", e)
                    return null
                }
            }
            else -> {
                val source =
                    ImageDecoder.createSource(activity.contentResolver, fileUri)
                try {
                    bitmap = ImageDecoder.decodeBitmap(source)
                } catch (e: ImageDecoder.DecodeException) {
                    DecodeErrorLogger.logDecodeError(e)
                    L.e("getOriginalBitmap", "error", e)
                    return null

                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                    L.e("getOriginalBitmap", "error", e)
                    return null
                }

            }
        }

        if (bitmap != null) {
            val cacheDir = activity.cacheDir.path
            saveTemplate(bitmap!!, cacheDir)
        }
        return bitmap
    }

    // Copies the file to the cached template path unless it is already that path, then decodes the
    // original path. A missing source throws FileNotFoundException from FileInputStream. An
    // undecodable one returns null after the copy has been made.
    @Throws(IOException::class)
    fun loadTemplateToLocalStorage(
        activity: Activity,
        localimagePath: String
    ): Bitmap? {
        val cacheImage = activity.cacheDir.path + File.separator + AppConstants.TEMPLATE_FILENAME
        if (cacheImage != localimagePath) {
            val inStream = FileInputStream(localimagePath)
            val outStream = FileOutputStream(cacheImage)
            PictureEditActivity.copyFile(inStream, outStream)
        }
        return BitmapFactory.decodeFile(localimagePath)
    }


    // Fetches the bitmap through BrowserUtils and saves it as the template only when one comes
    // back. A null result goes back to build, which continues without a template.
    private fun downloadTemplate(
        activity: Activity,
        templateurl: String
    ): Bitmap? {
        val paymentLink = templateurl
        val baseActivity = activity

        val image = BrowserUtils.getBitmapFromURL(baseActivity, paymentLink, true)

        if (image != null) {
            val cacheDir = activity.cacheDir.path
            saveTemplate(
                image,
                cacheDir
            )
        }


        return image
    }

    // Writes a fully transparent 10x10 ARGB_8888 PNG under EMPTY_TEMPLATE_FILENAME only when the
    // file is absent, so later builds reuse it. Errors are only printed.
    private fun createEmptyTemplateIfNeeded(activity: Activity) {
        val file =
            File(activity.cacheDir.path + File.separator + "/" + AppConstants.EMPTY_TEMPLATE_FILENAME)
        if (!file.exists()) {
            try {
                val cachedFile = FileOutputStream(file.path)
                val empty = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
                empty.setHasAlpha(true)
                cachedFile.use { empty.compress(Bitmap.CompressFormat.PNG, 100, it) }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }
    }



    // Fetches the lesson's steps, stores them through the database helper and reads them back, so
    // the steps used come from helper.getAllSteps. Returns null when there is no lesson, no API,
    // an empty response or a failed step download.
    suspend fun preload(
        activity: Activity,
        rep: SketchARApiKotlin?
    ): Bitmap? {
        if (lessonId != -1L){
            // The id is sent as a bracketed list string, e.g. lesson 42 gives "[42]"; a null rep
            // gives a null response.
            val response = rep?.getSteps("[$lessonId]")
            listener?.onProgress(10)
            if (response == null || response.data.isNullOrEmpty()){
                return null
            }

            helper.putLessons(response)
            val lessons = helper.getAllSteps(lessonId)

            // Exam codes need at least two steps; e.g. five steps keep indices 3 and 4, and each
            // kept step gets the single instrument id 3.
            if( GrowthPlanCodeHelper.isExam(growthPlanCode)){
                /**
                 * we should only take last two
                 */
                val oldOnes = lessons.subList(0, lessons.size - 2)
                lessons.removeAll(oldOnes.toSet())
                for (s in lessons){
                    s.instrumentIds = arrayListOf(3)
                }
            }
            listener?.onProgress(15)
            // Converts and caches every step whose temp file is missing; a negative result means a
            // download failed.
            val res = downloadAndBlueMissingSteps(activity, lessons, lessonId)
            if (res < 0){
                return null
            }

            val cacheDir = activity.cacheDir
            // Path of the raw original that downloadAndBlueMissingSteps saves while handling the
            // last step.
            val originalName = cacheDir?.path + File.separator + "temp" + lessonId + "_original.png"
            drawParams.putString("extra_school_image_original_local",
                originalName
            )

            // Each StepForDraw gets its list index and the same temp<id>_<position>.png path that
            // downloadAndBlueMissingSteps writes. The drawing screen finds the converted images
            // only if both path formulas stay identical.
            val stepForDraws = ArrayList<ProfileMyProjectsFragment.StepForDraw>(lessons.size)
            for (i in lessons.indices){
                val step = lessons[i]
                val imageurl = step.image.imageUrl
                val cacheDir = activity.cacheDir
                val localPathCache = cacheDir?.path + File.separator + "temp" + step.id + "_" + step.position + ".png"
                val text = step.description.text
                val stepForDraw = ProfileMyProjectsFragment.StepForDraw(i, imageurl, localPathCache, text, step.getInstrumentIds())
                stepForDraws.add(stepForDraw)
            }
            drawParams.putParcelableArrayList("extra_school_steps_objects",
                stepForDraws)
            // The returned template is the converted image of the startPosition step. That
            // position must be a valid index into the list after any trimming, e.g. 0 or 1 for an
            // exam.
            listener?.onProgress(85)
            // return template
            return prepareTemplate(stepForDraws[startPosition].pathLocal, activity.cacheDir.path)
        }
        return null
    }


    // return 0 for eveything is fine, -1 download fails for current step
    suspend fun downloadAndBlueMissingSteps(activity: Activity, steps : ArrayList<Step>, lessonId: Long) : Int {
        // Holds the raw bitmap of the last step downloaded in this call; steps whose cache file
        // already exists leave it unchanged. The method returns -1 at the first failed download,
        // and steps finished before that stay cached.
        var prevBmp: Bitmap? = null
        val s = File.separator
        for (i in 0 until steps.size){
            L.d("preload", "lesson $lessonId is waiting to preload step $i")
            // The lock is held for one step at a time, so another preload can take it between
            // steps.
            mutex.withLock {
                L.d("preload", "lesson $lessonId is preloading step $i")
                val step = steps[i]
                // Progress for step i is i * (60 / size) + 15, truncated. With 4 steps it reports
                // 15, 30, 45 and 60.
                val progress = (i * (60.0 / steps.size)).toInt() + 15
                listener?.onProgress(progress)
                val cacheDir = activity.cacheDir
                val localPathCache1 =
                    cacheDir?.path + s + "temp" + step.id + "_" + step.position + ".png"


                // Already-cached steps are skipped entirely, so a rerun only processes missing
                // files.
                if (!File(localPathCache1).exists()) {
                    // The first step is converted alone with convertSketch; each later step is
                    // converted against the previous image.
                    if (i == 0) {
                        var tempbmp =
                            BrowserUtils.getBitmapFromURL(activity, step.image.imageUrl)
                        // A null or recycled result triggers one retry with the extra argument set
                        // to true; a second failure ends the preload with -1.
                        if (tempbmp == null || tempbmp.isRecycled) {
                            tempbmp =
                                BrowserUtils.getBitmapFromURL(activity, step.image.imageUrl, true)
                        }
                        if (tempbmp == null || tempbmp.isRecycled) return -1

                        val image_final = Mat(tempbmp.height, tempbmp.width, CvType.CV_8UC4)
                        val tempbmp1 = Mat(tempbmp.height, tempbmp.width, CvType.CV_8UC4)

                        Utils.bitmapToMat(tempbmp, tempbmp1)

                        CVJNINative.convertSketch(tempbmp1.nativeObjAddr, image_final.nativeObjAddr)
                        // swap the red and blue channels before writing
                        Imgproc.cvtColor(image_final, image_final, Imgproc.COLOR_RGBA2BGRA)

                        Imgcodecs.imwrite(localPathCache1, image_final)
                        // A mutable ARGB_8888 copy of the raw download, not of the converted
                        // result, becomes the reference for the next step.
                        prevBmp = tempbmp.copy(Bitmap.Config.ARGB_8888, true)
                    } else {
                        // When the previous step was already cached, the reference is decoded from
                        // its cached file, which holds the converted image.
                        if (prevBmp == null) {
                            L.d("PREV","IS NULL")
                            prevBmp = BitmapFactory.decodeFile(
                                activity.cacheDir?.path + s + "temp" + steps[i - 1].id + "_" + steps[i - 1].position + ".png"
                            )
                        }
                        var tempbmp = BrowserUtils.getBitmapFromURL(activity, step.image.imageUrl)
                        if (tempbmp == null || tempbmp.isRecycled) {
                            tempbmp =
                                BrowserUtils.getBitmapFromURL(activity, step.image.imageUrl, true)
                        }
                        if (tempbmp == null || tempbmp.isRecycled) return -1

                        if (prevBmp != null && (prevBmp!!.height != tempbmp.height || prevBmp!!.width != tempbmp.width)) {
                            // prev image can have different size than the fetched one sometimes, and it always need to have the same size
                            tempbmp = Bitmap.createScaledBitmap(
                                tempbmp, prevBmp!!.width,
                                prevBmp!!.height, false
                            )
                        }

                        // Copied to ARGB_8888, a format Utils.bitmapToMat accepts, whatever config
                        // the downloaded or scaled bitmap had.
                        tempbmp = tempbmp.copy(Bitmap.Config.ARGB_8888, true)
                        val bmptomat = Mat(tempbmp.height, tempbmp.width, CvType.CV_8UC4)
                        Utils.bitmapToMat(tempbmp, bmptomat)

                        // An empty Mat is enough here because bitmapToMat allocates it to the
                        // bitmap's size.
                        val prevmat = Mat()
                        Utils.bitmapToMat(prevBmp, prevmat)

                        val image_final = Mat(tempbmp.height, tempbmp.width, CvType.CV_8UC4)
                        // The native call compares the previous and current images and writes its
                        // result into image_final.
                        CVJNINative.convertCompareSketch(
                            prevmat.nativeObjAddr, bmptomat.nativeObjAddr, image_final.nativeObjAddr
                        )
                        // swap the red and blue channels before writing
                        Imgproc.cvtColor(image_final, image_final, Imgproc.COLOR_RGBA2BGRA)
                        Imgcodecs.imwrite(localPathCache1, image_final)

                        // The raw current image becomes the reference for the following step.
                        prevBmp = tempbmp
                    }

                }
                // On the last step only, the raw image is downloaded again and saved once as
                // temp<lessonId>_original.png. A failed download or write is only printed and does
                // not fail the preload.
                if (i == steps.size - 1) {
                    val cacheDir = activity.cacheDir
                    val originalName =
                        cacheDir?.path + s + "temp" + lessonId + "_original.png"

                    if (!File(originalName).exists()) {
                        val tempbmp =
                            BrowserUtils.getBitmapFromURL(activity, step.image.imageUrl)
                        try {
                            FileOutputStream(originalName).use { out ->
                                tempbmp!!.compress(
                                    Bitmap.CompressFormat.PNG,
                                    100,
                                    out
                                )
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (ex: NullPointerException) {
                            ex.printStackTrace()
                        }

                    }
                }
                L.d("preload", "lesson $lessonId finish preloading step $i")
            }
        } //end for
        // 0 means every step now has a cached file.
        return 0
    }

    // Turns the callback-based permission request into a suspend call. It resumes true in the
    // granted callback and false whenever the user cancels one of the three dialogs. Accepting the
    // rationale dialog re-requests the permission, and accepting the permanently-denied dialog
    // opens app settings; neither of these resumes the continuation directly.
    suspend fun getCameraPerm(activity: BaseBaseActivity) = suspendCoroutine<Boolean> { continuation ->
        activity.runWithPermissions(
            Manifest.permission.CAMERA,
            options = QuickPermissionsOptions(
                handleRationale = true,
                handlePermanentlyDenied = true,
                rationaleMethod = { req: QuickPermissionsRequest ->
                    activity.alert(
                        activity.getString(R.string.error_no_camera_access_title),
                        activity.getString(R.string.permissions_camera_message),
                        activity.getString(R.string.cameracpp_message_yes),
                        DialogInterface.OnClickListener { dialogInterface, i ->
                            req.proceed()
                        },
                        DialogInterface.OnClickListener { dialogInterface, i ->
                            req.cancel()
                            continuation.resume(false)
                        }
                    )
                },
                permanentDeniedMethod = { req: QuickPermissionsRequest ->
                    activity.alert(
                        activity.getString(R.string.error_no_camera_access_title),
                        activity.getString(R.string.permissions_camera_message),
                        activity.getString(R.string.cameracpp_message_yes),
                        DialogInterface.OnClickListener { dialogInterface, i ->
                            req.openAppSettings()
                        },
                        DialogInterface.OnClickListener { dialogInterface, i ->
                            req.cancel()
                            continuation.resume(false)
                        }
                    )
                },
                permissionsDeniedMethod = { req: QuickPermissionsRequest ->
                    activity.alert(
                        activity.getString(R.string.error_no_camera_access_title),
                        activity.getString(R.string.permissions_camera_message),
                        "",
                        null,
                        DialogInterface.OnClickListener { dialogInterface, i ->
                            req.cancel()
                            // This dialog has an empty positive label with no listener, so its
                            // cancel button is the way it resumes.
                            continuation.resume(false)
                        }
                    )
                }
            )
        ) {
            continuation.resume(true)
        }
    }



}
