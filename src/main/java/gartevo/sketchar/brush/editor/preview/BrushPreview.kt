package gartevo.sketchar.brush.editor.preview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.view.MotionEvent
import android.view.SurfaceHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import gartevo.sketchar.base.LayerState
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.brush.brushes.BrushColor
import gartevo.sketchar.brush.brushesv2.StrokeManager
import gartevo.sketchar.brush.brushesv2.engine.BezierNode
import gartevo.sketchar.brush.brushesv2.engine.DrawingOperation
import gartevo.sketchar.brush.brushesv2.engine.ToolType
import gartevo.sketchar.brush.helper.BrushesHelper
import gartevo.sketchar.brush.helper.DrawUndoHelper
import gartevo.sketchar.brush.helper.ProjectState
import gartevo.sketchar.brush.helper.SchoolModeHelper
import gartevo.sketchar.brush.helper.StrokeEvent
import gartevo.sketchar.brush.helper.SurfaceViewHelper
import gartevo.sketchar.brush.helper.TextureManager
import gartevo.sketchar.server.service.SketchARApiKotlin

/**
 * The brush editor's live preview. [previewImage] is the sample stroke of the current settings
 * rendered off-screen; once the user draws on the preview surface, the engine (an own
 * SurfaceViewHelper on that surface) shows the user's stroke instead, redrawn with every settings
 * change.
 */
class BrushPreview(context: Context) {
    val appContext: Context = context.applicationContext
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    val brushesHelper = BrushesHelper(appContext.assets, appContext.filesDir, false)
    /** Builds the operations of a finished stroke (StrokeManager's companion). */
    val vertexBuilder = StrokeManager

    /** One engine per preview surface: the helper that runs the renderer on it. */
    class PreviewEngine(val surfaceViewHelper: SurfaceViewHelper, private val done: SurfaceHolder.Callback) {
        @Volatile
        var layersReady = false

        /** Called after the helper's own surface callback for every surface event. */
        fun onDone(): SurfaceHolder.Callback = done
    }

    private val _engine = MutableStateFlow<PreviewEngine?>(null)
    val engine: StateFlow<PreviewEngine?> = _engine.asStateFlow()

    var settings: BrushSettings? = null
        private set
    var settingsVersion = 0
        private set

    internal val mutablePreviewImage = MutableStateFlow<Bitmap?>(null)
    val previewImage: StateFlow<Bitmap?> = mutablePreviewImage.asStateFlow()
    private val _hasUserStroke = MutableStateFlow(false)
    val hasUserStroke: StateFlow<Boolean> = _hasUserStroke.asStateFlow()

    var previewPending = false
        private set
    private var previewJob: Job? = null
    private var repaintWaiting = false
    private var repaintSeq = 0

    private val strokeManager = StrokeManager()
    private val canvasSize = PointF(0f, 0f)
    private var userStroke: List<BezierNode> = emptyList()

    fun clearPreviewPending() {
        previewPending = false
    }

    fun clearRepaintWaiting() {
        repaintWaiting = false
    }

    /** New editor settings: textures load off the main thread, the newest version wins. */
    fun updateSettings(newSettings: BrushSettings) {
        val version = ++settingsVersion
        scope.launch { SetSettingsJob(version, newSettings.copy(grainControl = newSettings.grainControl.copy())) }
    }

    internal fun applySettings(newSettings: BrushSettings) {
        settings = newSettings
        previewPending = true
        if (previewJob?.isActive != true) {
            previewJob = scope.launch { SchedulePreviewImage(newSettings, PREVIEW_WIDTH, PREVIEW_HEIGHT) }
        }
        if (_hasUserStroke.value) scope.launch { syncUserStroke() }
    }

    internal fun BrushSettings.loadTextures() {
        stampImage = getStampBitmap(appContext.assets)
        grainImage = getGrainBitmap(appContext.assets)
    }

    fun loadTextures(brushSettings: BrushSettings) = brushSettings.loadTextures()

    /** The sample stroke of these settings, rendered off-screen (null when rendering fails). */
    @JvmName("renderSettingsBitmap")
    suspend fun BrushSettings.renderBitmap(width: Int, height: Int, color: Int): Bitmap? =
        withContext(Dispatchers.Default) { renderPreviewCoroutine(this@BrushPreview, this@renderBitmap, width, height, color) }

    suspend fun renderBitmap(settings: BrushSettings, width: Int, height: Int, color: Int): Bitmap? =
        settings.renderBitmap(width, height, color)

