package gartevo.sketchar.brush

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.opengl.GLES20
import android.os.Handler
import android.os.Looper
import android.view.SurfaceHolder
import java.io.File
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.Scalar
import gartevo.sketchar.base.LayerState
import gartevo.sketchar.brush.brushesv2.engine.CanvasDrawingOperation
import gartevo.sketchar.brush.brushesv2.engine.CanvasSmudgeOperation
import gartevo.sketchar.brush.helper.BaseUndoHelper
import gartevo.sketchar.brush.helper.OnRenderThreadCallback
import gartevo.sketchar.brush.helper.PixelUndoHelper
import gartevo.sketchar.brush.helper.TextureManager
import gartevo.sketchar.brush.state.LayerStateExt
import gartevo.sketchar.brush.state.SelectionKind
import gartevo.sketchar.draw.gpu.video.BaseRenderThread

/**
 * Plain stand-in for the brush canvas's GL render thread (the renderer is not rebuilt): a
 * BaseRenderThread that runs its message loop, keeps every setting, stroke and layer the brush
 * screen hands it, and clears the surface to the background colour on each frame; it draws no
 * strokes, layers or tiles. It answers the canvas where the renderer does: its layers and the
 * project's load once its surface is set up, a frame of the canvas size when one is asked for, and
 * the canvas to be saved when the thread ends (onDestroyThread).
 */
