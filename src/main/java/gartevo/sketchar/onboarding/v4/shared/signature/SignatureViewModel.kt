/*
 * Builds the drawing engine for the onboarding signature screen and connects it to
 * SignatureCapture. The helpers created at construction share saveLoadProjectHelper, brushesHelper
 * and textureManager. The init block registers the capture callback and streams the current
 * brush's textures to the render thread. It also selects and configures a brush once brushes have
 * loaded. Touches mark SignatureCapture.hasDrawn, and undo clears the canvas and resets that flag.
 * A capture reads the canvas on the draw thread, converts it to a bitmap and stores it in
 * SignatureCapture.bitmap.
 */
package gartevo.sketchar.onboarding.v4.shared.signature

import android.content.res.AssetManager
import android.graphics.Bitmap

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.LayerState
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.zip.BrushSet
import gartevo.sketchar.engine.brush.helper.BrushCanvasController
import gartevo.sketchar.engine.brush.helper.BrushesHelper
import gartevo.sketchar.engine.brush.helper.DrawUndoHelper
import gartevo.sketchar.engine.brush.helper.DrawingCallbacks
import gartevo.sketchar.engine.brush.helper.GlTexturePool
import gartevo.sketchar.engine.brush.helper.ImageSelectionHelper
import gartevo.sketchar.engine.brush.helper.SaveLoadProjectHelper
import gartevo.sketchar.engine.brush.helper.SchoolModeHelper
import gartevo.sketchar.engine.brush.helper.TouchGestureHelper
import gartevo.sketchar.events.AnalyticsTracker

import org.opencv.android.Utils
import org.opencv.core.Mat

/**
 * Owns the drawing engine pipeline used by the onboarding signature screens:
 * the canvas, a single marker brush and touch handling. Captured signatures
 * are published to BrushEnabledHandler.
 */
