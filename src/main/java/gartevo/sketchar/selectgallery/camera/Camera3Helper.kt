package gartevo.sketchar.selectgallery.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri

import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.DynamicRange
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import com.google.common.util.concurrent.ListenableFuture

import java.io.File
import java.util.concurrent.ExecutionException

import gartevo.sketchar.base.logDebug
import gartevo.sketchar.base.logException
import gartevo.sketchar.base.logWarning

/**
 * Binds CameraX preview, photo capture and optional video capture, and also loads captured images.
 * The provider is kept once obtained and reused on later binds.
 */
class Camera3Helper(private val context: Context) {

    private var cameraProvider: ProcessCameraProvider? = null
    private var camera: Camera? = null

    private var imageCapture: ImageCapture? = null
    private var videoCapture: VideoCapture<Recorder>? = null
    var recording: Recording? = null

    var lensFacing = CameraSelector.LENS_FACING_BACK
        private set
    val TAG = "Camera3Helper"
    private var lastEvent: VideoRecordEvent? = null


    private fun bindCamera(
        cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
        onResult: (Boolean) -> Unit,
        targetRotation: Int,
        withVideo: Boolean,
        lifecycleOwner: LifecycleOwner,
        surfaceProvider: Preview.SurfaceProvider,
    ) {
        try {
            // Runs from the future's listener, so get() returns at once. Later binds reuse the
            // stored provider.
            cameraProvider = cameraProvider ?: cameraProviderFuture.get()
        } catch (e: ExecutionException) {
            logException("CameraX initialization failed", e)
            onResult(false)
            return
        }
// --- PREVIEW ---
        val preview = Preview.Builder().build().also {
            it.setSurfaceProvider(surfaceProvider)
        }

// --- IMAGE CAPTURE ---
        imageCapture = ImageCapture.Builder().apply {
            setTargetAspectRatio(AspectRatio.RATIO_4_3)
            setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
        }.build()

// --- CAMERA SELECTION LOGIC ---
        val hasBack = cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false
        val hasFront = cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false

        // targetRotation is matched against the lens-facing constants. The requested lens wins if
        // present, otherwise back, then front.
        val resolvedLensFacing = when {
            hasBack && targetRotation == CameraSelector.LENS_FACING_BACK -> CameraSelector.LENS_FACING_BACK
            hasFront && targetRotation == CameraSelector.LENS_FACING_FRONT -> CameraSelector.LENS_FACING_FRONT

            // Fall back if target unavailable
            hasBack -> CameraSelector.LENS_FACING_BACK
            hasFront -> CameraSelector.LENS_FACING_FRONT

            // No camera
            else -> {
                logWarning(TAG, "Back and front camera are unavailable")
                onResult(false)
                return
            }
        }

// Store current lens facing for future calls
        lensFacing = resolvedLensFacing

// Now build camera selector from the resolved decision
        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(lensFacing)
            .build()

        if (withVideo) {
            // 1) Find a camera matching the chosen lens facing and read its supported qualities
            val qualitySelector = cameraProvider?.let { provider ->
                provider.availableCameraInfos.firstOrNull { cameraInfo ->
                    // If it returns at least one camera, this info matches the selector
                    cameraSelector.filter(listOf(cameraInfo)).isNotEmpty()
                }
            }?.let { infoForQuality ->
                val capabilities = Recorder.getVideoCapabilities(infoForQuality)
                capabilities.getSupportedQualities(DynamicRange.SDR)
            } ?: emptyList()
            logDebug(TAG, "Supported qualities: $qualitySelector")
            // Without a quality the Recorder cannot be built, so the bind is abandoned before
            // anything is unbound.
            if (qualitySelector.isEmpty()) {
                logWarning(TAG, "No supported video qualities for this camera!")
                onResult(false)
                return
            }

            // 2) Pick the quality to record with
            val highQuality = qualitySelector.first()

            // 3) Build the Recorder using your chosen high quality
            val recorder = Recorder.Builder()
                .setQualitySelector(
                    QualitySelector.from(
                        highQuality
                    )
                )
                .build()
            videoCapture = recorder.let { VideoCapture.withOutput(it) }
            try {
                // Clears use cases from any earlier startCamera call so the new lens and use-case
                // set replace them rather than add to them.
                cameraProvider?.unbindAll() // Ensure no other use cases are bound
                camera = cameraProvider?.bindToLifecycle(
                    lifecycleOwner,
                    cameraSelector,
                    videoCapture,
                    preview,
                    imageCapture
                )

            } catch (exc: Exception) {
                // Any binding failure, such as an unsupported use-case combination, is reported as
                // false.
                logException("Use case binding failed", exc)
                onResult(false)
                return
            }
        } else {
            try {
                cameraProvider?.unbindAll() // Ensure no other use cases are bound
                camera = cameraProvider?.bindToLifecycle(
                    lifecycleOwner, cameraSelector, preview, imageCapture
                )
            } catch (exc: Exception) {
                logException("Use case binding failed", exc)
                onResult(false)
                return
            }
        }
        // Reached only after bindToLifecycle returned without throwing.
        onResult(true)
    }


