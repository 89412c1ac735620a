/*
 * Runs a full-screen camera screen that captures a photo, previews it, and sends the saved image
 * to the next step chosen by the launching intent. onCreate reads the intent extras and screen
 * size, binds the back camera, and wires the buttons. onPhotoClick captures to a cache file and
 * loads a screen-bounded bitmap for preview. submitPhoto shrinks that bitmap, writes it as PNG to
 * the caller's "filepath" extra, and hands that path to handleCapturedPhoto. capturedBitmap is the
 * state shared between capture and submit, so submit only has work to do after a capture has
 * filled it.
 */
package gartevo.sketchar.selectgallery.camera

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.databinding.ActivityCameraBinding
import gartevo.sketchar.draw.ArProjectBuilder
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.feedback.setSafeOnClickListener
import gartevo.sketchar.pictureedit.PictureEditActivity
import gartevo.sketchar.selectgallery.SelectGalleryActivity
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.view.AppLogger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Moves between a capture mode and a preview mode; previewShown and the visibility of previewImage
 * and doneButton together mark which mode is active.
 */
class CameraActivity : BaseActivity<ActivityCameraBinding>() {

    companion object

    /**
     * Filled by each capture in onPhotoClick and cleared after submitPhoto writes and recycles it,
     * so a retake simply replaces it.
     */
    private var capturedBitmap: Bitmap? = null

    @JvmField
    @Inject
    var eventTracker: AnalyticsHelper? = null

    /**
     * True while a captured photo is previewed; onBackPressed reads it to leave preview instead of
     * closing the screen.
     */
    var previewShown = false
    /**
     * Set from the display metrics in onCreate and used as the size bound both when loading the
     * captured bitmap and when shrinking it before saving.
     */
    private var screenHeight = 0
    private var screenWidth = 0
    /**
     * Read once from the "participate_type" extra; handleCapturedPhoto compares it against fixed
     * strings to pick where the photo goes.
     */
    var participateType: String? = null
        private set
    /**
     * Holds -1 when the launching intent has no "contest_id" extra, and is passed on unchanged
     * when a project is created from the file.
     */
    var contestId: Long = -1
        private set

    @Inject
    lateinit var sketchARApi: SketchARApi

    @Inject
    lateinit var sketchARApiKotlin: SketchARApiKotlin

    lateinit var camera3Helper: Camera3Helper

    // 0 = auto, 2 = on, 1 = off
    private var flashMode: Int = 0
    private val shortDelayMs = 50L
    private val longDelayMs = 100L