class SignatureViewModel(
    assets: AssetManager,
    filesDir: File,
    internal val cacheDir: File,
    screenSize: Pair<Int, Int>,
    displayRefreshNsec: Long,
    databaseHelper: DatabaseHelper,
) : ViewModel() {

    private val analyticsHelper: AnalyticsTracker = BaseApplication.appComponent.analyticsTracker()

    /**
     * Shared by the canvas controller and setupLayers; setupLayers and onCleared both release it,
     * and setupLayers draws new bitmap ids from it.
     */
    private val textureManager = GlTexturePool(4)
    private val undoHelper = DrawUndoHelper(cacheDir.absolutePath)

    private val saveLoadProjectHelper: SaveLoadProjectHelper = object : SaveLoadProjectHelper() {
        // The getter reads screenSize on each access, so a 1080x2400 screen gives a default canvas
        // of [1080, 2400].
        override val defaultCanvasSize: ArrayList<Int> get() = arrayListOf(screenSize.first, screenSize.second)
    }

    private val schoolModeHelper = SchoolModeHelper(null, saveLoadProjectHelper)

    /** Single marker brush set used for the signature. */
    private val signatureBrushSet = BrushSet(
        0,
        "signature_marker",
        0,
        listOf("Marker Mono Dynamic")
    )
    /**
     * Built with only the single set above as its brush list.
     */
    val brushesHelper = BrushesHelper(assets, filesDir, false, listOf(signatureBrushSet))

    val surfaceViewHelper = BrushCanvasController(
        displayRefreshNsec,
        saveLoadProjectHelper,
        schoolModeHelper,
        undoHelper,
        brushesHelper,
        screenSize,
        1.0f,
        textureManager,
        filesDir,
        databaseHelper
    )

    /**
     * Keeps the "drew" analytics event to one per drawing session; undo resets it.
     */
    private var sigDrewLogged = false

    val touchHelper = TouchGestureHelper(
        saveLoadProjectHelper,
        brushesHelper,
        surfaceViewHelper,
        ImageSelectionHelper(cacheDir)
    ).apply {
        // No rotation, no zoom-scale.
        disableScaleRotate()
        // The event fires only while hasDrawn is false and this session has not logged it;
        // hasDrawn is set true on every touch regardless.
        onTouch = {
            if (SignatureCapture.hasDrawn.value == false){
                if (!sigDrewLogged){
                    sigDrewLogged = true
                    analyticsHelper.trackSimpleEvent("onboarding_signature_drew")
                }
            }
            SignatureCapture.hasDrawn.value = true
        }
    }

    /**
     * Point updates are ignored; only string requests do work, loading a bitmap on the IO
     * dispatcher.
     */
    private val noopRenderCallback = object : DrawingCallbacks {
        override fun onPointsUpdated(points: ArrayList<Any>) {}
        override fun onPointsSaved(points: ArrayList<Any>) {}
        override fun onStringRequested(displayString: String, callback: (result: Any) -> Unit) {
            viewModelScope.launch(Dispatchers.IO) {
                // A missing or unreadable file gives no bitmap, and then no callback.
                LoadSignatureBitmap(this@SignatureViewModel, displayString) { bitmap -> bitmap?.let(callback) }()
            }
        }
    }

    init {
        // Register the signature capture with the handler.
        SignatureCapture.captureCallback = { captureSignatureBitmap() }
        // Safe call, so this flag is set only if a render thread already exists here.
        surfaceViewHelper.renderThread?.frameOnceLoaded = true
        surfaceViewHelper.function = noopRenderCallback

        // Re-setup layers when the render thread is recreated.
        surfaceViewHelper.setOnSurfaceRecreatedCallback { setupLayers() }
        // Push the current brush's textures onto the render thread.
        viewModelScope.launch {
            // Runs in its own coroutine, separate from the brush setup below.
            brushesHelper.currentBrush.collect(SignatureCollector(this@SignatureViewModel))
        }

        // Wait for the brushes to load before selecting the signature brush.
        viewModelScope.launch {
            // Suspends until brushes are loaded, so the selection and settings that follow apply
            // to a loaded brush.
            brushesHelper.preloadBrushes()
            brushesHelper.selectBrush("Marker Mono Dinamic")
            brushesHelper.setColor(255, 0, 0, 0)
            brushesHelper.setWeightFraction(0.3f)
        }
    }

    /**
     * Returns without touching SignatureCapture.bitmap when there is no render thread or the
     * canvas read gives null, leaving any earlier bitmap in place.
     */
    private suspend fun captureSignatureBitmap() {
        val renderThread = surfaceViewHelper.renderThread ?: return
        // The canvas is read inside a task posted to the draw thread, and this coroutine suspends
        // until that task resumes it.
        val mat = suspendCancellableCoroutine<Mat?> { cont ->
            renderThread.postToDrawThread {
                val m = renderThread.readCanvasMat()
                cont.resume(m) { }
            }
        } ?: return

        // The bitmap takes the Mat's size, so 1080 columns by 2400 rows gives 1080x2400. The Mat
        // is released once its pixels are copied.
        val bmp = withContext(Dispatchers.Default) {
            val out = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888)
            Utils.matToBitmap(mat, out, false)
            mat.release()
            out
        }
        SignatureCapture.bitmap = bmp
        TimberLogger.logDebug("SignatureVM", "captured signature bitmap=${bmp.width}x${bmp.height}")
    }

    /**
     * Clears the whole render thread, not a single stroke, and resets both flags so the next touch
     * logs the "drew" event again.
     */
    fun undo(){
        analyticsHelper.trackSimpleEvent("onboarding_signature_undo")
        surfaceViewHelper.clearRenderThread()
        SignatureCapture.hasDrawn.value = false
        sigDrewLogged = false
    }

    /**
     * Also runs on every surface recreation. It releases the old textures before building two
     * blank 48x48 layer states, each with a fresh bitmap id.
     */
    fun setupLayers() {
        textureManager.release()

        val initialStates = ArrayList<LayerState>()
        initialStates.add(LayerState(-1, 0, true, true, 1.0f, Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888), textureManager.generateBitmapId()))
        initialStates.add(LayerState(0, 0, true, true, 1.0f, Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888), textureManager.generateBitmapId()))

        viewModelScope.launch {
            // Retries every 500 ms with no limit until freeTextures accepts the states; the loop
            // ends only on success or when viewModelScope is cancelled.
            while (!surfaceViewHelper.freeTextures(initialStates)){
                delay(500)
            }
        }

    }

    override fun onCleared() {
        // Unregisters the capture callback so SignatureCapture cannot call into this cleared
        // model.
        SignatureCapture.captureCallback = null
        textureManager.release()
        super.onCleared()
    }
}
