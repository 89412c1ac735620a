/*
 * Connects a drawing SurfaceView to a BrushRenderer render thread and to the UI. surfaceCallback
 * builds, starts and configures a new renderer on each surfaceCreated and shuts it down and joins
 * it on surfaceDestroyed. doFrame then runs on every vsync and passes frame times to the
 * renderer's handler. View state such as rotation, scale and pan lives on the renderer. This class
 * caches the matrix between surface and texture pixels, marks it dirty when that state changes,
 * rebuilds it lazily and signals transformChanged. Settings such as grid, dark mode and opacities
 * are also kept here so each new renderer gets them again.
 */
package gartevo.sketchar.brush.helper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.os.Handler
import android.view.Choreographer
import android.view.SurfaceHolder
import java.io.File
import java.lang.System.currentTimeMillis
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import gartevo.sketchar.account.compose.DebugLog
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.LayerState
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.brush.BrushConstants
import gartevo.sketchar.brush.BrushRenderer
import gartevo.sketchar.brush.brushes.BrushColor
import gartevo.sketchar.brush.brushesv2.engine.CanvasDrawingOperation
import gartevo.sketchar.brush.brushesv2.engine.CanvasSmudgeOperation
import gartevo.sketchar.brush.brushesv2.engine.DrawingOperation
import gartevo.sketchar.brush.compose.zoom.ZoomNavigationState
import gartevo.sketchar.brush.state.SelectionKind
import gartevo.sketchar.brush.utils.ShaderProgramCache
import gartevo.sketchar.draw.gpu.video.TimelapseRecorder
import gartevo.sketchar.draw.gpu.video.VideoRecorder
import org.opencv.core.Mat
import org.opencv.core.Point

/**
 * displayRefreshNsec is only handed on to the BrushRenderer built in surfaceCreated; without a
 * webSocketHelper the state sync loop is never started.
 */