    /**
     * Dispatches on participateType: two values open the picture editor in different modes, one
     * returns the path to the caller, one builds an AR project intent, and any other value,
     * including null, creates a project from the file.
     */
    fun handleCapturedPhoto(filename: String) {
        BaseApplication.runAction(this) {
            if (participateType == "select_aiportrait") {
                PictureEditActivity.start(this, filename)
            } else if (participateType == "select_sketch") {
                PictureEditActivity.startSketch(this, filename)
            } else if (participateType == "select_nftflow") {
                // The caller receives the saved path under "extra_filepath" with RESULT_OK, and
                // this screen then closes.
                val intent = Intent()
                setResult(RESULT_OK, intent)
                intent.putExtra("extra_filepath", filename)
                finish()
            } else if (participateType == "select_hub") {
                // The AR project intent is built on the IO dispatcher, and it is launched only
                // when the builder returns a non-null intent.
                lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        val intent = ArProjectBuilder(application)
                            .setProjectType("creativehub_ar")
                            .setFlag(false)
                            .setImagePath(filename)
                            .createIntent(this@CameraActivity, sketchARApiKotlin)
                        if (intent != null) {
                            onDrawLauncher?.launch(intent)
                        }
                    }
                }

            } else {
                lifecycleScope.launch {
                    SelectGalleryActivity.createProjectFromFile(
                        this@CameraActivity,
                        sketchARApi,
                        sketchARApiKotlin,
                        File(filename),
                        contestId
                    )
                }
            }
        }
    }

    /**
     * Order matters here: the bitmap is written to disk on the IO dispatcher, and only after that
     * does the preview get cleared and the path get passed on.
     */
    fun submitPhoto() {
        showWait()
        AppLogger.log("clickcheck", "onDoneClick")
        lifecycleScope.launch {
            val intent = intent
            val filepath = intent.getStringExtra("filepath")
            var saved = false
            withContext(Dispatchers.IO) {
                val imageFile = File(filepath)
                var destFileStream: FileOutputStream? = null
                try {
                    // Halves the bitmap while either half is still larger than the screen.
                    // Example: 4000x3000 on a 1080x2340 screen gives 2000x1500 after one pass,
                    // then stops because 1000 fits the width and 750 fits the height.
                    while (capturedBitmap!!.width / 2 > screenWidth || capturedBitmap!!.height / 2 > screenHeight) {
                        capturedBitmap = Bitmap.createScaledBitmap(
                            capturedBitmap!!,
                            capturedBitmap!!.width / 2,
                            capturedBitmap!!.height / 2,
                            true
                        )
                    }
                    destFileStream = FileOutputStream(imageFile.path)
                    AppLogger.log("sketchsrc", "${capturedBitmap!!.width} ${capturedBitmap!!.height}")
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    // The bitmap is recycled right after writing to free its memory.
                    saved = capturedBitmap!!.compress(Bitmap.CompressFormat.PNG, 100, destFileStream)
                    capturedBitmap!!.recycle()
                    capturedBitmap = null
                } catch (e: Exception) {
                    AppLogger.log("sketch", "sketchsrc error ${e.message}")
                    e.printStackTrace()
                } finally {
                    try {
                        destFileStream?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            binding.previewImage.setImageBitmap(null)
            // When the "filepath" extra is absent, nothing is dispatched after the wait indicator
            // is shown.
            if (filepath != null && saved) {
                handleCapturedPhoto(filepath)
            } else if (!saved) {
                hideWait()
            }
        }
    }

    /**
     * Rebinds the camera to the lens opposite the one currently in use; this call does not pass a
     * flash mode.
     */
    fun switchCamera() {
        if (camera3Helper.currentLensFacing() == CameraSelector.LENS_FACING_BACK) {
            val surfaceProvider = binding.viewFinder.surfaceProvider
            camera3Helper.bindCamera(this, surfaceProvider, CameraSelector.LENS_FACING_FRONT)
        } else {
            val surfaceProvider = binding.viewFinder.surfaceProvider
            camera3Helper.bindCamera(this, surfaceProvider, CameraSelector.LENS_FACING_BACK)
        }
    }

    /**
     * In preview, the first back press returns to capture mode and keeps capturedBitmap; only a
     * second press closes the screen.
     */
    override fun onBackPressed() {
        if (previewShown) {
            binding.previewImage.visibility = View.INVISIBLE
            binding.doneButton.visibility = View.INVISIBLE
            binding.photoButton.visibility = View.VISIBLE
            previewShown = false
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        camera3Helper = Camera3Helper(this)
        // requestWindowFeature takes effect only before content is added to the window, so the
        // window setup and layoutId come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        layoutId = R.layout.activity_camera
        super.onCreate(savedInstanceState)
        BaseApplication.inject(this)
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        screenHeight = displayMetrics.heightPixels
        screenWidth = displayMetrics.widthPixels
        binding.previewImage.visibility = View.INVISIBLE
        participateType = intent.getStringExtra("participate_type")
        contestId = intent.getLongExtra("contest_id", -1L)
        val surfaceProvider = binding.viewFinder.surfaceProvider
        camera3Helper.bindCamera(this, surfaceProvider, CameraSelector.LENS_FACING_BACK)

        // Только после layout view-finder
        val viewFinder = binding.viewFinder
        // onViewFinderReady is called only once the view finder has a non-zero measured size. The
        // layout listener removes itself on the first such layout, so it fires once.
        if (viewFinder.measuredWidth > 0 && viewFinder.measuredHeight > 0) {
            camera3Helper.onViewFinderReady()
        } else {
            viewFinder.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (viewFinder.measuredWidth > 0 && viewFinder.measuredHeight > 0) {
                        viewFinder.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        camera3Helper.onViewFinderReady()
                    }
                }
            })
        }

        // UI
        binding.doneButton.visibility = View.INVISIBLE
        binding.photoButton.visibility = View.VISIBLE
        binding.photoButton.setSafeOnClickListener { onPhotoClick(it) }
        binding.doneButton.setSafeOnClickListener { submitPhoto() }
        binding.switchView.setSafeOnClickListener { switchCamera() }
        binding.flashView.setSafeOnClickListener { onFlashClick(it) }
    }

    /**
     * Each tap moves to the next flash mode and rebinds the current lens with it. Starting from
     * auto (0), taps go to on (2), then off (1), then back to auto.
     */
    fun onFlashClick(view: View) {
        if (flashMode == 2) {
            flashMode = 1
            (view as ImageView).setImageResource(R.drawable.ic_gallery_flash_off)
            val surfaceProvider = binding.viewFinder.surfaceProvider
            camera3Helper.bindCamera(this, surfaceProvider, camera3Helper.currentLensFacing(), ImageCapture.FLASH_MODE_OFF)
        } else if (flashMode == 1) {
            flashMode = 0
            (view as ImageView).setImageResource(R.drawable.ic_gallery_flash_auto)
            val surfaceProvider = binding.viewFinder.surfaceProvider
            camera3Helper.bindCamera(this, surfaceProvider, camera3Helper.currentLensFacing(), ImageCapture.FLASH_MODE_AUTO)
        } else {
            flashMode = 2
            (view as ImageView).setImageResource(R.drawable.ic_gallery_flash_on)
            val surfaceProvider = binding.viewFinder.surfaceProvider
            camera3Helper.bindCamera(this, surfaceProvider, camera3Helper.currentLensFacing(), ImageCapture.FLASH_MODE_ON)
        }
    }

    fun onPhotoClick(view: View) {
        showWait()
        // Every capture writes to the same cache file, so each new shot overwrites the previous
        // one.
        val filepath = cacheDir.path + "/gallery_photoshot.jpg"
        val outputFile = File(filepath)
        camera3Helper.takePhoto(outputFile) { uri ->
            capturedBitmap = camera3Helper.loadBitmap(filepath, screenWidth, screenHeight)
            capturedBitmap?.let { binding.previewImage.setImageBitmap(it) }
            binding.previewImage.visibility = View.VISIBLE
            previewShown = true
            hideWait()
            binding.doneButton.visibility = View.VISIBLE
            binding.photoButton.visibility = View.INVISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // eventTracker is injected in onCreate, which runs before onResume, so it is already set
        // when this line runs.
        eventTracker!!.sendScreenEvent("new_project_camera")
    }
}
