package gartevo.sketchar.sketcher.sketchify.face

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect
import android.util.Log
import com.google.android.gms.common.moduleinstall.ModuleInstall
import com.google.android.gms.common.moduleinstall.ModuleInstallRequest
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.google.mlkit.vision.segmentation.Segmentation
import com.google.mlkit.vision.segmentation.Segmenter
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions
import com.google.mlkit.vision.segmentation.subject.SubjectSegmentation
import com.google.mlkit.vision.segmentation.subject.SubjectSegmenter
import com.google.mlkit.vision.segmentation.subject.SubjectSegmenterOptions
import gartevo.sketchar.sketcher.sketchify.BitmapProcessor
import gartevo.sketchar.sketcher.sketchify.SketchAnalysis
import gartevo.sketchar.sketcher.sketchify.SketchFace
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Face detection and segmentation with ML Kit. The detector and segmenter clients are
 * created lazily, cached and reused across calls; [close] releases them.
 */
internal class MlKitFaceAnalyzer(context: Context) : BitmapProcessor {
    private val appContext = context.applicationContext
    private val clientsLock = Any()
    private var faceDetectorClient: FaceDetector? = null
    private var personSegmenterClient: Segmenter? = null
    private var subjectSegmenterClient: SubjectSegmenter? = null

