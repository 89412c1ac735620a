/*
 * Runs the picture editing screen for an image given as a file path or a content URI. It decodes
 * the image scaled to fit the screen, can turn it into a sketch through SketchifyUtils, lets the
 * user crop, flip and tune line and fill intensity, and writes the result as a PNG. Most logic
 * lives in companion functions that take the activity as v1 and read or change its private fields
 * directly. In photo mode onResume schedules background setup on the executor; in sketch mode it
 * calls refreshSketch, which either starts a coroutine resketchify or shows the decoded original
 * in the CropView. The originalBitmap getter decodes afresh on every access and adjusts
 * maxDimention after memory or IO errors, while initDone, resketchifyCounter and
 * currentResketchifyJob decide which sketch request is current.
 */
package gartevo.sketchar.pictureedit

import gartevo.sketchar.feedback.setSafeOnClickListener
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.max
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.TransparentSystemBarsBaseActivity
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.databinding.ActivityPictureeditBinding
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.purchase.BillingManager
import gartevo.sketchar.purchase.PaywallActivity
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.services.TaskCompleter
import gartevo.sketchar.sketcher.SketchifyUtils

/**
 * Implements CropListener so the crop view can report changes through onCropUpdated, which only
 * reposts a crop view refresh via updateCropView.
 */