    /**
     * Closing stops the recording; the field stays set until the listener clears it or a new one
     * starts. onEndd is dropped so a stop requested here does not fire it on Finalize.
     */
    fun stopRecording() {
        if (isRecording()) {
            recording?.close()
            onEndd = null
        }
    }

    /**
     * Binding happens on the main thread once the provider future completes, and the outcome goes
     * to onResult.
     */
    fun startCamera(
        lifecycleOwner: LifecycleOwner,
        surfaceProvider: Preview.SurfaceProvider,
        targetRotation: Int = CameraSelector.LENS_FACING_BACK,
        onResult: (Boolean) -> Unit,
        withVideo: Boolean = false
    ) {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        cameraProviderFuture.addListener({ bindCamera(cameraProviderFuture, onResult, targetRotation, withVideo, lifecycleOwner, surfaceProvider) },
            ContextCompat.getMainExecutor(context)
        )
    }

    /**
     * A recording counts as active from start until a Finalize event arrives, even though the
     * recording field is still set.
     */
    private var flashMode = ImageCapture.FLASH_MODE_OFF
    private var viewFinderReady = false
    private var pendingBind: (() -> Unit)? = null

    /** The lens in use, one of the CameraSelector.LENS_FACING_* constants. */
    fun currentLensFacing(): Int = lensFacing

    /**
     * Binds preview and photo capture with the given lens and flash mode. Until the view finder
     * has been laid out (onViewFinderReady) the bind is held back; only the latest one is kept.
     */
    fun bindCamera(
        lifecycleOwner: LifecycleOwner,
        surfaceProvider: Preview.SurfaceProvider,
        lensFacing: Int,
        flashMode: Int = this.flashMode
    ) {
        this.flashMode = flashMode
        val bind = {
            startCamera(lifecycleOwner, surfaceProvider, lensFacing, { bound ->
                if (bound) imageCapture?.flashMode = flashMode
            })
        }
        if (viewFinderReady) bind() else pendingBind = bind
    }

    /** The view finder has a size now; a held-back bind runs. */
    fun onViewFinderReady() {
        viewFinderReady = true
        pendingBind?.invoke()
        pendingBind = null
    }

    /** The photo at [filePath], turned upright and cropped to the width:height shape. */
    fun loadBitmap(filePath: String, width: Int, height: Int): Bitmap? =
        loadCenterCroppedBitmap(width, height, filePath)

    fun 	isRecording(): Boolean = recording != null && lastEvent !is VideoRecordEvent.Finalize

