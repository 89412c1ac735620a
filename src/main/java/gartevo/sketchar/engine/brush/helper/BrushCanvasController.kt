/*
 * Owns a BrushRenderer render thread, keeps it fed with frames and input, and maps between screen
 * and canvas coordinates. When the surface is created, surfaceCallback builds the renderer, hands
 * it shared resources, starts it and blocks until it is ready, then registers with Choreographer.
 * Each doFrame re-posts itself and sends a frame message, and surfaceDestroyed sends a stop
 * message and joins the thread. The pan, zoom and rotation setters write to the renderer, mark the
 * cached screen-to-texture matrix dirty and emit transformChanged. mapToCanvas and mapFromCanvas
 * rebuild that matrix lazily on their next call.
 */
package gartevo.sketchar.engine.brush.helper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.os.Handler
import android.view.Choreographer
import android.view.SurfaceHolder
import java.io.File
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import gartevo.sketchar.base.LayerState
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.engine.brush.BrushConstants.PIXEL_SIZE_LARGE
import gartevo.sketchar.engine.brush.BrushConstants.PIXEL_SIZE_SMALL
import gartevo.sketchar.engine.brush.BrushRenderer
import gartevo.sketchar.engine.brush.brushes.BrushColor
import gartevo.sketchar.engine.brush.brushesv2.engine.CanvasDrawingOperation
import gartevo.sketchar.engine.brush.utils.ShaderUtils