class PictureEditActivityV2 : TransparentSystemBarsBaseActivity<ActivityPictureeditBinding>(true),
    CropListener {

    /**
     * Functions here receive the activity as v1 and work on its private state; the internal
     * accessors give the same read access to sketcher, resketchifyCounter, initDone and cropView.
     */
    companion object {

        /**
         * Copies in 1024-byte chunks until read returns -1. Neither stream is closed here, so
         * callers wrap both in use blocks, as initSketchify does.
         */
        fun copyStream(`in`: InputStream, out: FileOutputStream) {
            val buffer = ByteArray(1024)
            var length: Int
            while (`in`.read(buffer).also { length = it } != -1) out.write(
                buffer,
                0,
                length
            )
        }

        /**
         * onCreate reads the literal strings "dbType" and "filepath" itself rather than these
         * constants, so a renamed constant would not change what onCreate reads.
         */
        const val EXTRA_TYPE = "dbType"

        const val EXTRA_IMAGEID = "image_content_id"

        const val EXTRA_FILEPATH = "filepath"

        /**
         * Base names for temp files; fileFor turns each into filesDir/<name>.png, and onNewIntent
         * deletes all eight of these names.
         */
        const val FILENAME_PREP_ORIG = "tmpOrigOrig"

        const val FILENAME_PREP_ORIG_EXT = "tmpOrigOrigExt"

        const val FILENAME_PREP_BLUR = "tmpOrigBlur"

        const val FILENAME_PREP_BRIG = "tmpOrigBr"

        const val FILENAME_PREP_CONT = "tmpOrigContr"

        const val FILENAME_RES_SELECTED1 = "tmpRes1"

        const val FILENAME_RES_SELECTED2 = "tmpRes2"

        const val FILENAME_RES_SELECTED3 = "tmpRes3"

        /**
         * onCreate writes the literal key "crop" with value 1 on every launch.
         */
        const val PREFS_CROP_TYPE = "crop"

        private var lastselected = 1

        /**
         * With no main bitmap in the crop view yet, refreshSketch(true) either starts a
         * resketchify or falls back to the decoded original; otherwise the current crop is shown
         * directly in imageContainer.
         */
        fun updatePreviewBitmap(v1: PictureEditActivityV2) {
            if (v1.cropView?.mMainBitmap == null) {
                v1.refreshSketch(true)
            } else {
                v1.binding.imageContainer.setImageBitmap(v1.cropView?.croppedBitmap)
            }
        }

        internal fun sketcherOf(v1: PictureEditActivityV2): SketchifyUtils {
            return v1.sketcher
        }

        internal fun resketchifyCountOf(v1: PictureEditActivityV2): Int {
            return v1.resketchifyCounter
        }

        internal fun isInitDone(v1: PictureEditActivityV2): Boolean {
            return v1.initDone
        }

        internal fun cropViewOf(v1: PictureEditActivityV2): CropView? {
            return v1.cropView
        }

        /**
         * Each edit type opens the paywall with its own argument, and the when covers both enum
         * values, so every activity reaches one call.
         */
        fun openPaywallFor(v1: PictureEditActivityV2) {
            when (v1.editType) {
                EditType.SKETCH -> {
                    PaywallActivity.start(v1, 2)
                }

                EditType.PHOTO -> {
                    PaywallActivity.start(v1, 1)
                }
            }
        }

        /**
         * Writes the edited image to file as a 100-quality PNG and reports the outcome through
         * function: true after a write, false when no bitmap is available or the output cannot be
         * opened. ORIGINAL images are re-decoded from source; sketches are rendered by the
         * sketcher first and then read back.
         */
        fun saveImageTo(
            v1: PictureEditActivityV2,
            file: File,
            function: (Boolean) -> Unit
        ) {
            // The original is decoded fresh through the getter and mirrored when isFlipped is set,
            // so the saved image matches what the crop view shows.
            if (v1.sketchType === SketchType.ORIGINAL) {
                val bitmapOrig: Bitmap? = if (v1.isFlipped) {
                    val bitmap = v1.originalBitmap
                    if (bitmap != null) {
                        flipBitmap(bitmap)
                    } else {
                        null
                    }
                } else {
                    v1.originalBitmap
                }
                // When cropped, the crop view's main bitmap is replaced with this fresh decode so
                // croppedBitmap is taken from it; a null decode leaves the view's current bitmap
                // in place.
                if (v1.cropped) {
                    v1.cropView?.let {
                        if (bitmapOrig != null) {
                            it.mMainBitmap = bitmapOrig
                        }
                    }
                }
                val bitmap = if (v1.cropped) {
                    v1.cropView?.croppedBitmap
                } else {
                    bitmapOrig
                }
                // A null bitmap reaches the callback as false without creating the output file.
                if (bitmap != null) {
                    try {
                        FileOutputStream(file.path).use { stream ->
                            bitmap.setHasAlpha(true)
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                        }
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                        function.invoke(false)
                        return
                    }
                } else {
                    function.invoke(false)
                    return
                }
                function.invoke(true)
                return
            }
            // A cropped sketch is first rendered to a temp PNG in filesDir, because the crop has
            // to be applied before the final file is written; an uncropped sketch is rendered
            // straight to the target path.
            val pathOut: String =
                if (v1.cropped)
                    v1.filesDir.path + "/forcrop_temp.png"
                else
                    file.path
            // linesThresh and fillThresh are passed as doubles along with the fill flag; both
            // change through the intensity seekbar listeners.
            v1.sketcher.saveSketch(
                pathOut,
                v1.linesThresh.toDouble(),
                v1.fillThresh.toDouble(),
                v1.fill,
                v1
            )
            try {
                if (v1.cropped) {
                    val options = BitmapFactory.Options().also { it.inPremultiplied = true }
                    // The rendered sketch is read back so it can be flipped and pushed through the
                    // crop view.
                    var bitmap = BitmapFactory.decodeFile(v1.filesDir.path + "/forcrop_temp.png")
                    if (v1.isFlipped) {
                        bitmap = flipBitmap(bitmap!!)
                    }
                    // A return inside use leaves saveImageTo entirely after the callback gets
                    // false, and use still closes the stream.
                    FileOutputStream(file.path).use { stream ->
                        if (v1.cropView == null) {
                            function.invoke(false)
                            return
                        }
                        val cropViewCheck = v1.cropView
                        // The crop view must already hold both a main and a current bitmap; the
                        // rendered sketch replaces only the main one, and croppedBitmap is then
                        // compressed.
                        if (cropViewCheck != null && (cropViewCheck.mMainBitmap == null || cropViewCheck.currentBitmap == null)) {
                            function.invoke(false)
                            return
                        }
                        v1.cropView?.let {
                            if (bitmap != null) {
                                it.mMainBitmap = bitmap
                            }
                        }
                        val bitmapRes: Bitmap? = v1.cropView?.croppedBitmap
                        bitmapRes?.setHasAlpha(true)
                        bitmapRes?.setHasAlpha(true)
                        bitmapRes?.setPremultiplied(true)
                        bitmapRes?.compress(Bitmap.CompressFormat.PNG, 100, stream)
                    }
                } else {
                    // The file saveSketch just wrote is decoded again, flipped if needed and
                    // written back over the same path, so the flip is applied after rendering.
                    val options = BitmapFactory.Options()
                    options.inPremultiplied = true
                    var bitmap = BitmapFactory.decodeFile(pathOut, options)
                    if (v1.isFlipped) {
                        bitmap = flipBitmap(bitmap!!)
                    }
                    FileOutputStream(file.path).use { stream ->
                        bitmap?.setHasAlpha(true)
                        bitmap?.setPremultiplied(true)
                        bitmap?.compress(Bitmap.CompressFormat.PNG, 100, stream)
                    }
                }
                // Reached after either branch; a FileNotFoundException from any of the opens above
                // instead produces false.
                function.invoke(true)
            } catch (e2: FileNotFoundException) {
                e2.printStackTrace()
                function.invoke(false)
            }
        }

        internal fun markCropped(v1: PictureEditActivityV2) {
            v1.cropped = true
        }

        /**
         * Line threshold and the fill checkbox are usable only for a sketchified image. The fill
         * seekbar also needs fill on. Disabled controls drop to 0.3 alpha, and the intensity
         * button dims the same way.
         */
        fun updateIntensityControls(v1: PictureEditActivityV2) {
            val viewPictureedit = v1.binding
            val intensityPanelController = viewPictureedit.pictureeditIntensity
            intensityPanelController.linesSeekbar.isEnabled = v1.sketchType === SketchType.SKETCHIFIED
            intensityPanelController.linesSeekbar.setAlpha(if (v1.sketchType === SketchType.SKETCHIFIED) 1.0f else 0.3f)
            intensityPanelController.filterCheckbox.isEnabled = v1.sketchType === SketchType.SKETCHIFIED
            intensityPanelController.filterCheckbox.setAlpha(if (v1.sketchType === SketchType.SKETCHIFIED) 1.0f else 0.3f)
            intensityPanelController.fillSeekbar.isEnabled = v1.fill && v1.sketchType === SketchType.SKETCHIFIED
            intensityPanelController.fillSeekbar.alpha =
                if (v1.fill && v1.sketchType === SketchType.SKETCHIFIED) 1.0f else 0.3f
            viewPictureedit.editIntensityButton.alpha = if (v1.sketchType === SketchType.SKETCHIFIED) 1.0f else 0.3f
        }

        /**
         * Mirrors horizontally about the center with a -1 x-scale and returns a new filtered
         * bitmap; the input is left as it is, so flipping twice restores the orientation.
         */
        internal fun flipBitmap(bitmap: Bitmap): Bitmap {
            val matrix = Matrix()
            matrix.postScale(
                -1f, 1f, (bitmap.width / 2).toFloat(),
                (bitmap.height / 2).toFloat()
            )
            return Bitmap.createBitmap(
                bitmap, 0, 0,
                bitmap.width, bitmap.height, matrix, true
            )
        }

        /**
         * Configures the ImageDecoder inside the decodeBitmap callback. It picks a power-of-two
         * sample size so that neither side of the result exceeds maxDimens, with 64 as the cap.
         */
        private fun decodeWithSampling(
            v1: PictureEditActivityV2,
            maxDimens: Int,
            decoder: ImageDecoder,
            info: ImageDecoder.ImageInfo,
            source: ImageDecoder.Source
        ) {
            decoder.isMutableRequired = true
            decoder.isDecodeAsAlphaMaskEnabled = true
            // Requests a mutable bitmap, enables alpha-mask decoding and attaches a partial image
            // listener before any sampling choice is made.
            decoder.setOnPartialImageListener(PartialImageListener())
            
            // Validate image dimensions to prevent division by zero
            val widthPx = info.size.width
            val heightPx = info.size.height
            
            // Non-positive dimensions throw IllegalArgumentException, which the originalBitmap
            // getter catches and turns into a null result.
            if (widthPx <= 0 || heightPx <= 0) {
                TimberLogger.logWarning("Image scaling", "Invalid image dimensions: ${widthPx}x${heightPx}")
                throw IllegalArgumentException("Invalid image dimensions: ${widthPx}x${heightPx}")
            }
            
            val mimetype: String = info.mimeType
            val colorSpace = info.colorSpace
            val isAnimated: Boolean = info.isAnimated
            val uri = v1.fileUri
            TimberLogger.logDebug("Image scaling", "info $mimetype $colorSpace $isAnimated $uri")
            // Doubles size while either scaled side is over maxDimens. Example: 4000x3000 with
            // maxDimens 2400 gives 4000/1=4000 > 2400, so size becomes 2; then 2000x1500 fits, so
            // the loop stops at 2.
            var size = 1
            while (size > 0 && size < 64) {
                val widthScaled = widthPx / size
                val heightScaled = heightPx / size
                if (widthScaled > maxDimens || heightScaled > maxDimens) {
                    TimberLogger.logDebug("Image scaling", "Scaling $size:")
                    val newSize = size * 2
                    if (newSize > size && newSize <= 64) {
                        size = newSize
                        continue
                    }
                    // Reaching the cap of 64 ends the search even if the image is still larger
                    // than maxDimens.
                    size = 64
                    break
                }
                break
            }
            
            // Ensure sampleSize is valid
            if (size <= 0) {
                TimberLogger.logWarning("Image scaling", "Invalid inSampleSize: $size, using 1")
                size = 1
            }
            
            // A size of 1 leaves the decoder at full resolution, so setTargetSampleSize runs only
            // for sizes 2 to 64.
            if (size > 1 && size <= 64) {
                val widthPxResult = widthPx / size
                val heightPxResult = heightPx / size
                TimberLogger.logDebug(
                    "Image scaling",
                    "Original: ${widthPx}x$heightPx, inSampleSize: $size, maxDimention: $maxDimens Result: ${widthPxResult}x$heightPxResult"
                )
                // If setting the sample size throws, the failure is logged and the decode goes on
                // unsampled.
                try {
                    decoder.setTargetSampleSize(size)
                } catch (e: Exception) {
                    TimberLogger.logException("Failed to setTargetSampleSize: $size", e)
                    // Use default sampling if setTargetSampleSize fails
                }
            }
        }

        /**
         * Background setup for sketch mode. It writes the decoded original to a cache PNG, points
         * filepath at it, copies three pencil pattern assets into the cache and then initializes
         * the native sketcher. Every path except the destroyed-sketcher early return reaches the
         * single setResult at the end.
         */
        internal fun initSketchify(v1: PictureEditActivityV2, taskCompleter: TaskCompleter<Any>) {
            // Wrap entire initialization in try-catch to handle Activity lifecycle issues
            try {
                try {
                    // 1. Save the source bitmap to a temp file
                    val bitmapOrig = v1.originalBitmap
                    // initDone starts from the decode succeeding and is cleared if a later step
                    // fails. refreshSketch checks this flag before starting a resketchify.
                    v1.initDone = bitmapOrig != null

                    // The decoded image is written here as PNG, and every later decode and the
                    // sketcher read this file.
                    val initialPath = v1.cacheDir.path + "/sketchify_tmp.png"
                    val f = File(initialPath)
                    try {
                        FileOutputStream(f.path).use { out ->
                            bitmapOrig?.compress(Bitmap.CompressFormat.PNG, 100, out)
                        }
                    } catch (e2: IOException) {
                        e2.printStackTrace()
                    }
                    // The getter returns a new copy on every access, so recycling this one affects
                    // only this local bitmap.
                    bitmapOrig?.recycle()
                    // filepath is checked before fileUri in the getter, so from here on
                    // originalBitmap decodes this cache file rather than the content URI.
                    v1.filepath = f.path

                    // 2. Copy pencil pattern assets to the cache
                    val cacheDir = v1.cacheDir.path
                    val tempFile =
                        File("$cacheDir${File.separator}temp.png")
                    val file = File("$cacheDir${File.separator}dark.jpg")
                    val file2 = File("$cacheDir${File.separator}medium.jpg")
                    val file3 = File("$cacheDir${File.separator}light.jpg")

                    // Each pattern is copied only when missing; after a failed copy the partial
                    // file is deleted, so the existence check below throws and the copy is tried
                    // again on a later run.
                    if (!file.exists()) {
                        try {
                            val open = v1.assets.open("dark.jpg")
                            open.use { FileOutputStream(file).use { out -> copyStream(open, out) } }
                        } catch (e5: IOException) {
                            e5.printStackTrace()
                            file.delete()
                        }
                    }
                    if (!file2.exists()) {
                        try {
                            val open2 = v1.assets.open("medium.jpg")
                            open2.use { FileOutputStream(file2).use { out -> copyStream(open2, out) } }
                        } catch (e5: IOException) {
                            e5.printStackTrace()
                            file2.delete()
                        }
                    }
                    if (!file3.exists()) {
                        try {
                            val open3 = v1.assets.open("light.jpg")
                            open3.use { FileOutputStream(file3).use { out -> copyStream(open3, out) } }
                        } catch (e6: IOException) {
                            e6.printStackTrace()
                            file3.delete()
                        }
                    }

                    // Missing source or pattern files are reported as FileNotFoundException, which
                    // leads to the shared failure handling below.
                    if (!File(v1.filepath!!).exists()) {
                        throw FileNotFoundException(
                            "Source image file not found: ${v1.filepath}"
                        )
                    }

                    if (!file.exists() || !file2.exists() || !file3.exists()) {
                        throw FileNotFoundException("Pencil pattern files not found")
                    }

                    // 3. Check sketcher destroyed
                    if (v1.sketcher.isDestroyed()) {
                        TimberLogger.logWarning(
                            "initSketchify",
                            "Sketcher was destroyed, skipping initialization"
                        )
                        taskCompleter.setResult(null)
                        return
                    }

                    // 4. C++ native init
                    val result = v1.filepath?.let {
                        v1.sketcher.initSketcher(
                            v1.cacheDir,
                            v1.assets,
                            it
                        )
                    }
                    if (result == null) {
                        TimberLogger.logWarning(
                            "initSketchify",
                            "C++ sketchInit returned false or sketcher was destroyed"
                        )
                        throw FileNotFoundException("C++ initialization failed")
                    }

                } catch (e8: FileNotFoundException) {
                    v1.initDone = false
                    // 5. Report the failure on the UI thread
                    v1.mainHandler.post(PictureEditV2UiRunnable(v1, 2))
                }
            } catch (e: IllegalStateException) {
                // Activity was destroyed during initialization - ignore
                TimberLogger.logException("Activity was destroyed during initialization", e)
                // Don't show error dialog or hide wait - Activity is destroyed
            }

            // 6. Final cleanup (always executes if not returned early)
            try {
                // A failure while completing the task is logged rather than thrown off the
                // executor thread.
                taskCompleter.setResult(null)
            } catch (e9: Exception) {
                TimberLogger.logException("Failed to set result", e9)
            }
        }

    }

    var resultPath = ""

    var mDefaultCropType = 1

    enum class EditType {
        PHOTO, SKETCH
    }

    enum class SketchType {
        ORIGINAL, SKETCHIFIED
    }

    /**
     * Bundle key for the left crop fraction; RIGHT, BOTTOM and TOP are declared further down and
     * used together in onCreate and onSaveInstanceState.
     */
    private var LEFT = "left"

    lateinit var analyticsHelper: AnalyticsTracker

    lateinit var sketchaARFileManager: MediaFileManager

    /**
     * Cached thread pool that runs the background setup task started in onResume.
     */
    private val executorService: ExecutorService = Executors.newCachedThreadPool()

    /**
     * Bounds how many times the originalBitmap getter can retry itself after OutOfMemoryError or
     * IOException.
     */
    private val maxRecursionDepth = 5

    lateinit var sketchARApi: SketchARApi

    lateinit var sketchARApiKotlin: SketchARApiKotlin

    /**
     * Only sketch-mode images from an unlocked database section count as free; photo mode is never
     * free.
     */
    var isFree = false
        private set

    /**
     * Sketch line threshold passed to saveSketch; fillThresh plays the same role for fill.
     */
    @JvmField
    var linesThresh = 28

    @JvmField
    var fill = false

    @JvmField
    var fillThresh = 60
    /**
     * Status area height in pixels, subtracted from screen height in onCreate.
     */
    private var headerHeight = 0
    /**
     * The new value is stored only when the crop view already has a main bitmap; it is then
     * replaced by its mirror and the view is refreshed. Without a bitmap the assignment is ignored
     * and the flag stays unchanged.
     */
    var isFlipped = false
        set(value) {
            if (field != value) {
                val bitmap = cropView?.mMainBitmap
                if (bitmap != null) {
                    field = value
                    cropView?.let {
                        val flipBitmap = flipBitmap(bitmap)
                        it.mMainBitmap = flipBitmap
                        updateCropView()
                    }
                }
            }
        }

    /**
     * Reads the edit type, prepares the crop view, sizes decoding to the screen, wires every
     * button to its listener class and stores the source path or URI. No decoding happens here;
     * that starts in onResume.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        val isLightTheme =
            (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES
        darkStatusBars = isLightTheme
        super.onCreate(savedInstanceState)
        val referrer = referrer
        val extras = intent.extras
        // Logs every intent extra as key=value for debugging.
        val keys = extras?.keySet()?.joinToString { key -> "$key=${intent.extras?.get(key)}" }
        TimberLogger.logDebug(
            "PictureEditV2",
            "onCreate referrer=$referrer extras=$keys"
        )
        buyHelper = BillingManager(this)
        BaseApplication.appComponent.inject(this)
        val intent = intent
        sketchId = intent.getLongExtra("extra_sketch_id", -1)
        val databaseHelper = DatabaseHelper.getReadInstance(this)
        val isSketchart = intent.getIntExtra("dbType", -1)
        // dbType is used as an enum index: 0 gives PHOTO and 1 gives SKETCH, while a missing extra
        // (-1) or any other value falls back to PHOTO.
        editType = EditType.values().getOrNull(isSketchart) ?: EditType.PHOTO
        // Photo mode starts sketchified and sketch mode starts on the original image;
        // updateBackgroundColor depends on this choice.
        sketchType =
            if (editType == EditType.PHOTO) SketchType.SKETCHIFIED else SketchType.ORIGINAL
        updateBackgroundColor()
        isFree = if (editType == EditType.SKETCH) !databaseHelper.isSectionLocked(sketchId) else false
        PreferenceManager.getDefaultSharedPreferences(this).edit()
            .putInt("crop", 1).apply()
        // The crop view starts hidden inside the crop container.
        cropView = CropView(this).apply {
            visibility = View.GONE
        }
        binding.imageContainerCrop.addView(cropView)
        // Restores the crop edges as fractions of the picture rectangle, saved by
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            if (cropView != null) {
                cropView?.let {
                    it.leftPadding = savedInstanceState.getFloat(LEFT)
                    it.rightPadding = savedInstanceState.getFloat(RIGHT)
                    it.bottomPadding = savedInstanceState.getFloat(BOTTOM)
                    it.topPadding = savedInstanceState.getFloat(TOP)
                }
            }
        } else if (cropView != null) {
            // A fresh start uses the whole image: left and top 0, right and bottom 1.
            cropView?.let {
                it.leftPadding = 0f
                it.rightPadding = 1f
                it.bottomPadding = 1f
                it.topPadding = 0f
            }
        }
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        // 24 dp in pixels; at density 2.75 this is 66, so a 2400-pixel display gives screenHeight
        // 2334.
        headerHeight = (24 * metrics.density).toInt()
        screenHeight =
            metrics.heightPixels - headerHeight
        screenWidth = metrics.widthPixels
        // The larger screen side becomes the initial decode limit; the originalBitmap getter may
        // later halve or double it.
        maxDimention = max(screenWidth, screenHeight)
        binding.aiPortraitTitle.visibility = View.INVISIBLE
        binding.aiPortraitSuccess.visibility = View.INVISIBLE
        binding.aiPortraitRetry.visibility = View.INVISIBLE
        binding.drawUsingContainer.visibility = View.VISIBLE
        binding.editIntensityButton.setSafeOnClickListener(IntensitySheetClick(this, binding))

        binding.editCropButton.setSafeOnClickListener(CropSheetOpenClick(binding, this))

        binding.pictureeditIntensity.bottomSheetDoneButton.setSafeOnClickListener(SaveIntensityAndHideAction(this, binding))

        binding.pictureeditIntensity.bottomSheetCancelButton.setSafeOnClickListener(RestoreIntensityAndHideAction(this, binding))

        binding.editTabsChangepictureCrop.bottomSheetDoneButtonCrop.setSafeOnClickListener(CropHideListener(binding, this))

        binding.editTabsChangepictureCrop.bottomSheetCancelButtonCrop.setSafeOnClickListener(CropDismissListener(binding, this))

        binding.editFlipButton.setSafeOnClickListener(ToggleStateListener(this))

        val backButtonPictureedit = binding.backButton
        if (backButtonPictureedit is FloatingActionButton) {
            backButtonPictureedit.scaleType = ImageView.ScaleType.CENTER_INSIDE
        }
        binding.pictureeditIntensity.fillSeekbar.setOnSeekBarChangeListener(FillSeekBarListener(this))
        binding.pictureeditIntensity.linesSeekbar.setOnSeekBarChangeListener(LinesSeekBarListener(this))
        binding.pictureeditIntensity.filterCheckbox.setSafeOnClickListener(ToggleFillClick(this, binding))
        binding.editOriginalButton.setSafeOnClickListener(ToggleSketchifyClick(this))

        binding.editTabsChangepictureCrop.editTabsChangepictureCropFree.setSafeOnClickListener(CropFreeClick(this))

        binding.editTabsChangepictureCrop.editTabsChangepictureCrop23.setSafeOnClickListener(CropRatio23Click(this))

        binding.editTabsChangepictureCrop.editTabsChangepictureCrop11.setSafeOnClickListener(CropRatio11Click(this))

        binding.editTabsChangepictureCrop.editTabsChangepictureCrop34.setSafeOnClickListener(CropRatio34Click(this))

        binding.editTabsChangepictureCrop.editTabsChangepictureCrop43.setSafeOnClickListener(CropRatio43Click(this))

        // On this device flag the intensity and crop buttons are hidden.
        if (BaseApplication.isHaloMini) {
            binding.editIntensityButton.visibility = View.GONE
            binding.editCropButton.visibility = View.GONE
        }
        binding.drawScreen.visibility = View.VISIBLE
        binding.drawArText.visibility = View.VISIBLE
        binding.drawArText.setSafeOnClickListener(PaywallDismissClick(this))
        binding.drawScreen.setSafeOnClickListener(PaywallOpenClick(this))
        // Defaults to true when the preference was never stored; false hides the draw AR text.
        essl3Supported =
            PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
                "essl3_supported",
                true
            )
        if (!essl3Supported) {
            binding.drawArText.visibility = View.INVISIBLE
        }
        // Only photo mode keeps the intensity and original toggle buttons.
        if (editType !== EditType.PHOTO) {
            binding.editIntensityButton.visibility = View.GONE
            binding.editOriginalButton.visibility = View.GONE
        }
        filepath = intent.getStringExtra("filepath")
        if (filepath != null && (filepath ?: "").startsWith("content://")) {
            fileUri = Uri.parse(filepath)
            filepath = null
        }
        currentTabIsEffects = false
        binding.aiportraitNotfoundImage.visibility = View.GONE
        binding.aiportraitNotfoundText.visibility = View.GONE
        binding.aiportraitNotfoundButton.visibility = View.GONE
        binding.aiPortraitTitle.visibility = View.GONE
        binding.aiPortraitRetry.visibility = View.GONE
        binding.aiPortraitSuccess.visibility = View.GONE
        binding.imageOrig.visibility = View.GONE
        binding.imageOrigSel.visibility = View.GONE
        binding.imageBlur.visibility = View.GONE
        binding.imageBlurSel.visibility = View.GONE
        binding.imageBright.visibility = View.GONE
        binding.imageBrightSel.visibility = View.GONE
        binding.imageContrast.visibility = View.GONE
        binding.imageContrastSel.visibility = View.GONE
        binding.aiportraitButtonOrig.visibility = View.INVISIBLE
        binding.aiportraitButtonModel1.visibility = View.INVISIBLE
        binding.aiportraitButtonModel2.visibility = View.INVISIBLE
        binding.aiportraitButtonModel3.visibility = View.INVISIBLE
        binding.aiportraitButtonModel4.visibility = View.GONE
        binding.aiportraitShare.visibility = View.GONE
        binding.pictureeditTabEdit.visibility = View.GONE
        binding.pictureeditTabEffects.visibility = View.GONE
        // Existing label views are given the intensity, crop, flip and original titles.
        binding.aiPortraitOriginalText.setText(R.string.sketcher_intensity_button_title)
        binding.aiPortraitAnimeText.setText(R.string.sketcher_crop_button_title)
        binding.aiPortraitFinText.setText(R.string.sketcher_flip_button_title)
        binding.aiPortraitGlineText.setText(R.string.sketcher_original_button_title)
        binding.aiPortraitBrushText.visibility = View.GONE
        if (editType === EditType.SKETCH) {
            binding.aiPortraitGlineText.visibility = View.INVISIBLE
            binding.aiPortraitOriginalText.visibility = View.INVISIBLE
        }
        TimberLogger.logDebug("huaweiwhy", "103")
    }

    /**
     * Cancels any running resketchify job, destroys the sketcher and releases billing; buyHelper
     * is set to null so loadPurchases later just hides the wait indicator.
     */
    public override fun onDestroy() {
        super.onDestroy()
        currentResketchifyJob?.cancel()
        currentResketchifyJob = null
        sketcher.destroy2()
        buyHelper?.release()
        buyHelper = null
    }

    /**
     * Clears the not-found flag and deletes the eight named temp files plus 16 result files whose
     * names combine one of four effect prefixes with one of four style suffixes, for example
     * tmpResBlurAnime.png.
     */
    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        isNotFound = false
        val list = listOf(
            FILENAME_PREP_BLUR, FILENAME_PREP_BRIG, FILENAME_PREP_CONT,
            FILENAME_PREP_ORIG_EXT, FILENAME_PREP_ORIG, FILENAME_RES_SELECTED1,
            FILENAME_RES_SELECTED2, FILENAME_RES_SELECTED3
        )
        for (filename in list) {
            val fileFor = fileFor(filename)
            if (fileFor.exists()) {
                fileFor.delete()
            }
        }
        val list2 = listOf("Blur", "Contr", "Orig", "Brig")
        val list3 = listOf("Anime", "Brush", "Cart", "Comic")
        for (part1Filename in list2) {
            for (part2Filename in list3) {
                val fileFor2 =
                    fileFor("tmpRes$part1Filename$part2Filename")
                if (fileFor2.exists()) {
                    fileFor2.delete()
                }
            }
        }
    }

    /**
     * Removes the bitmap from the main image view while paused.
     */
    public override fun onPause() {
        binding.imageContainer.setImageBitmap(null)
        super.onPause()
    }

    val resketchifyLock = Mutex()


    /**
     * Only direct children are checked or unchecked; Checkable views nested deeper in the group
     * are left alone.
     */
    fun setGroupChecked(view: View, checked: Boolean) {
        if (view is ViewGroup) {
            val vg: ViewGroup = view
            for (i in 0 until vg.childCount) {
                val child = vg.getChildAt(i)

                if (child is Checkable) {
                    (child as Checkable).isChecked = checked
                }
            }
        }
    }

    /**
     * Unchecks all five crop ratio groups and then checks the given view, so exactly one ratio
     * group shows as selected.
     */
    fun checkCropRect(checked: View) {
        binding.editTabsChangepictureCrop.apply {
            setGroupChecked(editTabsChangepictureCrop23, false)
            setGroupChecked(editTabsChangepictureCrop11, false)
            setGroupChecked(editTabsChangepictureCrop34, false)
            setGroupChecked(editTabsChangepictureCrop43, false)
            setGroupChecked(editTabsChangepictureCropFree, false)


            setGroupChecked(checked, true)
        }
    }

    /**
     * Passes the flag to the crop view's store-or-restore and then sets crop type 0.
     */
    fun restoreCrop(z: Boolean) {
        cropView?.let { it.storeOrRestoreCrop(z); it.setCropType(0) }
    }

    /**
     * Set only through markCropped; saveImageTo reads it to decide whether the output goes through
     * the crop view.
     */
    private var cropped = false
    @JvmField
    var fillProgress = 50
    /**
     * Snapshot fields initialized from the live values (fill false, progress 50) when the activity
     * is constructed.
     */
    @JvmField
    var savedfill: Boolean = fill
    @JvmField
    var savedfillProgress = fillProgress
    @JvmField
    var linesProgress = 50
    @JvmField
    var savedlinesProgress = linesProgress
    var sketchType = SketchType.SKETCHIFIED
    var editType = EditType.PHOTO
    var onScreenClicked = false
    /**
     * True only after initSketchify has decoded the original and no setup step has failed.
     */
    private var initDone = false
    private var isNotFound = false

    /**
     * Decodes the source afresh on every access and returns a mutable ARGB_8888 copy, or null on
     * failure. After OutOfMemoryError or IOException it changes maxDimention and reads itself
     * again, up to maxRecursionDepth levels deep.
     */
    val originalBitmap: Bitmap?
        get() {
            val config = Bitmap.Config.ARGB_8888
            // The depth check comes first, so a retry chain ends with null at depth 5 even if the
            // size limits would allow another attempt.
            if (recursionDepth >= maxRecursionDepth) {
                TimberLogger.logWarning("getOriginalBitmap", "Max recursion depth reached, returning null")
                recursionDepth = 0 // Reset for next call
                return null
            }
            
            try {
                // A file path wins over a URI; with neither set the getter returns null without
                // logging.
                val source: ImageDecoder.Source =
                    if (filepath != null) {
                        ImageDecoder.createSource(File(filepath!!))
                    } else if (fileUri != null) {
                        ImageDecoder.createSource(contentResolver, fileUri!!)
                    } else {
                        return null
                    }
                // Validate maxDimention to prevent division by zero
                val safeMaxDimention = if (maxDimention <= 0) 1024 else maxDimention
                val decodeBitmap = ImageDecoder.decodeBitmap(
                    source
                ) { decoder, info, imageSource ->
                    decodeWithSampling(
                        this,
                        safeMaxDimention,
                        decoder,
                        info,
                        imageSource
                    )
                }
                return decodeBitmap.copy(config, true)
            } catch (e: ImageDecoder.DecodeException) {
                e.printStackTrace()
                TimberLogger.logException("error", e)
                recursionDepth = 0
                return null
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                TimberLogger.logException("error", e)
                recursionDepth = 0
                return null
            } catch (e: NullPointerException) {
                e.printStackTrace()
                TimberLogger.logException("error", e)
                recursionDepth = 0
                return null
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                TimberLogger.logException("IllegalArgumentException", e)
                recursionDepth = 0
                return null
            } catch (e: ArithmeticException) {
                e.printStackTrace()
                TimberLogger.logException("ArithmeticException (division by zero)", e)
                recursionDepth = 0
                return null
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                TimberLogger.logThrowable("OutOfMemoryError", e)
                if (maxDimention <= 256) {
                    TimberLogger.logWarning("getOriginalBitmap", "maxDimention too small ($maxDimention), cannot reduce further")
                    recursionDepth = 0
                    return null // Prevent infinite recursion
                }
                maxDimention = (maxDimention / 2).coerceAtLeast(256)
                recursionDepth++
                val result = originalBitmap
                recursionDepth = 0 // Reset after nested call completes
                return result
            } catch (e: IOException) {
                e.printStackTrace()
                val maxScreenSize = max(screenWidth, screenHeight)
                if (maxDimention < maxScreenSize) {
                    TimberLogger.logException("was OutOfMemoryError so fail", e)
                    mainHandler.post(PictureEditV2UiRunnable(this, 0))
                    if (!isFinishing && !isDestroyed) {
                        finish()
                    }
                    recursionDepth = 0
                    return null
                } else if (maxDimention < 4096) {
                    maxDimention = (maxDimention * 2).coerceAtMost(4096)
                    TimberLogger.logException("error with setTargetSampleSize, increase maxDimention to $maxDimention", e)
                    recursionDepth++
                    val result = originalBitmap
                    recursionDepth = 0
                    return result
                } else {
                    TimberLogger.logException("maxDimention already at limit (4096), cannot increase", e)
                    recursionDepth = 0
                    return null // Prevent infinite recursion
                }
            }
        }
    private var recursionDepth = 0


    private var filepath: String? = null
    private var fileUri: Uri? = null
    /**
     * Incremented for each resketchify request and in onResume; refreshSketch hands the new value
     * to the launched job.
     */
    private var resketchifyCounter = 0
    val sketcher = SketchifyUtils()
    private var sketchId = -1L
    private var essl3Supported = false
    private var buyHelper: BillingManager? = null

    private var currentResketchifyJob: Job? = null

    private var currentTabIsEffects = true
    /**
     * Decode size limit; onCreate replaces it with the larger screen side, and the getter adjusts
     * it on errors.
     */
    private var maxDimention = 1024

    /**
     * All temp names resolve to PNG files directly in filesDir.
     */
    fun fileFor(filename: String): File {
        return File("$filesDir/$filename.png")
    }

    /**
     * Shows the original, mirrored when isFlipped is set, in the crop view. A null decode leaves
     * the previous bitmap but still refreshes; exceptions are logged, while OutOfMemoryError is
     * handled inside the getter.
     */
    fun showFallbackImage() {
        try {
            val originalBitmap = originalBitmap
            val displayBitmap: Bitmap? = if (isFlipped) {
                originalBitmap?.let { flipBitmap(it) }
            } else {
                originalBitmap
            }
            
            cropView?.let { 
                if (displayBitmap != null) {
                    it.mMainBitmap = displayBitmap
                }
            }
            updateCropView()
        } catch (e: Exception) {
            TimberLogger.logException("Error showing fallback image", e)
        }
    }

    /**
     * Sketchified images get a white backdrop and originals get the edit background color, on both
     * image containers.
     */
    fun updateBackgroundColor() {
        val backgroundColor = if (sketchType === SketchType.SKETCHIFIED) {
            ContextCompat.getColor(this, R.color.white)
        } else {
            ContextCompat.getColor(this, R.color.pictureedit_background)
        }
        binding.imageContainerCrop.setBackgroundColor(backgroundColor)
        binding.imageContainer.setBackgroundColor(backgroundColor)
    }

    /**
     * The refresh itself runs from a runnable posted to the main handler; with no crop view, an
     * error toast is shown instead.
     */
    fun updateCropView() {
        if (cropView != null) {
            mainHandler.post(PictureEditV2UiRunnable(this, 1))
            return
        }
        Toast.makeText(
            applicationContext,
            R.string.error,
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * The wait indicator is hidden for every result; an error text returned for this request code
     * is shown as a toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        hideWait()
        if (requestCode == 23023 && data != null) {
            val stringExtra = data.getStringExtra("error_text")
            if (!stringExtra.isNullOrEmpty()) {
                Toast.makeText(applicationContext, stringExtra, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Source type is "sketch" when the intent carries a sketch id and "upload" otherwise. The
     * launch runs in lifecycleScope, so it is cancelled with the activity.
     */
    fun startDrawing(z: Boolean) {
        val z2 = editType === EditType.PHOTO
        val longExtra =
            intent.getLongExtra("extra_sketch_id", -1)
        var sourceType = "upload"
        if (longExtra != -1L) {
            sourceType = "sketch"
        }
        lifecycleScope.launch {
            openCameraCoroutine(this@PictureEditActivityV2, sourceType, z, z2, longExtra)
        }
    }

    /**
     * Resketchifies only after setup succeeded and while the sketchified view is selected,
     * cancelling any earlier job so one request runs at a time. In every other case the original
     * is shown instead.
     */
    fun refreshSketch(z: Boolean) {
        if (initDone && sketchType == SketchType.SKETCHIFIED) {
            currentResketchifyJob?.cancel()
            val counter = ++resketchifyCounter
            // Only the latest resketchify request is kept running
            currentResketchifyJob = lifecycleScope.launch {
                this@PictureEditActivityV2.resketchifyContinuation(counter, z)
            }
            return
        }
        showFallbackImage()
    }

    /**
     * Shows the wait indicator before loading purchases; without a billing helper it is hidden
     * again at once, because no callback will arrive.
     */
    fun loadPurchases(z: Boolean) {
        showWait()
        val billingHelper = buyHelper
        if (billingHelper != null) {
            billingHelper.loadPurchasedItems(PaywallCallback(this, z))
        } else {
            hideWait()
        }
    }

    /**
     * Stores crop edges as fractions of the picture rectangle. Example: picture left 100 and width
     * 800 with crop left 300 gives (300-100)/800 = 0.25; onCreate reads these values back into the
     * crop view's paddings.
     */
    public override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        cropView?.let {
            if (it.mCropRectObject != null) {
                val curCrop = it.mCropRectObject?.mResRect
                val realRect = it.mCropRectObject?.mPictureRect
                if (curCrop != null && realRect != null) {
                    val realWidth = realRect.width()
                    val realHeight = realRect.height()
                    bundle.putFloat(LEFT, (curCrop.left - realRect.left) * 1.0f / realWidth)
                    bundle.putFloat(RIGHT, (curCrop.right - realRect.left) * 1.0f / realWidth)
                    bundle.putFloat(BOTTOM, (curCrop.bottom - realRect.top) * 1.0f / realHeight)
                    bundle.putFloat(TOP, (curCrop.top - realRect.top) * 1.0f / realHeight)
                }
            }
        }
    }

    private var RIGHT = "right"

    private var BOTTOM = "bottom"

    private var TOP = "top"

    /**
     * Created in onCreate and added to the crop container; many paths check it for null before
     * use.
     */
    var cropView: CropView? = null

    /**
     * Forwards the crop type to the crop view, if one exists.
     */
    fun applyCropType(i: Int) {
        cropView?.setCropType(i)
    }

    /**
     * Photo mode shows the wait indicator, invalidates any pending resketchify by cancelling the
     * job and bumping the counter, runs the setup task on the executor and refreshes the intensity
     * panel once the task succeeds. Sketch mode does the same invalidation and then calls
     * refreshSketch directly.
     */
    public override fun onResume() {
        super.onResume()
        analyticsHelper.trackScreenView("sketch_editor")
        TimberLogger.logDebug("huaweiwhy", "104")
        if (editType === EditType.PHOTO) {
            showWait()
            currentResketchifyJob?.cancel()
            currentResketchifyJob = null
            resketchifyCounter++
            val taskCompleter = TaskCompleter<Any>()
            executorService.execute(RunnableTask(this, taskCompleter, 3))
            val refresher = IntensityPanelRefresher(this)
            taskCompleter.getTaskWrapper().addSuccessHandler { refresher(null) }
        } else if (editType === EditType.SKETCH) {
            currentResketchifyJob?.cancel()
            currentResketchifyJob = null
            resketchifyCounter++
            refreshSketch(true)
        }
    }

    /**
     * Screen size in pixels set in onCreate, with screenHeight already reduced by headerHeight;
     * the getter compares maxDimention to the larger of the two after an IOException.
     */
    var screenWidth = 0
        private set

    var screenHeight = 0
        private set

    /**
     * Each crop change posts a crop view refresh to the main thread.
     */
    override fun onCropUpdated() {
        updateCropView()
    }
}