    /**
     * Decodes the file, applies EXIF rotation and front-lens mirroring, then trims it to the
     * target aspect ratio.
     */
    fun loadCenterCroppedBitmap(
        targetWidth: Int,
        targetHeight: Int,
        filePath: String
    ): Bitmap? {
        // Decode the image path to a Bitmap
        val bitmap = BitmapFactory.decodeFile(filePath)

        // Check orientation using ExifInterface
        val exif = ExifInterface(filePath)
        // A missing tag reads as normal. Flip and transpose orientations also fall through to no
        // rotation.
        val orientation = exif.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )
        val rotation = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }

        // Create a Matrix to perform rotation and flipping if needed
        val matrix = Matrix().apply {
            reset()
            // If the image is rotated, apply rotation
            if (rotation != 0) {
                // setRotate replaces the matrix, so the mirror below is applied after the
                // rotation.
                this.setRotate(rotation.toFloat())
            }
            // Flip horizontally if front camera
            val paramValue = 1f
            val flipFactor = if (lensFacing == CameraSelector.LENS_FACING_FRONT) -paramValue else paramValue
            // createBitmap shifts the result by its transformed bounds, so this pivot only changes
            // a translation that is discarded. Mirroring follows the currently bound lens, not
            // anything stored in the file.
            this.postScale(flipFactor, paramValue, bitmap.width.toFloat(), bitmap.height.toFloat())
        }

        // Apply rotation and flipping transformations in a single step
        val transformedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

        matrix.reset()

        return if (transformedBitmap != null) {
            // Scale factors that map the bitmap's width and height onto the target size (aspect fill)
            val widthScale = targetWidth * 1.0f / transformedBitmap.width
            val heightScale = 1.0f * targetHeight / transformedBitmap.height

            // This matrix is left as identity, so the result is only cropped, not resized. It has
            // the target's aspect ratio in source pixels.
            Matrix().run {
                // A larger width scale means the source is relatively taller than the target, so
                // top and bottom are trimmed.
                if (widthScale > heightScale) {
                    // Scale based on width
                    val dy = (transformedBitmap.height - targetHeight / widthScale) / 2

                    // Crop vertically (top and bottom)
                    return Bitmap.createBitmap(
                        transformedBitmap,
                        0,
                        dy.toInt(),
                        transformedBitmap.width,
                        (transformedBitmap.height - 2 * dy).toInt(),
                        this,
                        true
                    )
                } else {
                    // Scale based on height
                    val dx = (transformedBitmap.width - targetWidth / heightScale) / 2

                    // Crop horizontally (left and right)
                    return Bitmap.createBitmap(
                        transformedBitmap,
                        dx.toInt(),
                        0,
                        (transformedBitmap.width - 2 * dx).toInt(),
                        transformedBitmap.height,
                        this,
                        true
                    )
                }
            }
        } else {
            null
        }
    }

    /**
     * Fed with every event by RecordingEventListener; isRecording depends on it.
     */
    fun setLastEvent(event: VideoRecordEvent?) {
        lastEvent = event
    }

    /**
     * Runs after a normal finish or a source-inactive end. stopRecording clears it.
     */
    var onEndd: (() -> Unit)? = null
    /**
     * Fired when takePhoto has no ImageCapture or saving fails.
     */
    var onCaptureError: (() -> Unit)? = null

    fun clearRecording() {
        recording = null
    }


    /**
     * Synchronized so two callers cannot both pass the isRecording check and start two recordings.
     */
    @Synchronized
    fun startRecording(path: String, onEnd: () -> Unit) {
        if (!isRecording()) {
            // Drops the previous Finalize so the new recording is not seen as already finished.
            lastEvent = null

            val file = File(path)
            val outputOptions = FileOutputOptions.Builder(file).build()


            // If the camera was bound without video, videoCapture is null, recording becomes null
            // and no events follow. Events arrive on the main thread.
            recording = videoCapture?.output?.prepareRecording(context, outputOptions)
                ?.start(ContextCompat.getMainExecutor(context),
                    RecordingEventListener(this, onEnd, file)
                )
        }
    }

    /**
     * Takes a photo from the current camera preview using ImageCapture.
     * On successfully saving, [onFinished] will be invoked with the URI of the saved image.
     */
    fun takePhoto(file: File, onFinished: (Uri?) -> Unit) {
        // Before any bind there is no ImageCapture. onFinished is then never called.
        val imageCapture = this.imageCapture ?: run {
            onCaptureError?.invoke()
            return
        }
        val outputFileOptions = ImageCapture.OutputFileOptions.Builder(file).build()

        imageCapture.takePicture(
            outputFileOptions,
            ContextCompat.getMainExecutor(context),
            PhotoCaptureCallback(this, onFinished)
        )

    }

    /**
     * Toggles the flash (torch) on the camera. If no camera or flash unit is available, this does nothing.
     */
    fun toggleTorch() {
        val cameraControl = camera ?: return
        if (!cameraControl.cameraInfo.hasFlashUnit()) return
        val flashState = cameraControl.cameraInfo.torchState.value
        // An unknown (null) torch state takes the else branch and turns the torch off.
        if (flashState == TorchState.OFF) {
            cameraControl.cameraControl.enableTorch(true)
        } else {
            cameraControl.cameraControl.enableTorch(false)
        }
    }

    companion object
}