class BrushRenderer(
    context: Context?,
    holder: SurfaceHolder,
    refreshPeriodNs: Long,
    val textureWidth: Int,
    val textureHeight: Int,
    private val undoHelper: BaseUndoHelper?,
    val isPixelArt: Boolean,
    val isZenDraw: Boolean
) : BaseRenderThread(context, holder, refreshPeriodNs) {

    constructor(context: Context?, holder: SurfaceHolder, refreshPeriodNs: Long) :
        this(context, holder, refreshPeriodNs, 0, 0, null, false, false)

    companion object {
        /** The canvases (by their callback) whose layers a renderer has started. */
        private val startedCanvases = java.util.WeakHashMap<OnRenderThreadCallback, Boolean>()
    }

    /** Receives each composited frame: the layer mats, the composite and the preview. */
    interface LayerCompositor {
        fun onLayersComposited(
            layers: ArrayList<Mat?>, compositeMat: Mat?, previewMat: Mat?,
            lastX: Float, lastY: Float, previewBitmap: Bitmap?
        )
    }

    /** Receives a bitmap the renderer produced or loaded (pixel art after undo or redo). */
    fun interface BitmapConsumer {
        fun onBitmapReady(bitmap: Bitmap)
        fun write(bitmap: Bitmap) = onBitmapReady(bitmap)
    }

    lateinit var textureManager: TextureManager
    var surfaceWidth = 0
        private set
    var surfaceHeight = 0
        private set
    var surfaceMaxSide = 1f
    var surfaceRatio = 1f
    val canvasRatio: Float
        get() = if (textureWidth > 0 && textureHeight > 0) textureWidth.toFloat() / textureHeight else 1f

    var currentScale = 1f
    var rotate = 0f
    var resultX = 0f
    var resultY = 0f
    var canvasTransformInPixels = Matrix()
    var selectionTransform: Matrix? = null
    var maskVertices: FloatArray? = null

    var isGridOn = false
    var isMultiplayer = false
    var currentTemplateOpacity = 1f
    var linesOpacity = 1f
    var smudgeStrength = 0f
    var timelapseWanted = false
    var calmForRecord = false
    var dropRecordFramesForHand = false
    var shouldLoadFrame = false
    var temporaryHideAllLayers = false
    var thumbMode = false
    var lassoMode = false
    var pixelImage: Bitmap? = null
    var needToUpdatePixel = false

    var firstFrameDrawn = false
        private set
    var frameOnceLoaded = false
    val framebufferId = 0

    /** The layers it holds: from the start its working layer (id -1), which the selected layer is drawn in. */
    val layerStates = arrayListOf(LayerState(-1, -1, isSelected = false, isVisible = false))
    val layersIds = ArrayList<Int>()
    var layersCount = 0
        @JvmName("assignLayersCount") set

    private var backgroundColor = Color.WHITE
    private var darkMode = false
    private var paused = true
    private var sketchBitmap: Bitmap? = null
    private var linesBitmap: Bitmap? = null
    private var previewBitmap: Bitmap? = null
    private var stamp: Bitmap? = null
    private var grain: Bitmap? = null
    private var tileProjectFolder: File? = null
    private var renderThreadCallback: OnRenderThreadCallback? = null
    private var operationCallback: ((Any?) -> Unit)? = null
    private var transparentSketchListener: ((Bitmap?) -> Unit)? = null
    private val snapshotListeners = ArrayList<Pair<Function3<*, *, *, *>, Boolean>>()
    private val pendingStrokes = ArrayList<Any>()
    private var toolState: SelectionKind? = null

    /** The draw thread's handler once the loop runs; the main thread's before that. */
    val drawThreadHandler: Handler
        get() = handler ?: Handler(Looper.getMainLooper())

    override fun draw() {
        val c = if (darkMode) Color.BLACK else backgroundColor
        GLES20.glClearColor(Color.red(c) / 255f, Color.green(c) / 255f, Color.blue(c) / 255f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
    }

    override fun drawForRecord() = draw()

    /**
     * On the GL thread, once its EGL surface is current: the texture pool the layers, the bucket and the wand use;
     * then the canvas loads its project (onLoadProject). A holder without a Surface (a host that never makes one)
     * gets no window surface: the pool is set up all the same, its GL work drawing nothing.
     */
    override fun surfaceCreated() {
        if (mSurfaceHolder.surface != null) super.surfaceCreated()
        textureManager.initializeGL(textureWidth, textureHeight, drawThreadHandler, isPixelArt)
        // the layers it starts the canvas with, their thumbnails blank, before the project's load hands the project's
        // own; once a canvas: a renderer made again for it (its surface back) finds the canvas's layers as they are
        val callback = renderThreadCallback
        if (callback != null && synchronized(startedCanvases) { startedCanvases.put(callback, true) == null }) {
            val thumb = Bitmap.createBitmap(maxOf(textureWidth / 8, 1), maxOf(textureHeight / 8, 1), Bitmap.Config.ARGB_8888)
            callback.onLayersUpdated(synchronized(layerStates) {
                layerStates.mapTo(ArrayList()) { LayerStateExt(it.id, it.position, it.isSelected, it.isVisible, it.alpha, thumb, it.bitmapId) }
            })
        }
        callback?.onLoadProject()
    }

    /**
     * The thread ends (its surface is gone): the canvas as it stands is handed over to be saved, read back as
     * readCanvas reads it.
     */
    override fun shutdown() {
        if (textureWidth > 0 && textureHeight > 0) renderThreadCallback?.let { readCanvas(it::onDestroyThread) }
        super.shutdown()
    }

    override fun surfaceChanged(width: Int, height: Int) {
        surfaceWidth = width
        surfaceHeight = height
        surfaceMaxSide = maxOf(width, height).toFloat()
        if (height > 0) surfaceRatio = width.toFloat() / height
        super.surfaceChanged(width, height)
    }

    override fun doFrame(frameTimeNanos: Long) {
        if (!paused || !frameOnceLoaded) super.doFrame(frameTimeNanos)
        firstFrameDrawn = true
        frameOnceLoaded = true
        synchronized(pendingStrokes) { pendingStrokes.clear() }
    }

    fun setPaused(frameTimeNanos: Long, paused: Boolean) {
        this.paused = paused
    }

    fun setBackGroundColor(color: Int) {
        backgroundColor = color
    }

    fun setDarkMode(darkMode: Boolean) {
        this.darkMode = darkMode
    }

    fun setSketchBitmap(bitmap: Bitmap?) {
        sketchBitmap = bitmap
    }

    fun setLines(bitmap: Bitmap?) {
        linesBitmap = bitmap
    }

    fun loadPreviewBitmap(bitmap: Bitmap) {
        previewBitmap = bitmap
    }

    fun setBrushImages(stamp: Bitmap?, grain: Bitmap?) {
        this.stamp = stamp
        this.grain = grain
    }

    fun setBrushTextures(stamp: Bitmap?, grain: Bitmap?, antialiasing: Boolean) = setBrushImages(stamp, grain)

    fun updateStampTexture(stamp: Bitmap?) {
        this.stamp = stamp
    }

    fun setTileProjectFolder(folder: File) {
        tileProjectFolder = folder
    }

    fun setRenderThreadCallback(callback: OnRenderThreadCallback) {
        renderThreadCallback = callback
    }

    fun setRenderThreadCallbackOp(callback: (Any?) -> Unit) {
        operationCallback = callback
    }

    /** The listener gets the current frame (canvas-sized, transparent: nothing is drawn) once one has been drawn. */
    fun setTransparentSketchListener(listener: (Bitmap?) -> Unit) {
        transparentSketchListener = listener
        if (frameOnceLoaded) listener(Bitmap.createBitmap(maxOf(textureWidth, 1), maxOf(textureHeight, 1), Bitmap.Config.ARGB_8888))
    }

    fun addSnapshotListener(listener: Function3<*, *, *, *>, saving: Boolean) {
        synchronized(snapshotListeners) { snapshotListeners.add(listener to saving) }
    }

    fun onToolStateChanged(kind: SelectionKind) {
        toolState = kind
        lassoMode = false
    }

    fun setColorPickerPosition(x: Float, y: Float) {
        val image = pixelImage ?: sketchBitmap ?: return
        val px = x.toInt().coerceIn(0, image.width - 1)
        val py = y.toInt().coerceIn(0, image.height - 1)
        val c = image.getPixel(px, py)
        renderThreadCallback?.colorPickerSelected(Color.red(c), Color.green(c), Color.blue(c))
    }

    fun addStroke(operation: CanvasDrawingOperation, fromServer: Boolean) {
        synchronized(pendingStrokes) { pendingStrokes.add(operation) }
    }

    fun addSmudgeStroke(operation: CanvasSmudgeOperation, strokeStart: Boolean, fromServer: Boolean) {
        synchronized(pendingStrokes) { pendingStrokes.add(operation) }
    }

    fun addMergeStroke(
        bottomId: String, topId: String, mergedId: String, selectedSlotId: String,
        color: Int, isEraser: Boolean, left: Float, top: Float
    ) {
        operationCallback?.invoke(mergedId)
    }

    fun addResetStroke() = clearStrokes()

    fun commitStroke(alphaMask: Bitmap?, prevStrokeTex: Bitmap?, hasPrev: Boolean) {}

    fun endBoundStroke() {}

    fun markStrokeEnded(bounds: RectF) {}

    fun fillBucket(undoBefore: Any?, bounds: RectF) {}

    fun scheduleDraw() {
        handler?.sendDoFrame(System.nanoTime())
    }

    fun clearStrokes() {
        synchronized(pendingStrokes) { pendingStrokes.clear() }
    }

    fun hasPendingStrokes(): Boolean = synchronized(pendingStrokes) { pendingStrokes.isNotEmpty() }

    /** Whether a stroke is still waiting to be drawn. */
    fun isDrawing(): Boolean = hasPendingStrokes()

    fun hasPendingServerStroke(): Boolean = false

    fun dropUnprocessedServerStrokes() = clearStrokes()

    fun consumeTilesAheadOfArchive(): Boolean = isAlive

    fun exitThumbMode() {
        thumbMode = false
    }

    /** Drops the local copy of the stroke being drawn (the server's copy replaces it). */
    fun cancelStroke() {
        synchronized(pendingStrokes) { if (pendingStrokes.isNotEmpty()) pendingStrokes.removeAt(pendingStrokes.size - 1) }
    }

    /** Sets one cell of the pixel-art image; the renderer uploads it with the next frame. */
    fun setPixel(x: Int, y: Int, color: Int) {
        val image = pixelImage ?: return
        if (x in 0 until image.width && y in 0 until image.height) {
            image.setPixel(x, y, color)
            needToUpdatePixel = true
        }
    }

    fun requestUndo() {
        (undoHelper as? PixelUndoHelper)?.undoPixel(::onPixelImage)
    }

    fun requestRedo() {
        (undoHelper as? PixelUndoHelper)?.redoPixel(::onPixelImage)
    }

    private fun onPixelImage(bitmap: Bitmap) {
        pixelImage = bitmap
        needToUpdatePixel = true
    }

    fun replacePendingLayers(layers: ArrayList<LayerState>, markup: ArrayList<LayerState>) {
        synchronized(layerStates) {
            layerStates.clear()
            layerStates.addAll(layers)
        }
    }

    fun loadLayerTextures() {}

    fun loadTileLayerTextures(folders: Map<Int, String>, projectFolder: File?) {
        tileProjectFolder = projectFolder
    }

    fun setLayersCount(count: Int) {
        layersCount = count
    }

    fun createLayer() {
        layersIds.add((layersIds.maxOrNull() ?: -1) + 1)
    }

    fun removeLayer(id: Int) {
        layersIds.remove(id)
    }

    /** The first layer and the one above it, when there are two. */
    fun findLayerPair(): List<LayerState>? = synchronized(layerStates) {
        if (layerStates.size >= 2) layerStates.subList(0, 2).toList() else null
    }

    fun readRegion(textureId: Int, bounds: RectF): Bitmap? = null

    fun drawLayers() {}

    /**
     * The canvas read back to be saved, handed to [listener]: one image per layer (its working layer, id -1, left
     * out), blank as it draws none, and for composite and thumb a frame of the canvas size with nothing drawn but
     * the background.
     */
    fun readCanvas(listener: (List<Mat>, Mat?, Mat?, Float, Float, Bitmap?) -> Unit) {
        val c = if (darkMode) Color.BLACK else backgroundColor
        val frame = Mat(maxOf(textureHeight, 1), maxOf(textureWidth, 1), CvType.CV_8UC4,
            Scalar(Color.red(c).toDouble(), Color.green(c).toDouble(), Color.blue(c).toDouble(), 255.0))
        val layers = synchronized(layerStates) { layerStates.filter { it.id != -1 } }
            .map { Mat.zeros(frame.rows(), frame.cols(), CvType.CV_8UC4) }
        listener(layers, frame, frame, currentTemplateOpacity, currentScale, pixelImage)
    }

    fun readLayersMat(count: Int, withBackground: Boolean): Mat? = null
}