class BrushCanvasController(
    displayRefreshNsec: Long,
    private val saveLoadProjectHelper: SaveLoadProjectHelper,
    private val schoolModeHelper: SchoolModeHelper,
    private val undoHelper: UndoManager,
    private val brushesHelper: BrushesHelper,
    private val screenSize: Pair<Int, Int>,
    private val initScaleFactor: Float,
    private val textureManager: GlTexturePool,
    private val filesDir: File,
    private val databaseHelper: DatabaseHelper
) : Choreographer.FrameCallback {
    /**
     * Null before the first surfaceCreated and after renderer construction throws, so every caller
     * uses a safe call or returns early.
     */
    var mRenderThread: BrushRenderer? = null
    val renderThread: BrushRenderer?
        get() = mRenderThread
    /**
     * doFrame compares this with VIDEO_PAUSE_MILLIS to choose the pause flag passed to
     * updateVideoFrame.
     */
    private var lastTouchTime: Long = 0
    private var bitmapForNewLayer: Bitmap? = null
    private val VIDEO_PAUSE_MILLIS = 1000
    /**
     * Set on every surfaceCreated and cleared by the first freeTextures call that reaches the
     * renderer, so the sketch and layer textures load once per surface.
     */
    private var firstLoad = false
    private var isRestored = false
    private var _darkMode = false
    val isDarkMode: Boolean
        get() = _darkMode
    var isGridOn: Boolean = false
    /**
     * Incremented each time a renderer that still has a handler is shut down in surfaceDestroyed.
     */
    var currentVideoPart: Int = 0
    val isPixelArt
        get() = mRenderThread?.isPixelArt
    private var onSurfaceRecreatedCallback: (() -> Unit)? = null

    // Координата → текстура кэш
    private var transformMatrixDirty = true
    /**
     * The four corners of the surface square, as x,y pairs, after rotation, scale and offset are
     * applied; updateCanvasTransform recomputes them.
     */
    private var canvasRectTransformed = floatArrayOf(
        0f, 0f,
        0f, 0f,
        0f, 0f,
        0f, 0f,
    )
    /**
     * Maps screen points to texture pixels, and the inverted matrix maps them back; both are
     * current only while transformMatrixDirty is false.
     */
    private var transformMatrix = Matrix()
    private var transformMatrixInverted = Matrix()

    /**
     * Emits true when setRotation snaps to a multiple of 90 from an angle that was not already
     * near one.
     */
    val shouldVibrate = MutableSharedFlow<Boolean>()
    val transformChanged = MutableSharedFlow<Unit>()
    val currentScale: Float
        get() = mRenderThread?.currentScale ?: 1f

    private var snapshotCheckJob: Job? = null
    private val CoroutJob = Job()
    private val CoroutineScope = CoroutineScope(CoroutJob + Dispatchers.Main)
    /**
     * Must be assigned before a surface is created with a two-entry default canvas size, because
     * surfaceCreated then reads it to call setRenderCallback.
     */
    lateinit var function: DrawingCallbacks



        val surfaceCallback: SurfaceHolder.Callback = object : SurfaceHolder.Callback {
        private var handler: Handler? = null

        override fun surfaceCreated(holder: SurfaceHolder) {
            val t0 = System.currentTimeMillis()
            TimberLogger.logDebug("RtInitDebug", "surfaceCreated START thread=${Thread.currentThread().name}")
            // With fewer than two entries, the renderer is built only from the holder and the
            // refresh period, and none of the pixel-art or template setup runs.
            val size = saveLoadProjectHelper.defaultCanvasSize
            if(size.size>1){
                val width = size[0]
                val height = size[1]
                // If construction throws, mRenderThread is cleared, and the later safe
                // calls are skipped.
                try {
                    mRenderThread = BrushRenderer(
                        null,
                        holder,
                        displayRefreshNsec,
                        width,
                        height,
                        undoHelper,
                        false,
                        saveLoadProjectHelper.isZenDraw
                    )
                    mRenderThread?.isMultiplayer = saveLoadProjectHelper.isMultiplayer
                    TimberLogger.logDebug("clearmRenderThread create", "$mRenderThread")
                } catch (e: Exception){
                    mRenderThread = null
                    TimberLogger.logException("error", e)
                }
                TimberLogger.logDebug("connectSurfaceView", "textureManager cleanup")
                // The texture pool, the undo history and the shader programs are released after
                // the new renderer exists and before its thread starts, so the pool handed to it
                // next starts empty.
                textureManager.release()
                (undoHelper as? DrawUndoHelper)?.clear()
                ShaderUtils.releasePrograms()
                mRenderThread?.textureManager = textureManager
                firstLoad = true
                mRenderThread?.setRenderCallback(this@BrushCanvasController.function)
                if(saveLoadProjectHelper.isZenDraw || saveLoadProjectHelper.isCatGrowthPlanLesson){
                    mRenderThread?.let {
                        it.currentTemplateOpacity = 1f
                    }
                }
                mRenderThread?.let{
                    if(it.isPixelArt){
                        // Width and height are Ints, so one of the three comparisons always holds
                        // and the else branch is never reached. For example, 1920x1080 gives a
                        // PIXEL_SIZE_LARGE-wide by PIXEL_SIZE_SMALL-tall blank image.
                        val bitmap = when {
                            width > height -> Bitmap.createBitmap(
                                PIXEL_SIZE_LARGE,
                                PIXEL_SIZE_SMALL,
                                Bitmap.Config.ARGB_8888
                            )
                            width == height -> Bitmap.createBitmap(
                                PIXEL_SIZE_LARGE,
                                PIXEL_SIZE_LARGE,
                                Bitmap.Config.ARGB_8888
                            )
                            height > width -> Bitmap.createBitmap(
                                PIXEL_SIZE_SMALL,
                                PIXEL_SIZE_LARGE,
                                Bitmap.Config.ARGB_8888
                            )
                            else -> null
                        }
                        bitmap!!.setHasAlpha(true)
                        //set blank image
                        mRenderThread?.let{
                            it.pixelImage = bitmap
                        }
                    }
                }
            }
            else {
                mRenderThread = BrushRenderer(
                    null,
                    holder,
                    displayRefreshNsec
                )
            }
            // Brush bitmaps and the background colour are applied before start, while the renderer
            // is not yet running.
            brushesHelper.applyBrushBitmaps(mRenderThread)
            mRenderThread?.let {
                it.setBackgroundColor(saveLoadProjectHelper.backGroundColor_.value)
            }
            mRenderThread?.name = "RecordFBO GL render"
            TimberLogger.logDebug("RtInitDebug", "surfaceCreated: RT start... dt=${System.currentTimeMillis() - t0}ms")
            mRenderThread?.start()
            // Blocks the calling thread until the renderer is ready. The grid, dark mode and scale
            // set below, and the handler read afterwards, depend on that.
            mRenderThread?.waitUntilReady()

            TimberLogger.logDebug("RtInitDebug", "surfaceCreated: waitUntilReady done dt=${System.currentTimeMillis() - t0}ms")
            mRenderThread?.isGridOn = this@BrushCanvasController.isGridOn
            mRenderThread?.setDarkMode(this@BrushCanvasController.isDarkMode)
            // The starting scale fits the texture's aspect ratio to the screen; see
            // calculateScaleFactor.
            mRenderThread?.currentScale = this@BrushCanvasController.calculateScaleFactor(
                this@BrushCanvasController.initScaleFactor
            )
            markTransformDirty()
            onSurfaceRecreatedCallback?.invoke()
            val rthandler = mRenderThread?.handler
            // 0: поверхность создана
            rthandler?.sendMessage(rthandler.obtainMessage(0))
            TimberLogger.logDebug("RtInitDebug", "surfaceCreated END total=${System.currentTimeMillis() - t0}ms")
            // Starts the frame loop, which doFrame keeps alive by re-posting itself.
            Choreographer.getInstance().postFrameCallback(this@BrushCanvasController)
        }


        // The width and height travel as arg1 and arg2 of message 1. If the renderer has no
        // handler yet, the change is dropped.
        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            mRenderThread?.handler?.let { handler ->
                // 1: размер поверхности изменился
                handler.sendMessage(handler.obtainMessage(1, width, height))
            }
        }


        // Blocks until the render thread exits after message 5. An interrupt during join is
        // rethrown as RuntimeException, and the frame callback is removed whether or not a
        // renderer was running.
        override fun surfaceDestroyed(holder: SurfaceHolder) {
            if (mRenderThread?.handler != null) {
                currentVideoPart++
                TimberLogger.logDebug("isSaving", "sendShutdown $mRenderThread")
                mRenderThread?.handler?.let { handler ->
                    // 5: остановка рендер-потока
                    handler.sendMessage(handler.obtainMessage(5))
                }

                try {
                    mRenderThread?.join()
                } catch (ie: InterruptedException) {
                    throw RuntimeException("join was interrupted", ie)
                }
            }
            Choreographer.getInstance().removeFrameCallback(this@BrushCanvasController)
            TimberLogger.logDebug("tagggg", "surfaceDestroyed complete")
            TimberLogger.logDebug("destroy", "destroy surface")
        }
    }


    /**
     * For example, 25 becomes 20 and 0.05 becomes 0.1. The emit is launched on a fresh Main scope,
     * so callers do not suspend.
     */
    fun setScale(scale: Float) {
        val clampedScale = scale.coerceIn(0.1f, 20.0f)
        mRenderThread?.let { it.currentScale = clampedScale }
        markTransformDirty()
        CoroutineScope(Dispatchers.Main).launch {transformChanged.emit(Unit)}
    }

    fun setOnSurfaceRecreatedCallback(callback: (() -> Unit)?) {
        onSurfaceRecreatedCallback = callback
    }

    /**
     * Offsets are stored without clamping; updateCanvasTransform applies half of each, with y
     * inverted.
     */
    fun setResultX(x: Float){
        mRenderThread?.resultX = x
        markTransformDirty()
        CoroutineScope(Dispatchers.Main).launch {transformChanged.emit(Unit)}
    }
    fun setResultY(y: Float){
        mRenderThread?.resultY = y
        markTransformDirty()
        CoroutineScope(Dispatchers.Main).launch {transformChanged.emit(Unit)}
    }
    fun setScaleAndOffset(scale: Float, offsetX: Float, offsetY: Float){
        mRenderThread?.let{
            it.currentScale = scale.coerceIn(0.1f, 20.0f)
            it.resultX = offsetX
            it.resultY = offsetY
        }
        markTransformDirty()
        CoroutineScope(Dispatchers.Main).launch {transformChanged.emit(Unit)}
    }

    /**
     * Besides recording the touch time, clears the strokes pending on the renderer.
     */
    fun onTouch() {
        lastTouchTime = System.currentTimeMillis()
        val rthandler = mRenderThread ?: return
        rthandler.clearStrokes()
    }

    fun markTouched() {
        lastTouchTime = System.currentTimeMillis()
    }

    /**
     * In pixel art the renderer handles undo itself. Otherwise undo only happens when undoHelper
     * is a DrawUndoHelper.
     */
    fun undo() {
        val rthandler = mRenderThread
        if(rthandler?.isPixelArt == true){
            rthandler.markUndo()
            return
        }
        (undoHelper as? DrawUndoHelper)?.undo()
    }


    fun updateBitmaps(main: Bitmap?, temp: Bitmap?) {
        lastTouchTime = System.currentTimeMillis()
        mRenderThread?.addBitmapStroke(main, temp)
    }

    fun applyOperation(operation: CanvasDrawingOperation) {
        mRenderThread?.addStroke(operation, false)
    }

    /**
     * Returns false only when there is no live renderer, and true otherwise, even when nothing is
     * passed on. A list of exactly one layer with id -1 is skipped. Callers must pass at least one
     * layer, because it[0] is read first.
     */
    fun freeTextures(it: List<LayerState>): Boolean {
        val rthandler = mRenderThread
        if(rthandler == null || !rthandler.isAlive){
            return false
        }
        if (it[0].id != -1 || it.size != 1) {
            TimberLogger.logDebug("texturesPoolFree", "start $it ${Thread.currentThread()}")
            mRenderThread?.let { rthandler ->
                synchronized(rthandler) {
                    val textureEntries: ArrayList<LayerState> = arrayListOf()
                    textureEntries.addAll(it)
                    rthandler.setLayers(textureEntries, ArrayList<Any>())
                    TimberLogger.logDebug("onLoadToFile", "check firstLoad")
                    if (firstLoad) {
                        firstLoad = false
                        loadBitmapFromFile()
                        if (!saveLoadProjectHelper.isMultiplayer) {
                            loadLayerTextures()
                        }
                    }
                }
            }
        }
        return true
    }

    fun setPixelImage(image: Bitmap?) {
        mRenderThread?.setSketch(image)
    }


    /**
     * Lowers template opacity to 0.3; surfaceCreated sets it to 1 for zen drawing and growth-plan
     * lessons.
     */
    fun dimTemplate() {
        val rthandler = mRenderThread ?: return
        rthandler.apply {
            this.currentTemplateOpacity = 0.3f
        }
    }

    fun refreshCanvas() {
        val renderer = mRenderThread ?: return
        // The redraw runs on the render thread, not on the caller's thread.
        renderer.postToDrawThread { renderer.drawFrame() }
    }

    fun clearRenderThread() {
        TimberLogger.logDebug("clearmRenderThread", "$mRenderThread")
        mRenderThread?.clearStrokes()
    }

    /**
     * Re-posts itself only while the renderer has a handler. For example, frameTimeNanos
     * 5000000000 is sent as arg1 = 1 (the high 32 bits) and arg2 = 705032704 (the low 32 bits).
     * The video is paused once more than 1000 ms have passed since the last touch.
     */
    override fun doFrame(frameTimeNanos: Long) {
        val rt = mRenderThread ?: return
        val handler = rt.handler
        if (handler != null) {
            Choreographer.getInstance().postFrameCallback(this)
            // 2: новый кадр, время кадра передаётся двумя половинами
            handler.sendMessage(handler.obtainMessage(2, (frameTimeNanos shr 32).toInt(), frameTimeNanos.toInt()))
        }
        // Видео ставится на паузу, если давно не было касаний
        if (System.currentTimeMillis() - lastTouchTime > VIDEO_PAUSE_MILLIS) {
            mRenderThread?.updateVideoFrame(frameTimeNanos, true)
        } else {
            mRenderThread?.updateVideoFrame(frameTimeNanos, false)
        }
    }

    private fun markTransformDirty() {
        transformMatrixDirty = true
    }

    // Вызывается только когда трансформация помечена как изменённая
    private fun updateCanvasTransform() {
        // Builds the screen position of the canvas square: it rotates by -rotate about the centre
        // of the surfaceMaxSide square, pre-scales x by currentScale*canvasRatio and y by
        // currentScale, shifts to centre the non-square surface, then adds half the pan offset.
        // For example, surfaceRatio 2 gives (1 - 1/2)/2 = 0.25, so the square moves up by a
        // quarter of surfaceMaxSide.
        val rt = mRenderThread ?: return
        val surfaceMaxSide = rt.surfaceMaxSide.toFloat()

        val canvasRect = floatArrayOf(
            0f, 0f,
            0f, surfaceMaxSide,
            surfaceMaxSide, 0f,
            surfaceMaxSide, surfaceMaxSide
        )
        canvasRectTransformed = floatArrayOf(
            0f, 0f,
            0f, 0f,
            0f, 0f,
            0f, 0f
        )

        val tempMatrix = MatrixPool.obtain()
        tempMatrix.setRotate(-rt.rotate, surfaceMaxSide / 2, surfaceMaxSide / 2)
        tempMatrix.preScale(
            rt.currentScale * rt.canvasRatio,
            rt.currentScale,
            surfaceMaxSide / 2,
            surfaceMaxSide / 2
        )
        val currentSurfaceRatio = rt.surfaceRatio

        if (currentSurfaceRatio > 1f) {
            val baseTranslateTop = (1f - 1f / currentSurfaceRatio) / 2f
            tempMatrix.postTranslate(0f, -baseTranslateTop * rt.surfaceMaxSide)
        } else {
            val baseTranslateLeft = (1f - currentSurfaceRatio) / 2f
            tempMatrix.postTranslate(-baseTranslateLeft * rt.surfaceMaxSide, 0f)
        }

        tempMatrix.postTranslate(rt.resultX / 2f, -rt.resultY / 2f)
        tempMatrix.mapPoints(canvasRectTransformed, canvasRect)
        // Resetting returns the pooled matrix to identity, which is what lets MatrixPool.obtain
        // hand it out again.
        tempMatrix.reset()

        val textureRect = floatArrayOf(
            0f, 0f,
            0f, rt.textureHeight.toFloat(),
            rt.textureWidth.toFloat(), 0f,
            rt.textureWidth.toFloat(), rt.textureHeight.toFloat()
        )

        // The corner order matches point for point: screen (0,0), (0,max), (max,0) and (max,max)
        // map to texture (0,0), (0,h), (w,0) and (w,h).
        transformMatrix.setPolyToPoly(canvasRectTransformed, 0, textureRect, 0, 4)
        transformMatrix.invert(transformMatrixInverted)

        transformMatrixDirty = false

        rt.canvasTransformInPixels = transformMatrix
    }

    /**
     * Converts a screen point to texture pixels. Returns (0,0) when there is no renderer.
     */
    fun mapToCanvas(x: Float, y: Float): Pair<Float, Float> {
        mRenderThread ?: return Pair(0f, 0f)
        if (transformMatrixDirty) updateCanvasTransform()
        val point = floatArrayOf(x, y)
        transformMatrix.mapPoints(point)
        return Pair(point[0], point[1])
    }
    /**
     * The reverse of mapToCanvas, using the inverted matrix.
     */
    fun mapFromCanvas(x: Float, y: Float): Pair<Float, Float> {
        mRenderThread ?: return Pair(0f, 0f)
        if (transformMatrixDirty)  updateCanvasTransform()
        val point = floatArrayOf(x, y)
        transformMatrixInverted.mapPoints(point)
        return Pair(point[0], point[1])
    }

    /**
     * Caches matrices in one process-wide list. obtain returns the first cached matrix equal to
     * identity, and otherwise creates and caches a new one, so a matrix is reused only after its
     * caller resets it.
     */
    object MatrixPool {
        private val matrixCache = ArrayList<Matrix>()
        private val emptyMatrix = Matrix()

        fun obtain(): Matrix {
            if (matrixCache.isEmpty()) {
                return Matrix().also { matrixCache.add(it) }
            }

            matrixCache.forEach {
                if (it == emptyMatrix) return it
            }
            return Matrix().also { matrixCache.add(it) }

        }


    }

    /**
     * Shrinks the factor only when the screen is narrower, relative to its height, than the
     * texture. For example, a 1080x2400 screen (0.45) with a 1000x1000 texture (1.0) gives
     * min(0.45, 1) = 0.45 times initScaleFactor. Returns 1 rather than initScaleFactor when there
     * is no renderer.
     */
    fun calculateScaleFactor(initScaleFactor: Float): Float {
        var result = initScaleFactor
        val screenWidth = screenSize.first
        val screenHeight = screenSize.second
        val width = mRenderThread?.textureWidth?.toFloat()
        val height = mRenderThread?.textureHeight?.toFloat()
        if (height != null) {
            if (width != null) {
                result *= Math.min((screenWidth.toFloat() / screenHeight.toFloat()) /(width/height), 1f)
                TimberLogger.logDebug("calculateScaleFactor", "$width $height ${screenWidth.toFloat()} ${screenHeight.toFloat()} ${Math.min((screenWidth.toFloat() / screenHeight.toFloat()) /(width/height), 1f)}")
                return result
            }
        }
        return 1f
    }

    /**
     * Returns false, and paints nothing, unless the renderer exists and is in pixel art. The
     * colour is forced opaque, and BrushColor(0) is used when there is no current brush. For
     * example, a 1024-wide texture with 64 columns has 16-pixel cells, so x = 100 falls in column
     * 6.
     */
    fun paintPixel(x: Float, y: Float): Boolean {
        val rendThread = mRenderThread
        if (rendThread == null || !rendThread.isPixelArt) return false
        val color: BrushColor = (brushesHelper.currentBrush.value)?.paintColor ?: BrushColor(0)
        val colorInt = Color.argb(255,color.red.toInt(), color.green.toInt(), color.blue.toInt())
        // A cell is textureWidth / (the grid's cell count on that axis) pixels wide, and the y axis
        // uses the same rule. The eraser writes 0, which is fully transparent.
        val cols = if (rendThread.textureWidth >= rendThread.textureHeight) PIXEL_SIZE_LARGE else PIXEL_SIZE_SMALL
        val rows = if (rendThread.textureHeight >= rendThread.textureWidth) PIXEL_SIZE_LARGE else PIXEL_SIZE_SMALL
        mRenderThread?.setPixel(floor(x / ((mRenderThread?.textureWidth ?: 1) * 1f / cols)).toInt(),
            floor(y / ((mRenderThread?.textureHeight ?: 1) * 1f / rows)).toInt(),
            if (brushesHelper.isEraser) 0 else colorInt)
        lastTouchTime = System.currentTimeMillis()
        return true
    }


    /**
     * Only queues the renderer's brush temp callbacks; the layer count is just logged.
     */
    fun loadLayerTextures() {
        val layers = mRenderThread?.layerStates?.size
        TimberLogger.logDebug(
            "RtInitDebug",
            "loadLayerTextures! layers=${layers} thread=${Thread.currentThread().name}"
        )
        mRenderThread?.queueBrushTempCallbacks()
        TimberLogger.logDebug("onLoadToFile", "loadToTexture layers ${mRenderThread?.layerStates?.size}")
    }

    /**
     * Decodes into a mutable bitmap that is not premultiplied. In school mode, resetAndGetImage is
     * called once for the null check and again for the path that is decoded. Whatever results,
     * including null, is passed to setSketch.
     */
    fun loadBitmapFromFile() {
        var decodeImage: Bitmap?
        val options = BitmapFactory.Options()
        options.inMutable = true
        options.inPremultiplied = false

        // Cчитываем файл входной
        if (saveLoadProjectHelper.isSchool) {
            decodeImage = if (schoolModeHelper.resetAndGetImage() == null) {
                null
            } else {
                BitmapFactory.decodeFile(
                    schoolModeHelper.resetAndGetImage(),
                    options
                )
            }
        } else decodeImage = BitmapFactory.decodeFile(null, options)

        mRenderThread?.let {
            it.setSketch(decodeImage)
        }
    }

    /**
     * For example, 88 rounds to 90, and since it is within 3 degrees it snaps. It vibrates only if
     * abs(current rotation % 90) is above 3. An input of 50 rounds to 90, but it is 40 degrees
     * away, so it is kept as 50.
     */
    fun setRotation(rotate: Float){
        var newRotation = rotate
        // Прилипание к ближайшему углу, кратному 90 градусам
        val snappedRotation = (rotate / 90f).roundToInt() * 90f
        if (abs(rotate - snappedRotation) <= 3f) {
            if (abs((mRenderThread?.rotate ?: 0f) % 90) > 3f) {
                CoroutineScope(Dispatchers.Main).launch {shouldVibrate.emit(true)}
            }
            newRotation = snappedRotation
        }
        mRenderThread?.rotate = newRotation
        markTransformDirty()
        CoroutineScope(Dispatchers.Main).launch {transformChanged.emit(Unit)}
    }
}