    fun createEngine(width: Int, height: Int) {
        if (_engine.value != null || width <= 0 || height <= 0) return
        canvasSize.set(width.toFloat(), height.toFloat())
        val state = object : ProjectState() {
            override val defaultPair: ArrayList<Int> get() = arrayListOf(width, height)
        }
        val helper = SurfaceViewHelper(
            DEFAULT_REFRESH_NSEC,
            state,
            SchoolModeHelper(null, state, SketchARApiKotlin(appContext)),
            DrawUndoHelper(appContext.cacheDir.path),
            brushesHelper,
            width to height,
            1f,
            TextureManager(),
            null,
            appContext.filesDir,
            DatabaseHelper.getInstance(appContext),
        )
        val done = object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {}
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, w: Int, h: Int) {
                scheduleRepaint(isInit = false)
            }
            override fun surfaceDestroyed(holder: SurfaceHolder) {
                _engine.value?.layersReady = false
            }
        }
        val newEngine = PreviewEngine(helper, done)
        // The helper runs this once its renderer is up; the layers are connected then.
        helper.setSurfaceRecreatedCallback(EngineCallback(this, newEngine))
        _engine.value = newEngine
    }

    internal fun initLayers(previewEngine: PreviewEngine) {
        val layer = LayerState(id = 0, position = 0, isSelected = true, bitmapId = PREVIEW_LAYER_ID)
        scope.launch { connectLayersCoroutine(this@BrushPreview, previewEngine, arrayListOf(layer)) }
    }

    fun onTouchEvent(event: MotionEvent) = onTouch(event)

    /** Draws the user's stroke on the preview surface with the current settings. */
    fun onTouch(event: MotionEvent) {
        val previewEngine = _engine.value ?: return
        val current = settings ?: return
        if (!previewEngine.layersReady) return
        // Strokes are drawn in the engine's texture pixels.
        val (x, y) = previewEngine.surfaceViewHelper.mapToSurface(event.x, event.y)
        val point = PointF(x, y)
        val grain = grainSize(current)
        val weight = BrushPreviewUtils.computeBrushWeight(current)
        val color = BrushColor(Color.BLACK)
        val ops: List<DrawingOperation> = when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A new stroke replaces the previous one.
                previewEngine.surfaceViewHelper.clearRenderer()
                strokeManager.beginStroke(point, null, null, canvasSize, grain, ToolType.PAINT, current, weight, 1f, color)
                emptyList()
            }
            MotionEvent.ACTION_MOVE ->
                strokeManager.continueStroke(point, event.eventTime.toFloat(), null, null, canvasSize, grain, ToolType.PAINT, current, weight, 1f, color)
            MotionEvent.ACTION_UP -> {
                val result = strokeManager.finishStroke(canvasSize, grain, ToolType.PAINT, current, color)
                userStroke = strokeManager.getLastStrokePoints()?.toList() ?: emptyList()
                _hasUserStroke.value = userStroke.isNotEmpty()
                result
            }
            MotionEvent.ACTION_CANCEL -> {
                strokeManager.cancelStroke()
                emptyList()
            }
            else -> emptyList()
        }
        if (ops.isNotEmpty()) {
            previewEngine.surfaceViewHelper.renderThread?.setBrushTextures(current.stampImage, current.grainImage, current.antialiasing)
            ops.forEach { previewEngine.surfaceViewHelper.applyOperation(it) }
            previewEngine.surfaceViewHelper.flushRender()
        }
    }

    /** Redraws the user's stroke after a settings change. */
    suspend fun syncUserStroke() {
        scheduleRepaint(isInit = false)
    }

    fun scheduleRepaint(isInit: Boolean) {
        if (repaintWaiting) return
        repaintWaiting = true
        // The first paint after the layers connect runs at once; later ones are throttled.
        scope.launch { ScheduleRepaint(!isInit) }
    }

    /** Clears the surface and draws the user's stroke again with the current settings. */
    fun repaint() {
        val previewEngine = _engine.value ?: return
        val current = settings ?: return
        if (!previewEngine.layersReady) return
        previewEngine.surfaceViewHelper.clearRenderer()
        if (userStroke.isEmpty()) return
        val event = StrokeEvent(
            USER_STROKE_ID,
            current,
            BrushPreviewUtils.computeBrushWeight(current),
            1f,
            BrushColor(Color.BLACK),
            userStroke,
            ToolType.PAINT,
            USER_STROKE_SEED,
        )
        val ops = repaintOperationsCoroutine(this, canvasSize, grainSize(current), event)
        PreviewTask(++repaintSeq, this, previewEngine.surfaceViewHelper, current, ops.toMutableList()).run()
    }

    /** Drops the user's stroke: the sample image shows again. */
    fun reset() {
        userStroke = emptyList()
        strokeManager.cancelStroke()
        _hasUserStroke.value = false
        _engine.value?.surfaceViewHelper?.clearRenderer()
    }

    fun release() {
        scope.cancel()
        _engine.value?.surfaceViewHelper?.cancelCoroutines()
        _engine.value = null
    }

    private fun grainSize(current: BrushSettings) = PointF(
        current.grainImage?.width?.toFloat() ?: 0f,
        current.grainImage?.height?.toFloat() ?: 0f,
    )

    companion object {
        private const val PREVIEW_WIDTH = 900
        private const val PREVIEW_HEIGHT = 300
        private const val DEFAULT_REFRESH_NSEC = 16_666_667L
        private const val PREVIEW_LAYER_ID = "brush_editor_preview"
        private const val USER_STROKE_ID = "brush_editor_user_stroke"
        private const val USER_STROKE_SEED = 42L

        /** Draws [operations] unless a newer repaint has started since they were built. */
        fun drawOperationsIfCurrent(
            seq: Int,
            preview: BrushPreview,
            surfaceViewHelper: SurfaceViewHelper,
            settings: BrushSettings,
            operations: MutableList<DrawingOperation>,
        ) {
            if (seq != preview.repaintSeq) return
            surfaceViewHelper.renderThread?.setBrushTextures(settings.stampImage, settings.grainImage, settings.antialiasing)
            operations.forEach { surfaceViewHelper.applyOperation(it) }
            surfaceViewHelper.flushRender()
        }
    }
}