class SurfaceViewHelper(
    displayRefreshNsec: Long,
    val saveLoadProjectHelper: ProjectState,
    private val schoolModeHelper: SchoolModeHelper,
    val undoHelper: BaseUndoHelper,
    val brushesHelper: BrushesHelper,
    val screenSize: Pair<Int, Int>,
    val initScaleFactor: Float,
    val textureManager: TextureManager,
    private val webSocketHelper: RoomConnection? = null,
    val filesDir: File,
    val databaseHelper: DatabaseHelper
) : Choreographer.FrameCallback {
    /**
     * A new TimelapseRecorder replaces this on every surfaceCreated; surfaceDestroyed and
     * stopVideoPart stop it.
     */
    var recordVideoHelper: VideoRecorder? = null
        private set

    companion object {
        object MatrixPool {
            /**
             * The list only grows: a matrix is handed out again only once it equals identity, so a
             * caller must reset it after use, as recomputeTransformMatrix does.
             */
            private val matrixCache = ArrayList<Matrix>()
            /**
             * A new Matrix is identity and serves only as the value free matrices are compared
             * with.
             */
            private val emptyMatrix = Matrix()

            // Reuses a cached matrix that is back in its identity state, otherwise caches a new one
            fun obtainMatrix(): Matrix {
                return matrixCache.firstNotNullOfOrNull {
                    if (it == emptyMatrix) {
                        it
                    } else {
                        null
                    }
                } ?: run {
                    val newMatrix = Matrix()
                    matrixCache.add(newMatrix)
                    newMatrix
                }
            }
        }

        /**
         * Returns scaleFactor times the canvas size as a fraction of a square whose side is the
         * longer screen side. Example: a 2000x1000 texture on a 1080x1920 screen gives ratio1 =
         * 1080/1920/2 = 0.28125 and ratio2 = 1, so the result is 0.28125 times scaleFactor. A
         * 1000x1000 texture on the same screen gives 0.5625.
         */
        fun calculateScaleFactor(
            width: Float,
            height: Float,
            screenWidth: Float,
            screenHeight: Float,
            scaleFactor: Float
        ): Float {
            val maxScreenDimension = max(screenWidth, screenHeight)
            val ratio1 = screenWidth / maxScreenDimension / (width / height)
            val ratio2 = screenHeight / maxScreenDimension

            TimberLogger.logDebug(
                "calculateScaleFactor",
                "$width $height $screenWidth $screenHeight ${min(ratio1, ratio2)}"
            )
            return min(ratio1, ratio2) * scaleFactor
        }
    }

    /**
     * Null until surfaceCreated sets it, and most methods below then do nothing.
     */
    internal var mRenderThread: BrushRenderer? = null
    fun updateBGColor(i: Int) {
        mRenderThread?.setBackGroundColor(i)
    }

    fun undoLastStroke() {
        // Pixel-art renderers keep their own undo history; otherwise only a DrawUndoHelper reacts,
        // and other undo helper types ignore the call.
        val renderer = mRenderThread
        if (renderer != null && renderer.isPixelArt) {
            renderer.requestUndo()
        } else {
            (undoHelper as? DrawUndoHelper)?.undo()
        }
    }

    fun redoLastStroke() {
        val renderer = mRenderThread
        if (renderer != null && renderer.isPixelArt) {
            renderer.requestRedo()
        } else {
            (undoHelper as? DrawUndoHelper)?.redo()
        }
    }

    fun loadTextureFromProject() {
        // The connection status and the layer counts are only logged.
        val wsStatus = webSocketHelper?.websocketStatus?.value?.describe() ?: "null"
        val layerCount = renderThread?.layerStates?.size
        DebugLog.appendAndLog(
            Thread.currentThread().name,
            "RtInitDebug",
            StringBuilder("loadLayerTextures! status=").append(wsStatus).append(" layers=").append(layerCount)
                .append(" thread=")
        )
        // Tile projects load each layer from its tile folder under the project folder; other
        // projects use the renderer's own layer loading.
        if (saveLoadProjectHelper.isTileProject) {
            mRenderThread?.loadTileLayerTextures(saveLoadProjectHelper.tileLayerFolders, saveLoadProjectHelper.projectFolder)
        } else {
            mRenderThread?.loadLayerTextures()
        }

        val loadedLayers = renderThread?.layerStates?.size
        TimberLogger.logDebug(
            "onLoadToFile",
            "loadToTexture layers $loadedLayers"
        )
    }

    fun loadBitmapsFromDisk() {
        // Bitmaps are decoded mutable and not premultiplied, so color values stay as stored on
        // disk.
        val options = BitmapFactory.Options().apply {
            inMutable = true
            inPremultiplied = false
        }

        // In school mode the template comes from the saved step path, and the bitmap is null when
        // there is none. Elsewhere it comes from fallbackId, and decodeFile also gives null when
        // the file cannot be decoded.
        val bitmap = if (saveLoadProjectHelper.isSchool) {
            if (schoolModeHelper.resumeAtSavedStep() != null) {
                BitmapFactory.decodeFile(schoolModeHelper.resumeAtSavedStep(), options)
            } else {
                null
            }
        } else {
            BitmapFactory.decodeFile(saveLoadProjectHelper.fallbackId, options)
        }
        mRenderThread?.setSketchBitmap(bitmap)
        zenLinesPath?.let {
            // The lines bitmap is decoded only once and then cached, so later loads and new
            // renderers reuse it.
            if (zenLines == null) zenLines = BitmapFactory.decodeFile(it, options)
            mRenderThread?.setLines(zenLines)
            mRenderThread?.linesOpacity = linesOpacity
        }
        // The callback also runs when the bitmap is null.
        onTemplateLoaded?.invoke(bitmap)
    }

    fun prepareFirstLoad() {
        // Arms the one-time loading done by the next loadLayers call.
        firstLoad = true
        TimberLogger.logDebug("onLoadToFile", "firstLoad true")

        if (saveLoadProjectHelper.isSpecialMode()) {
            val options = BitmapFactory.Options().apply {
                inMutable = true
                inPremultiplied = false
            }
            val bitmap = BitmapFactory.decodeFile(saveLoadProjectHelper.fallbackId, options)
            mRenderThread?.setSketchBitmap(bitmap)
            // Special modes load the template at once and ask the renderer to load a frame,
            // without waiting for loadLayers.
            mRenderThread?.shouldLoadFrame = true
        }
    }

    fun hasPendingStrokes(): Boolean = renderThread?.hasPendingStrokes() ?: false

    fun setNewLayerBitmap(bitmap: Bitmap?) {
        renderThread?.setSketchBitmap(bitmap)
    }

    fun applyStroke(operation: CanvasDrawingOperation, fromServer: Boolean) {
        renderThread?.addStroke(operation, fromServer)
    }

    fun applyOperation(operation: DrawingOperation) {
        // Only the first smudge operation after beginSmudgeStroke is sent with the start flag;
        // every later one gets false until the next beginSmudgeStroke.
        if (operation is CanvasSmudgeOperation) {
            mRenderThread?.addSmudgeStroke(operation, smudgeStrokeStart, false)
            smudgeStrokeStart = false
            return
        }
        // Local drawing operations are always sent as not from the server; operation types other
        // than these two are ignored.
        if (operation is CanvasDrawingOperation) {
            mRenderThread?.addStroke(operation, false)
        }
    }

    fun flushRender() {
        renderThread?.scheduleDraw()
    }

    fun clearRenderer() {
        renderThread?.clearStrokes()
    }

    /** bitmapId -> the layer's tile folder in the project (the tileLayerIds SaveProjectHelper writes). */
    fun buildTextureMap(layers: List<LayerState>): HashMap<String, String> =
        HashMap<String, String>().apply {
            for (layer in layers) {
                // Layers without a bitmapId or without a tile folder are left out of the map.
                val id = layer.bitmapId ?: continue
                this[id] = saveLoadProjectHelper.tileLayerFolders[layer.id] ?: continue
            }
        }

    /**
     * Raised whenever recording stops, by stopVideoPart or surfaceDestroyed, and copied into the
     * recorder by saveVideoPart.
     */
    var currentVideoPart = 0

    fun setVideoRecording(videoRecording: Boolean) {
        this.videoRecording = videoRecording
    }

    var videoRecordingStarted = false
        private set

    /**
     * Set only by onSurfaceSizeChanged with positive sizes; until then the screen size is used.
     */
    private var surfaceSize: Pair<Int, Int>? = null

    fun surfaceOrScreenSize(): Pair<Int, Int> = surfaceSize ?: screenSize

    /**
     * Returns 1 while there is no renderer to give a texture size.
     */
    fun computeFitScale(userFactor: Float): Float {
        val (sw, sh) = surfaceOrScreenSize()
        val tw = mRenderThread?.textureWidth?.toFloat()
        val th = mRenderThread?.textureHeight?.toFloat()
        return if (tw != null && th != null) {
            calculateScaleFactor(tw, th, sw.toFloat(), sh.toFloat(), userFactor)
        } else {
            1f
        }
    }

    private fun onSurfaceSizeChanged(w: Int, h: Int) {
        // Zero or negative sizes are ignored, which leaves the last good size and the scale
        // unchanged.
        if (w <= 0 || h <= 0) return
        surfaceSize = w to h

        val r = mRenderThread
        if (r != null && r.textureWidth > 0 && r.textureHeight > 0) {
            // The view is fitted again only when the user has not zoomed, meaning the scale is
            // still within 0.001 of the last fitted value. A zoomed view keeps its scale after a
            // resize.
            val isAtInitialScale = kotlin.math.abs(r.currentScale - initialScale) < 0.001f
            if (isAtInitialScale) {
                val newScale = calculateScaleFactor(
                    r.textureWidth.toFloat(),
                    r.textureHeight.toFloat(),
                    w.toFloat(),
                    h.toFloat(),
                    initScaleFactor
                )
                r.currentScale = newScale
                initialScale = newScale
            }
        }

        transformMatrixDirty = true

        // Emitted from a main-thread coroutine, while the setters below use tryEmit directly.
        CoroutineScope(Dispatchers.Main).launch {
            transformChanged.emit(Unit)
        }
    }

    private var bitmapForNewLayer: Bitmap? = null

    private var isRestored = false

    private var firstLoad = false

    /**
     * Kept across surface recreation so surfaceCreated can pass the lines to each new renderer.
     */
    private var zenLines: Bitmap? = null

    private var zenLinesPath: String? = null

    fun setZenLinesPath(url: String?) {
        zenLinesPath = url
    }

    val zenLinesPathValue: String?
        get() = zenLinesPath

    val zenLinesBitmap: Bitmap?
        get() = zenLines

    /**
     * Must be assigned before the first surfaceCreated, which passes it to the renderer; reading
     * an unassigned lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var function: OnRenderThreadCallback

    private var onTemplateLoaded: ((Bitmap?) -> Unit)? = null

    var onSurfaceRecreatedCallback: (() -> Unit)? = null
        private set

    fun setTemplateLoadedCallback(callback: ((Bitmap?) -> Unit)?) {
        onTemplateLoaded = callback
    }

    /**
     * Opacities are kept here as well as on the renderer, so a renderer built later gets the same
     * values.
     */
    private var templateOpacity: Float = 1f
    private var linesOpacity: Float = 1f

    fun setTemplateOpacity(opacity: Float) {
        templateOpacity = opacity
        mRenderThread?.currentTemplateOpacity = opacity
    }

    fun setLinesOpacity(opacity: Float) {
        linesOpacity = opacity
        mRenderThread?.linesOpacity = opacity
    }

    /**
     * Given again to each new renderer after it reports ready.
     */
    private var _darkMode: Boolean = false
    val isDarkMode: Boolean
        get() = _darkMode

    fun setDarkMode(darkMode: Boolean) {
        _darkMode = darkMode
        renderThread?.setDarkMode(darkMode)
    }

    fun setSurfaceRecreatedCallback(callback: (() -> Unit)?) {
        onSurfaceRecreatedCallback = callback
    }

    fun setStrokeMerge(
        bottomId: String,
        topId: String,
        mergedId: String,
        selectedSlotId: String,
        color: Int,
        isEraser: Boolean,
        left: Float,
        top: Float
    ) {
        mRenderThread?.addMergeStroke(
            bottomId, topId,
            mergedId, selectedSlotId,
            color, isEraser, left, top
        )
    }
    fun dispatchTouchPoint(x: Float, y: Float) {
        renderThread?.setColorPickerPosition(x, y)
    }

    /**
     * No replay and no buffer: emit waits for active collectors, and with none the value is
     * dropped. That is why setRotation emits from a launched coroutine.
     */
    internal val shouldVibrate = MutableSharedFlow<Boolean>()

    val shouldVibrateFlow: MutableSharedFlow<Boolean>
        get() = shouldVibrate

    /**
     * A buffer of one with DROP_OLDEST lets tryEmit always succeed, so a burst of changes leaves
     * at most one pending signal.
     */
    internal val transformChanged =
        MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val transformChangedFlow: MutableSharedFlow<Unit>
        get() = transformChanged

    val renderThread: BrushRenderer?
        get() = mRenderThread


    fun setRecordVideoHelper(recordVideoHelper: TimelapseRecorder) {
        this.recordVideoHelper = recordVideoHelper
    }

    /**
     * Held here so surfaceCreated can turn the grid on for a new renderer.
     */
    internal var isGridOn: Boolean = false

    fun setGridOn(isOn: Boolean) {
        mRenderThread?.isGridOn = isOn
        isGridOn = isOn
    }

    val isGridOnValue: Boolean
        get() = isGridOn

    fun setRotation(angle: Float) {
        // Snaps to the nearest multiple of 90 within 3 degrees. Example: 88 rounds to 90, |88 −
        // 90| = 2 ≤ 3, so 90 is stored. Vibration fires only when the stored rotation is more than
        // 3 degrees past a multiple of 90, so after a snap, further moves near the same angle do
        // not vibrate again.
        var angle = angle
        val snapAngle = 90f
        val snappedAngle = round(angle / snapAngle) * snapAngle

        if (abs(angle - snappedAngle) <= 3f) {
            if (abs((mRenderThread?.rotate ?: 0f) % 90) > 3f) {
                val scope = CoroutineScope(Dispatchers.Main)
                scope.launch {
                    shouldVibrate.emit(true)
                }
            }
            angle = snappedAngle
        }

        mRenderThread?.rotate = angle
        transformMatrixDirty = true
        transformChanged.tryEmit(Unit)
    }

    /**
     * Pan offsets; recomputeTransformMatrix applies resultX as is and resultY negated.
     */
    fun setResultX(newResultX: Float) {
        mRenderThread?.resultX = newResultX
        transformMatrixDirty = true
        transformChanged.tryEmit(Unit)
    }

    /**
     * Sends a point through transformMatrix, from surface space into texture pixels; returns (0,
     * 0) without a renderer.
     */
    fun mapToSurface(surfaceX: Float, surfaceY: Float): Pair<Float, Float> {
        val r = mRenderThread ?: return 0f to 0f
        ensureTransformUpdated(r)
        val dst = floatArrayOf(surfaceX, surfaceY)
        transformMatrix.mapPoints(dst)
        return dst[0] to dst[1]
    }

    fun setResultY(newResultY: Float) {
        mRenderThread?.resultY = newResultY
        transformMatrixDirty = true
        transformChanged.tryEmit(Unit)
    }

    /**
     * Uses the inverse matrix, from texture pixels back to surface space; returns (0, 0) without a
     * renderer.
     */
    fun mapFromSurface(surfaceX: Float, surfaceY: Float): Pair<Float, Float> {
        val r = mRenderThread ?: return 0f to 0f
        ensureTransformUpdated(r)
        val dst = floatArrayOf(surfaceX, surfaceY)
        transformMatrixInverted.mapPoints(dst)
        return dst[0] to dst[1]
    }

    /**
     * Converts the renderer's NDC vertex pairs to texture pixels, with y flipped. For a
     * 1000-pixel-wide texture, x = −1 gives 0, x = 0 gives 500 and x = 1 gives 1000; y = 1 is the
     * top row, 0.
     */
    val maskPoints: List<Point>
        get() {
            val thr = renderThread ?: return emptyList()
            val vtx = thr.maskVertices ?: return emptyList()
            val pts = ArrayList<Point>(vtx.size / 2)
            for (i in 0 until vtx.size / 2) {
                val x = vtx[i * 2]
                val y = vtx[i * 2 + 1]
                val px = (x + 1f) / 2f * (renderThread?.textureWidth ?: 1)
                val py = (-y + 1f) / 2f * (renderThread?.textureHeight ?: 1)
                pts.add(Point(px.toDouble(), py.toDouble()))
            }
            return pts
        }

    fun setMaskVertices(mask: ArrayList<Point>?) {
        // A null or empty mask clears the selection before the renderer check, so clearing does
        // nothing without a renderer.
        if (mask.isNullOrEmpty()) {
            mRenderThread?.maskVertices = FloatArray(0)
            return
        }
        val thr = renderThread ?: return

        // The inverse of maskPoints: pixel (250, 250) on a 1000x1000 texture becomes (−0.5, 0.5).
        val vertices = FloatArray(mask.size * 2)
        mask.forEachIndexed { idx, p ->
            val ndcX = p.x.toFloat() / thr.textureWidth * 2f - 1f
            val ndcY = -(p.y.toFloat() / thr.textureHeight * 2f - 1f)
            vertices[idx * 2] = ndcX
            vertices[idx * 2 + 1] = ndcY
        }
        thr.maskVertices = vertices
    }

    fun clearSelection() {
        val r = mRenderThread
        r?.maskVertices = FloatArray(0)
        if (r == null) return
        r.selectionTransform = null
    }

    fun setSmudgeStrength(smudgeStrength: Float) {
        mRenderThread?.smudgeStrength = smudgeStrength
    }

    val isPixelArt: Boolean?
        get() = renderThread?.isPixelArt

    var lastTouchTime: Long = 0
    /**
     * Ends any bound stroke on the renderer as well as stamping the time that doFrame uses for
     * pausing.
     */
    fun onTouchActivity() {
        lastTouchTime = System.currentTimeMillis()
        renderThread?.endBoundStroke()
    }

    fun markTouch() {
        lastTouchTime = System.currentTimeMillis()
    }

    fun touchAtPoint(x: Float, y: Float) {
        renderThread?.let { r ->
            val (surfaceX, surfaceY) = mapToSurface(x + (r.surfaceWidth / 2), y + (r.surfaceHeight / 2))

            // Only points strictly inside the texture reach the color picker; points on its edges
            // are dropped too.
            if (surfaceX <= 0f || surfaceY <= 0f || surfaceX >= r.textureWidth || surfaceY >= r.textureHeight) {
                return
            }

            dispatchTouchPoint(surfaceX, surfaceY)
        }
    }

    fun markTouchReset() {
        TimberLogger.logDebug("clearmRenderThread", mRenderThread.toString())
        mRenderThread?.addResetStroke()
    }

    fun requestOperation(function: (Any?) -> Unit) {
        mRenderThread?.setRenderThreadCallbackOp(function)
    }

    fun requestRenderedFrame(listener: (Bitmap?) -> Unit) {
        val renderer = mRenderThread
        // Before the renderer's first frame the listener is not registered and is never called.
        if (renderer != null && renderer.frameOnceLoaded) {
            mRenderThread?.setTransparentSketchListener(listener)
        }
    }

    fun onToolStateChanged(layer: SelectionKind) {
        mRenderThread?.onToolStateChanged(layer)
    }

    fun touchAt(x: Float, y: Float): Boolean {
        // Returns false, with no change, unless the renderer is in pixel-art mode.
        val renderer = mRenderThread ?: return false
        if (!renderer.isPixelArt) return false

        val colorSelected = brushesHelper.currentBrush.value?.paintColor
            ?: BrushColor(0)

        // The brush color is forced opaque, and black is used when no brush is selected; the
        // eraser writes transparent instead.
        val color = (Color.argb(
            255,
            colorSelected.red.toInt(),
            colorSelected.green.toInt(),
            colorSelected.blue.toInt()
        ))

        val mRenderThread1 = mRenderThread
        // Cell index = floor(coordinate / cell size), where cell size = texture side / the grid's
        // cell count on that axis. For a 1000-pixel side split into 50 cells, each cell is 20 pixels
        // wide, so x = 45 lands in cell 2.
        val cols = if (renderer.textureWidth >= renderer.textureHeight) BrushConstants.PIXEL_SIZE_LARGE else BrushConstants.PIXEL_SIZE_SMALL
        // The longer texture side gets PIXEL_SIZE_LARGE cells and a square gets it on both axes,
        // the same rule surfaceCreated uses to size pixelImage.
        val rows = if (renderer.textureHeight >= renderer.textureWidth) BrushConstants.PIXEL_SIZE_LARGE else BrushConstants.PIXEL_SIZE_SMALL
        mRenderThread1?.setPixel(
            (floor((x / (mRenderThread1.textureWidth * 1f / cols)).toDouble()).toInt()),
            (floor((y / ((mRenderThread?.textureHeight ?: 1) * 1f / rows)).toDouble()).toInt()),
            if (brushesHelper.isEraser) (Color.TRANSPARENT) else (color)
        )

        lastTouchTime = System.currentTimeMillis()
        return true
    }

    fun onDarkModeOrSave(saving: Boolean, listener: Function3<*, *, *, *>) {
        val r = renderThread
        // Before the first frame no listener is added and isSaving is cleared, but message −1 is
        // still sent to the render thread below.
        if (r == null || !r.frameOnceLoaded) {
            TimberLogger.logWarning("onLoadToFile", "сохранения не будет: холст ещё не загружен")
        }
        val r2 = renderThread
        if (r2 == null || !r2.frameOnceLoaded) {
            TimberLogger.logWarning("isSaving", "кадр не снят: холст ещё не загружен, сохранения не будет")
            saveLoadProjectHelper.isSaving = false
        } else {
            renderThread?.addSnapshotListener(listener, saving)
        }
        val r3 = renderThread
        if (r3 != null) {
            val handler = r3.handler
            // sendEmptyMessage gives false once the render thread's looper has quit; isSaving is
            // then cleared so the save does not stay marked as running.
            if (handler != null && handler.sendEmptyMessage(-1)) {
                return
            }
        }
        TimberLogger.logWarning("isSaving", "кадр не снят: рисовального потока уже нет, сохранения не будет")
        saveLoadProjectHelper.isSaving = false
    }

    /**
     * Saves the canvas for the project: the render thread takes its snapshot after the work queued
     * before it, then onSaved runs on the main thread. Before the first frame, for an unchanged
     * project without evenIfDraft, or once the render thread has ended (its surface gone), there is
     * nothing to save and onSaved runs at once.
     */
    fun saveSnapshot(evenIfDraft: Boolean, onSaved: Runnable) {
        val r = renderThread
        if (r == null || !r.frameOnceLoaded || (!evenIfDraft && !saveLoadProjectHelper.projectChanged)) {
            TimberLogger.logWarning("isSaving", "кадр не снят: холст не загружен или не изменён")
            onSaved.run()
            return
        }
        // The block runs on the render thread after the messages queued before it. onSaved is
        // posted back to the main looper so it runs only after drawLayers has finished.
        val posted = r.drawThreadHandler.post {
            r.drawLayers()
            Handler(android.os.Looper.getMainLooper()).post(onSaved)
        }
        // post gives false once the render thread's looper has quit, and onSaved then runs on the
        // caller's thread.
        if (!posted) onSaved.run()
    }

    /**
     * Saves the canvas with its result: the render thread reads the canvas after the work queued before it and hands
     * it to onLayers, which saves it. Before the first frame, or once the render thread has ended, onNothing runs.
     */
    fun saveSnapshot(onLayers: (List<Mat>, Mat?, Mat?, Float, Float, Bitmap?) -> Unit, onNothing: Runnable) {
        val r = renderThread
        // The post is tried only when a frame has been drawn; onNothing runs when any check fails
        // or the post is refused.
        if (r == null || !r.frameOnceLoaded || !r.drawThreadHandler.post { r.readCanvas(onLayers) }) onNothing.run()
    }

    fun loadLayers(it: List<LayerState>): Boolean {
        val r = renderThread

        // False tells the caller the layers were not taken because there is no live render thread.
        if (r == null || !r.isAlive) return false
        // A single layer with id −1 is accepted as is, and the renderer is left untouched.
        if (
            it.size == 1 &&
            it[0].id == -1
        ) {
            return true
        }
        mRenderThread?.let { thread ->
            synchronized(thread) {
                val grassList = ArrayList<LayerState>().also { list -> list.addAll(it) }
                val markupList = ArrayList<LayerState>()
                thread.replacePendingLayers(grassList, markupList)
                TimberLogger.logDebug("onLoadToFile", "check firstLoad")
                if (firstLoad) {
                    firstLoad = false
                    loadBitmapsFromDisk()
                    if (!saveLoadProjectHelper.isMultiplayer) {
                        loadTextureFromProject()
                    }
                }
            }
        }
        return true
    }

    fun setRenderThread(renderThread: BrushRenderer?) {
        mRenderThread = renderThread
    }

    /**
     * A SupervisorJob keeps one failing child from cancelling the others. cancelCoroutines cancels
     * the scope for good, so nothing launched on it afterwards runs.
     */
    private val CoroutJob = SupervisorJob()

    private val CoroutineScope = CoroutineScope(CoroutJob + Dispatchers.Main)

    fun cancelCoroutines() {
        snapshotCheckJob?.cancel()
        CoroutineScope.cancel()
    }

    private var snapshotCheckJob: Job? = null
    init {
        if (webSocketHelper != null) {
            // The sync loop runs on the main thread, so its state reads and updates happen there.
            snapshotCheckJob = CoroutineScope.launch(Dispatchers.Main) {
                stateSyncCoroutine(webSocketHelper, this@SurfaceViewHelper)
            }
        }
    }

    internal val surfaceCallback = object : SurfaceHolder.Callback {
        private var handler: Handler? = null
        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            // The renderer gets the new size as message 1 before the local size and scale are
            // updated.
            renderThread?.handler?.let { h ->
                h.sendMessage(h.obtainMessage(1, width, height))
            }
            onSurfaceSizeChanged(width, height)
        }

        override fun surfaceCreated(holder: SurfaceHolder) {
            val t0 = System.currentTimeMillis()
            gartevo.sketchar.account.compose.ComposeHelpers.logPrefixed("surfaceCreated START thread=", Thread.currentThread().name, "RtInitDebug")

            // A canvas size with at least two entries builds a renderer with that size and the
            // project's modes; otherwise it is built from the holder and refresh rate alone.
            val size = saveLoadProjectHelper.defaultPair
            if (size.size > 1) {
                val width = size[0]
                val height = size[1]
                try {
                    setRenderThread(
                        BrushRenderer(
                            null,
                            holder,
                            displayRefreshNsec,
                            width.toInt(),
                            height.toInt(),
                            undoHelper,
                            saveLoadProjectHelper.isSpecialMode(),
                            saveLoadProjectHelper.isZenDraw
                        )
                    )
                    mRenderThread?.isMultiplayer = saveLoadProjectHelper.isMultiplayer
                    TimberLogger.logDebug("clearmRenderThread create", mRenderThread.toString())
                } catch (e: Exception) {
                    TimberLogger.logException("error", e)
                }
                TimberLogger.logDebug("connectSurfaceView", "textureManager cleanup")
                // Texture cache, undo steps and cached shader programs are cleared before the new
                // renderer starts, because the old GL context goes away with the old surface.
                textureManager.cleanup()
                (undoHelper as? DrawUndoHelper)?.resetUndoSteps()
                (undoHelper as? PixelUndoHelper)?.resetUndoSteps()
                ShaderProgramCache.clearThreadPrograms()

                mRenderThread?.let { it.textureManager = textureManager }

                saveLoadProjectHelper.projectFolder?.let { mRenderThread?.setTileProjectFolder(it) }
                mRenderThread?.setRenderThreadCallback(function)

                if (saveLoadProjectHelper.isZenDraw || saveLoadProjectHelper.isCatGrowthPlanLesson) {
                    // The chosen template opacity applies only when a lines path is set; otherwise
                    // the template is fully opaque.
                    mRenderThread?.currentTemplateOpacity = if (zenLinesPath != null) templateOpacity else 1f

                    zenLines?.let {
                        mRenderThread?.setLines(it)
                        mRenderThread?.linesOpacity = linesOpacity
                    }
                }

                if (mRenderThread?.isPixelArt == true) {
                    // Pixel-art canvases get a bitmap with one pixel per cell, the longer side
                    // LARGE and the shorter SMALL, or LARGE by LARGE when square.
                    val bitmap = when {
                        width > height -> {
                            Bitmap.createBitmap(
                                BrushConstants.PIXEL_SIZE_LARGE,
                                BrushConstants.PIXEL_SIZE_SMALL,
                                Bitmap.Config.ARGB_8888
                            )
                        }
                        width == height -> {
                            Bitmap.createBitmap(
                                BrushConstants.PIXEL_SIZE_LARGE,
                                BrushConstants.PIXEL_SIZE_LARGE,
                                Bitmap.Config.ARGB_8888
                            )
                        }
                        height > width -> {
                            Bitmap.createBitmap(
                                BrushConstants.PIXEL_SIZE_SMALL,
                                BrushConstants.PIXEL_SIZE_LARGE,
                                Bitmap.Config.ARGB_8888
                            )
                        }
                        else -> null
                    }!!
                    bitmap.setHasAlpha(true)
                    mRenderThread?.pixelImage = bitmap
                }
            } else {
                setRenderThread(
                    BrushRenderer(
                        null,
                        holder,
                        displayRefreshNsec
                    )
                )
            }

            brushesHelper.bindBitmaps(mRenderThread)

            mRenderThread?.dropRecordFramesForHand = true
            mRenderThread?.setBackGroundColor(saveLoadProjectHelper.backGroundColor_.value)
            mRenderThread?.name = "RecordFBO GL render"

            TimberLogger.logDebug("RtInitDebug", "surfaceCreated: RT start... dt=${System.currentTimeMillis() - t0}ms")
            // waitUntilReady blocks the main thread until the renderer is ready; grid, dark mode
            // and scale are applied only after that.
            mRenderThread?.start()
            mRenderThread?.waitUntilReady()
            TimberLogger.logDebug("RtInitDebug", "surfaceCreated: waitUntilReady done dt=${System.currentTimeMillis() - t0}ms")
            mRenderThread?.isGridOn = isGridOn
            mRenderThread?.setDarkMode(_darkMode)

            setRecordVideoHelper(
                TimelapseRecorder(renderThread, filesDir, databaseHelper, ProjectSupplier(this@SurfaceViewHelper))
            )
            recordVideoHelper?.setVideoId(saveLoadProjectHelper.toString())
            // The fitted scale also becomes initialScale, which onSurfaceSizeChanged and
            // zoomNavigationState use to tell whether the user has zoomed.
            val fitScale = computeFitScale(initScaleFactor)
            mRenderThread?.currentScale = fitScale
            initialScale = fitScale
            transformMatrixDirty = true
            onSurfaceRecreatedCallback?.invoke()
            mRenderThread?.handler?.let { h ->
                h.sendMessage(h.obtainMessage(0))
            }
            TimberLogger.logDebug("RtInitDebug", "surfaceCreated END total=${System.currentTimeMillis() - t0}ms")
            // Starts the doFrame loop, which then posts itself again on each frame.
            Choreographer.getInstance().postFrameCallback(this@SurfaceViewHelper)
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            // Shutdown is needed only while the renderer still has a handler. Message 5 asks it to
            // stop, and join blocks this thread until it has ended. An interrupted join is
            // rethrown as unchecked.
            if (renderThread?.handler != null) {
                recordVideoHelper?.stopRecording()
                currentVideoPart++
                TimberLogger.logDebug("isSaving", "sendShutdown $mRenderThread")
                mRenderThread?.let { r ->
                    r.handler?.let { h ->
                        h.sendMessage(h.obtainMessage(5))
                    }
                }
                try {
                    mRenderThread?.join()
                } catch (ie: InterruptedException) {
                    throw RuntimeException("join was interrupted", ie)
                }
            }
            // Removed in every case, so no frame callback outlives the surface.
            Choreographer.getInstance().removeFrameCallback(this@SurfaceViewHelper)
            TimberLogger.logDebug("tagggg", "surfaceDestroyed complete")
            TimberLogger.logDebug("destroy", "destroy surface")
        }

    }

    val surfaceCallbackHolder: SurfaceHolder.Callback = surfaceCallback

    fun saveVideoPart() {
        // Starts recording only when recording is enabled, under the current part number.
        if (this.videoRecording) {
            this.recordVideoHelper?.apply {
                currentVideoPart = this@SurfaceViewHelper.currentVideoPart
            }
            this.recordVideoHelper?.startRecording()
        }
    }

    fun stopVideoPart() {
        recordVideoHelper?.stopRecording()
        currentVideoPart++
    }

    /**
     * Recording is on by default; setVideoRecording changes it.
     */
    private var videoRecording: Boolean = true

    /**
     * doFrame uses these windows after the last touch. Example: 500 ms after a touch the renderer
     * is calm (≥ 300) and recording runs (≤ 1000); at 1200 ms recording is paused.
     */
    private val VIDEO_PAUSE_MILLIS = 1000
    private val CALM_FRAME_MILLIS = 300

    /**
     * doFrame only ever sets this to true, once the renderer reports its first drawn frame.
     */
    private val firstFrameDrawn = MutableStateFlow(false)

    val firstFrameDrawnFlow: MutableStateFlow<Boolean>
        get() = firstFrameDrawn

    var smudgeStrokeStart: Boolean = true

    fun beginSmudgeStroke(alphaMask: Bitmap?, prevStrokeTex: Bitmap?, hasPrev: Boolean) {
        // Marks the next smudge operation as the stroke start and counts as touch activity.
        lastTouchTime = currentTimeMillis()
        smudgeStrokeStart = true
        mRenderThread?.commitStroke(alphaMask, prevStrokeTex, hasPrev)
    }

    private var transformMatrixDirty: Boolean = true
    private var canvasRectTransformed: FloatArray = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
    private var transformMatrix: Matrix = Matrix()
    var transformMatrixInverted: Matrix = Matrix()
        private set
    /**
     * −1 never matches a real surface size, so the first ensureTransformUpdated always builds the
     * matrix.
     */
    private var matrixSurfaceW: Int = -1
    private var matrixSurfaceH: Int = -1

    fun ensureTransformUpdated(r: BrushRenderer) {
        // Also rebuilds when the renderer's surface size differs from the size the matrix was
        // built for, even when no setter marked it dirty.
        if (transformMatrixDirty ||
            r.surfaceWidth != matrixSurfaceW ||
            r.surfaceHeight != matrixSurfaceH
        ) {
            recomputeTransformMatrix()
        }
    }

    fun zoomNavigationState(): ZoomNavigationState? {
        val r = mRenderThread ?: return null
        val tw = r.textureWidth.toFloat()
        val th = r.textureHeight.toFloat()
        // Returns null until both texture and surface have positive sizes.
        if (tw <= 0f || th <= 0f) return null
        val sw = r.surfaceWidth.toFloat()
        val sh = r.surfaceHeight.toFloat()
        if (sw <= 0f || sh <= 0f) return null

        ensureTransformUpdated(r)
        // Surface corners mapped into texture space, then normalized to 0..1
        val corners = floatArrayOf(0f, 0f, sw, 0f, 0f, sh, sw, sh)
        transformMatrix.mapPoints(corners)
        val xs = floatArrayOf(corners[0] / tw, corners[2] / tw, corners[4] / tw, corners[6] / tw)
        val ys = floatArrayOf(corners[1] / th, corners[3] / th, corners[5] / th, corners[7] / th)
        // Zoomed means the scale is more than 0.001 above the last fitted scale; xs and ys can
        // fall outside 0..1 when the surface shows area beyond the canvas.
        val isZoomed = r.currentScale > initialScale + 0.001f
        return ZoomNavigationState(isZoomed, tw / th, xs, ys)
    }

    fun recomputeTransformMatrix() {
        val r = mRenderThread ?: return
        val sw = r.surfaceWidth
        val sh = r.surfaceHeight
        // The canvas is modelled as a square of the longer surface side. Before the surface has a
        // size, the renderer's stored side and ratio are used.
        val side = if (sw > 0 && sh > 0) kotlin.math.max(sw, sh).toFloat() else r.surfaceMaxSide
        val surfaceRatio = if (sw > 0 && sh > 0) sw.toFloat() / sh.toFloat() else r.surfaceRatio

        val src = floatArrayOf(
            0f, 0f,
            0f, side,
            side, 0f,
            side, side
        )

        canvasRectTransformed = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)

        val m = MatrixPool.obtainMatrix()
        // Rotation and scale turn about the square's center; x is scaled further by the canvas
        // aspect ratio.
        m.setRotate(-r.rotate, side / 2f, side / 2f)
        val scaleVal = r.currentScale
        m.preScale(scaleVal * r.canvasRatio, scaleVal, side / 2f, side / 2f)

        // Centers the square on the shorter surface axis. Example: on a 1920x1080 surface, side =
        // 1920 and ratio ≈ 1.778, so the shift is −(1 − 0.5625)/2 × 1920 = −420, half of 1920 −
        // 1080.
        if (surfaceRatio > 1f) {
            m.postTranslate(0f, -(1f - 1f / surfaceRatio) / 2f * side)
        } else {
            m.postTranslate(-(1f - surfaceRatio) / 2f * side, 0f)
        }
        m.postTranslate(r.resultX, -r.resultY)
        m.mapPoints(canvasRectTransformed, src)
        // The pooled matrix is reset to identity here so MatrixPool can hand it out again.
        m.reset()

        // The destination points are the texture's corners in pixels, with x spanning its width
        // and y its height.
        val tw = r.textureHeight.toFloat()
        val th = r.textureWidth.toFloat()
        val dst = floatArrayOf(
            0f, 0f,
            0f, tw,
            th, 0f,
            th, tw
        )

        // The four transformed canvas corners are mapped onto those texture corners. The result
        // maps surface points to texture pixels and its inverse maps back; invert leaves the
        // inverse unchanged if the matrix cannot be inverted.
        transformMatrix.setPolyToPoly(canvasRectTransformed, 0, dst, 0, 4)
        transformMatrix.invert(transformMatrixInverted)

        transformMatrixDirty = false
        matrixSurfaceW = sw
        matrixSurfaceH = sh
        // The renderer gets its own copy, so later rebuilds of transformMatrix do not change it.
        r.canvasTransformInPixels = Matrix(transformMatrix)
    }
    var initialScale: Float = 1f

    fun setScale(scale: Float) {
        var scale = scale
        // Example: 25 is clamped to 20 and 0.05 to 0.1; initialScale is left alone, so this counts
        // as zoom.
        scale = scale.coerceIn(0.1f, 20f)

        mRenderThread?.currentScale = scale

        transformMatrixDirty = true
        transformChanged.tryEmit(Unit)
    }

    override fun doFrame(l: Long) {
        // Sets timelapseWanted from the lesson lock on every frame.
        mRenderThread?.timelapseWanted = saveLoadProjectHelper.isLessonLocked()
        if (!firstFrameDrawn.value && mRenderThread?.firstFrameDrawn == true) {
            firstFrameDrawn.value = true
        }
        mRenderThread?.let { r ->
            r.calmForRecord = (currentTimeMillis() - lastTouchTime) >= CALM_FRAME_MILLIS
            val state = renderThread
            // The callback posts itself again only while the renderer has a handler, so the loop
            // stops once the render thread shuts down. Message arguments are ints, so the
            // nanosecond frame time is split into its high and low 32 bits. Example: 5,000,000,000
            // gives 1 and 705,032,704.
            state?.handler?.let { h ->
                Choreographer.getInstance().postFrameCallback(this@SurfaceViewHelper)
                h.sendMessage(h.obtainMessage(2, (l shr 32).toInt(), l.toInt()))
            }
            if (currentTimeMillis() - lastTouchTime <= VIDEO_PAUSE_MILLIS && videoRecording) {
                mRenderThread?.setPaused(l,false )
                videoRecordingStarted = true
            } else {
                mRenderThread?.setPaused(l, true)
            }
        }
    }

    val isRenderThreadActive: Boolean
        get() = mRenderThread?.consumeTilesAheadOfArchive() == true

    val currentScale: Float
        get() = mRenderThread?.currentScale ?: 1f
}