    /**
     * The lock makes concurrent callers share one client of each kind instead of each building its
     * own.
     */
    internal fun getOrCreateFaceDetector(): FaceDetector = synchronized(clientsLock) {
        faceDetectorClient ?: com.google.mlkit.vision.face.FaceDetection.getClient(
            FaceDetectorOptions.Builder()
                .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
                .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                .setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL)
                .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                // Detect faces down to 5% of the image width.
                .setMinFaceSize(0.05f)
                .build()
        ).also { faceDetectorClient = it }
    }

    internal fun getOrCreatePersonSegmenter(): Segmenter = synchronized(clientsLock) {
        personSegmenterClient ?: Segmentation.getClient(
            SelfieSegmenterOptions.Builder()
                .setDetectorMode(SelfieSegmenterOptions.SINGLE_IMAGE_MODE)
                .build()
        ).also { personSegmenterClient = it }
    }

    /**
     * Lazily built subject segmenter, cached like the other clients. Its model is a module
     * that may have to be installed first, see [isSubjectModuleAvailable].
     */
    internal fun getOrCreateSubjectSegmenter(): SubjectSegmenter = synchronized(clientsLock) {
        subjectSegmenterClient ?: SubjectSegmentation.getClient(
            SubjectSegmenterOptions.Builder()
                .enableMultipleSubjects(
                    SubjectSegmenterOptions.SubjectResultOptions.Builder()
                        .enableConfidenceMask()
                        .build()
                )
                .build()
        ).also { subjectSegmenterClient = it }
    }

    // Set once installing the subject segmentation module was requested, so it is requested only once.
    @Volatile
    private var subjectModuleRequested = false

    /**
     * Checks whether the subject segmentation module is available and, when [installIfMissing]
     * is true, requests its installation once. Returns the availability found before any
     * install request; a failed request is only logged.
     */
    internal suspend fun isSubjectModuleAvailable(installIfMissing: Boolean): Boolean {
        val moduleInstallClient = ModuleInstall
            .getClient(appContext)
        // Any failure of the availability check counts as unavailable.
        val available = runCatching {
            moduleInstallClient.areModulesAvailable(getOrCreateSubjectSegmenter()).await().areModulesAvailable()
        }.getOrDefault(false)
        // Only the first call with installIfMissing set, while the module is still missing, sends
        // an install request.
        if (available || !installIfMissing || subjectModuleRequested) return available
        subjectModuleRequested = true
        runCatching {
            moduleInstallClient.installModules(
                ModuleInstallRequest
                    .newBuilder()
                    .addApi(getOrCreateSubjectSegmenter())
                    .build()
            ).await()
        }.onFailure { error ->
            Log.w(TAG, "subject module install request failed: $error")
        }
        return available
    }

    /**
     * Crops around one coarse face, upscales the crop by at most [REFINE_MAX_UPSCALE] so that
     * its longer side is at most [REFINE_SIDE], re-detects faces on it and maps the one nearest
     * to the coarse face back to full-frame coordinates. Returns null if the crop is too small
     * or no matching face is found.
     */
    internal suspend fun detectMainFace(
        original: Bitmap,
        coarse: Face,
        scaleX: Float,
        scaleY: Float,
    ): SketchFace? {
        // Box is in detect-frame pixels, so scale it back to the original image.
        val box = coarse.boundingBox
        // Center and size are now in original-image pixels.
        val cx = box.exactCenterX() * scaleX
        val cy = box.exactCenterY() * scaleY
        val w = box.width() * scaleX
        val h = box.height() * scaleY

        // Take a crop window 1.5x the face box on each side, so that contour points outside
        // the detector's box are not clipped, then upscale it before re-detecting on it.
        val cropPad = 1.5f
        // The window spans 3x the face box on each axis, clamped to the bitmap. For example, a 100
        // px wide face centered at x=500 gives left 350 and right 650.
        val cropRect = Rect(
            max(0, (cx - w * cropPad).roundToInt()),
            max(0, (cy - h * cropPad).roundToInt()),
            min(original.width, (cx + w * cropPad).roundToInt()),
            min(original.height, (cy + h * cropPad).roundToInt()),
        )
        // A face at the image edge can leave a sliver after clamping, and no refine is tried on
        // it.
        if (cropRect.width() < 8 || cropRect.height() < 8) return null

        // For a 400x300 crop the scale is 640/400 = 1.6, giving 640x480. A 200x150 crop would need
        // 3.2, which is capped at 2.0 and gives 400x300. A 1000x800 crop gets 0.64, so it is
        // shrunk.
        val refineScale = minOf(
            REFINE_MAX_UPSCALE,
            REFINE_SIDE.toFloat() / max(cropRect.width(), cropRect.height()),
        )
        // Bitmap.createBitmap can return the source itself when the crop covers the whole image.
        val crop = Bitmap.createBitmap(original, cropRect.left, cropRect.top, cropRect.width(), cropRect.height())
        val scaledCrop = Bitmap.createScaledBitmap(
            crop,
            max(1, (cropRect.width() * refineScale).roundToInt()),
            max(1, (cropRect.height() * refineScale).roundToInt()),
            true,
        )
        // These factors map scaled-crop pixels back to crop pixels. For example, 400 / 640 =
        // 0.625.
        val scaledScaleX = cropRect.width().toFloat() / scaledCrop.width
        val scaledScaleY = cropRect.height().toFloat() / scaledCrop.height

        // A detector failure is treated like finding no faces, so the method returns null.
        val zoomedFaces = runCatching {
            getOrCreateFaceDetector().process(InputImage.fromBitmap(scaledCrop, 0)).await()
        }.getOrElse { emptyList() }

        // The crop is recycled only when it is a new bitmap, so the caller's bitmap stays usable.
        if (crop !== original) crop.recycle()
        if (scaledCrop !== original) scaledCrop.recycle()

        // The mapper takes scaled-crop coordinates to full-frame coordinates. The distance is
        // measured there, in the same space as cx and cy.
        val cropMapper = CropMapper(cropRect, scaledScaleX, scaledScaleY)
        fun distanceFromOriginal(face: Face): Float {
            val center = cropMapper(PointF(face.boundingBox.exactCenterX(), face.boundingBox.exactCenterY()))
            return hypot(center.x - cx, center.y - cy)
        }
        // Faces without the required landmarks are dropped before the nearest one is picked.
        val candidate = zoomedFaces
            .filter { FaceLandmarkMapper.hasRequiredLandmarks(it) }
            .minByOrNull(::distanceFromOriginal)
            ?: return null
        // Sanity check: the zoomed-in crop should only ever find the same face we already
        // found, not a different person that happened to be nearby — reject any result
        // whose center drifted too far from the coarse detection's center.
        if (distanceFromOriginal(candidate) > max(w, h) * DUPLICATE_OVERLAP) return null
        return FaceLandmarkMapper.mapFace(candidate, cropMapper)
    }

    override suspend fun segment(bitmap: Bitmap): SketchAnalysis? = withContext(Dispatchers.Default) {
        analyzeCoroutine(bitmap)
    }

    /**
     * Closes and clears every cached client. The next getOrCreate call builds a fresh one.
     */
    override fun prepare() {
        synchronized(clientsLock) {
            faceDetectorClient?.close()
            faceDetectorClient = null
            personSegmenterClient?.close()
            personSegmenterClient = null
            subjectSegmenterClient?.close()
            subjectSegmenterClient = null
        }
    }

    /**
     * Closing is the same as prepare, so the analyzer can still be used afterwards and rebuilds
     * its clients on demand.
     */
    override fun close() = prepare()

    private companion object {
        const val TAG = "MlKitFaceAnalyzer"
        const val DETECT_SIDE = 1024
        // Max upscale applied to a single face's crop before re-detecting on it.
        const val REFINE_MAX_UPSCALE = 2.0f
        // Longest side a face crop is upscaled to before re-detecting on it.
        const val REFINE_SIDE = 640
        const val SMALL_FACE_DETECT_PX = 160
        // Max distance between the refined and the coarse face centers, relative to the
        // larger side of the coarse face.
        const val DUPLICATE_OVERLAP = 0.5f
        // Minimum face size for the detector, relative to the image width.
        const val MIN_FACE_SIZE = 0.05f
    }
}
