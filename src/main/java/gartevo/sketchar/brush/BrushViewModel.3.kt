package gartevo.sketchar.brush

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.opengl.GLES10
import android.opengl.GLES20
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import gartevo.sketchar.base.LayerState
import gartevo.sketchar.base.Logger2
import gartevo.sketchar.brush.compose.colorpicker.ColorPickerState
import gartevo.sketchar.brush.compose.zoom.ZoomNavigationState
import gartevo.sketchar.brush.helper.CanvasTouchHandler
import gartevo.sketchar.brush.helper.LayerStack
import gartevo.sketchar.brush.helper.RoomConnection
import gartevo.sketchar.brush.helper.SurfaceViewHelper
import gartevo.sketchar.brush.state.AddImageState
import gartevo.sketchar.brush.state.AddMenuState
import gartevo.sketchar.brush.state.BrushAlertPopupState
import gartevo.sketchar.brush.state.BrushToolState
import gartevo.sketchar.brush.state.BrushTransparencyState
import gartevo.sketchar.brush.state.BrushesPanelState
import gartevo.sketchar.brush.state.SelectionKind
import gartevo.sketchar.brush.state.SelectionPhase
import gartevo.sketchar.brush.utils.GlLayerMerger
import gartevo.sketchar.multiplayer.state.PreviewState
import gartevo.sketchar.multiplayer.state.RenderStage
import gartevo.sketchar.multiplayer.state.loadingOf
import org.opencv.core.Core
import org.opencv.core.Mat

class BrushViewModel : ViewModel() {
    // ── Помощники ────────────────────────────────────────────────────────────
    private val surfaceViewHelper: SurfaceViewHelper
    private val layersHelper: LayerStack
    private val webSocketHelper: RoomConnection
    private val onTouchCanvasHelper: CanvasTouchHandler



    // ── Состояние ────────────────────────────────────────────────────────────
    private val addImageState: StateFlow<AddImageState>

    // ── Цветовая палитра ─────────────────────────────────────────────────────
    private val colorPickerState: MutableStateFlow<ColorPickerState>

    // ── Ведро заливки ─────────────────────────────────────────────────────────
    private val _bucketActive: MutableStateFlow<Boolean>
    private val _smudgeStrengthState: MutableStateFlow<Float>

    // ── Слои ─────────────────────────────────────────────────────────────────
    private val layersState: StateFlow<List<LayerState>>

    // ── Активные штрихи ──────────────────────────────────────────────────────
    private val _activeStrokes: MutableStateFlow<List<ActiveStroke>>

    private val _brushTransparencyState: MutableStateFlow<BrushTransparencyState>
    private val _zoomNavigationState: MutableStateFlow<ZoomNavigationState>
    private val _brushesPanelState: MutableStateFlow<BrushesPanelState>
    private val _brushAlertPopupState: MutableStateFlow<BrushAlertPopupState>
    private val _addMenuState: MutableStateFlow<AddMenuState>

    private val _loadingIds: ConcurrentHashMap<Int, String>
    private var startDrawingTs = 0L
    private val LONG_ENOUGH_TO_RATE: Int

    private var zoomNavHideJob: Job? = null
    private val zoomNavHideDelayMs: Long

    // ── Лимиты сессии ─────────────────────────────────────────────────────────
    private val EXIT_SAVE_LIMIT_MS: Long
    private val EXIT_SAVE_AFTER_RENDER_GONE_MS: Long
    @Volatile
    private var pendingWandIndex: Int? = null

    // ── EVENTS ────────────────────────────────────────────────────────────────────
    private val _userNotification: MutableStateFlow<UserNotification?>
    private var userNotificationClearJob: Job? = null
    private val _isTimelapseLoading: MutableStateFlow<Boolean>
    private val _timelapseProgress: MutableStateFlow<Int>
    private val _timelapseReady: MutableSharedFlow<File?>

    private val _isShareImageLoading: MutableStateFlow<Boolean>

    private var projectLoadedOnce = false

    private var fullPreviewBitmap: Bitmap? = null
    private var numberedColorPicked = false
    private var numberedPalette: IntArray? = null

    // ── CoLOR PICKER ──────────────────────────────────────────────────────────────────

    private fun setPickerColorRgb(r: Int, g: Int, b: Int) {
        // Alpha is always forced to 255.
        colorPickerState.update { it.copy(color = android.graphics.Color.argb(255, r, g, b)) }
    }


    private fun isLongEnoughToRate() = System.currentTimeMillis() - startDrawingTs > LONG_ENOUGH_TO_RATE

    private fun captureCanvas(context: Context) {
        val renderThread = surfaceViewHelper.renderThread
        val mat = if (renderThread != null) {
            // These GL calls run on the calling thread and need a current GL context there. The
            // framebuffer and viewport are set to the texture size so layers are composited at
            // texture resolution.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, renderThread.framebufferId)
            GLES10.glViewport(0, 0, renderThread.textureWidth, renderThread.textureHeight)
            GlLayerMerger.clear()
            renderThread.drawLayers()
            renderThread.readLayersMat(renderThread.layerStates.size, true)?.also { Core.c(it, it) }
        } else {
            null
        }
        // Only the sharing work moves to IO; the GL read above has already finished. The mat is
        // null when there is no render thread.
        viewModelScope.launch(Dispatchers.IO) {
            shareCanvasImage(mat, context)
        }
    }

    private fun startBucketFill() {
        // Inside also, panelState still holds the previous state, because the assignment happens
        // only after also returns, so the new state keeps the old palette color.
        panelState = BrushToolState(
            tool         = BrushToolState.Tool.BUCKET,
            mode         = BrushToolState.Mode.MODE_ZENDRAW,
            paletteColor = panelState.paletteColor,
            null,
        ).also { current ->
            current.paletteColor = panelState.paletteColor
        }
        onTouchCanvasHelper.setBucketMode(true)
    }

    private fun refreshZoomNavigation() {
        // Visibility is taken from the current state; only metadata and thumbnails are refreshed.
        // Returns silently when there is no zoom state.
        val navMeta = surfaceViewHelper.zoomState ?: return
        _zoomNavigationState.value = navMeta.copy(
            visible = _zoomNavigationState.value.visible,
            layerThumbs = layerBitmaps
        )
    }

    private fun showZoomNavigation() {
        val navMeta = surfaceViewHelper.zoomState ?: return
        val wasVisible = navMeta.visible
        // Отменяем предыдущий запланированный скрыватель, если он есть
        zoomNavHideJob?.cancel()

        // Each call cancels the pending hide, so repeated calls keep the navigator visible until
        // zoomNavHideDelayMs passes with no new call.
        if (wasVisible) {
            _zoomNavigationState.value = navMeta.copy(visible = true, layerThumbs = layerBitmaps)
            zoomNavHideJob = viewModelScope.launch {
                delay(zoomNavHideDelayMs)
                // The current value is read when the hide fires, so changes made during the delay
                // are kept apart from visibility.
                _zoomNavigationState.value = _zoomNavigationState.value.copy(
                    visible = false,
                    layerThumbs = layerBitmaps,
                )
            }
        } else {
            _zoomNavigationState.value = navMeta.copy(visible = false, layerThumbs = layerBitmaps) }
    }

    private fun pairMatsWithLayers(
        mats: List<Mat>,
    ): ArrayList<Pair<Mat, LayerState>> {
        val layers = layersState.value
        // With no layers the result is empty even when mats were passed.
        if (layers.isEmpty()) return ArrayList()
        // A count mismatch is only logged; pairing still goes ahead with the common prefix.
        if (layers.size != mats.size) {
            Logger2.logWarning(
                "CanvasPerf",
                "слоёв в кадре ${mats.size}, а в интерфейсе ${layers.size} — сохраняю общие ${minOf(layers.size, mats.size)}",
            )
        }
        // zip stops at the shorter list, so on a mismatch only the first pairs are kept. For
        // example, 5 mats and 3 layers give 3 pairs and the last 2 mats are dropped.
        return mats.zip(layers).mapTo(ArrayList()) { (mat, layer) -> Pair(mat, layer) }
    }

    // Ждёт завершения текущей операции касания, затем убирает пустой слой
    private suspend fun removeEmtyLayer() {
        onTouchCanvasHelper.pendingOperation?.await()
        surfaceViewHelper.removeEmptyLayer()
    }

    private suspend fun awaitLassoModeExit() {
        // Polls every 50 ms and returns at once when there is no render thread. delay keeps the
        // loop cancellable.
        while (surfaceViewHelper.renderThread?.lassoMode == true) {
            delay(50L)
        }
    }

    private fun applyLassoContour(points: List<org.opencv.core.d>) {
        val state = addImageState.value
        // Does nothing unless a lasso selection is in the SELECTED_AWAY phase.
        if (state.selectionKind == SelectionKind.LASSO && state.selectionPhase == SelectionPhase.SELECTED_AWAY) {
            resetSelection()
            val offsets = points.map { point ->
                val (x, y) = surfaceViewHelper.mapToScreen(point.a.toFloat(), point.b.toFloat())
                Offset(x, y)
            }
            applyLassoPolygon(offsets)
            clearSelection()
        }
    }

    private fun startRendering() {
        // The preview is used once: it is cleared below, so a second call does nothing until a new
        // preview is set.
        val fullPreviewBitmap = fullPreviewBitmap ?: return
        Logger2.logDebug("ThumbMode", "startRendering")
        val bitmapId = layersHelper.bitmapStore.put(fullPreviewBitmap)
        val width = fullPreviewBitmap.width
        Logger2.logDebug("ThumbMode", "startRendering: preview bitmapId=$bitmapId ${width}x${fullPreviewBitmap.height}")
        layersHelper.layersFlow.update { layers ->
            layers.map { layer ->
                if (layer.imageIndex == -1) {
                    Logger2.logDebug("ThumbMode", "startRendering: saved layer ${layer.id} → $bitmapId")
                    layer.copy(bitmapId = bitmapId)
                } else {
                    layer
                }
            }
        }
        this.fullPreviewBitmap = null
        webSocketHelper.receivedStrokes.clear()
        onTouchCanvasHelper.strokeRecorder.reset()
        val preview = loadingOf(webSocketHelper.multiplayerState.value)
        // Only Solo and Shared previews move to the Rendering stage; any other state is left
        // unchanged.
        if (preview is PreviewState.Solo) {
            webSocketHelper.updatePreviewState(preview.copy(stage = RenderStage.Rendering))
        } else if (preview is PreviewState.Shared) {
            webSocketHelper.updatePreviewState(preview.copy(stage = RenderStage.Rendering))
        }
        viewModelScope.launch {
            renderProjectThumbnail()
        }
    }

    private fun flipBitmapVertically(original: Bitmap): Bitmap {
        val w = original.width
        val h = original.height
        val pixels = IntArray(w * h)
        original.getPixels(pixels, 0, w, 0, 0, w, h)

        // переставляем строки в обратном порядке
        val flipped = IntArray(w * h)
        for (row in 0 until h) {
            val srcRow  = pixels.copyOfRange(row * w, (row + 1) * w)
            val destRow = h - 1 - row
            // Source row r goes to row h - 1 - r. With h = 4, row 0 lands in row 3 and row 3 lands
            // in row 0.
            System.arraycopy(srcRow, 0, flipped, destRow * w, w)
        }

        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply {
            // getPixels returns unpremultiplied colors, so marking the copy unpremultiplied keeps
            // the values as read.
            setPremultiplied(false)
            setPixels(flipped, 0, w, 0, 0, w, h)
        }
    }

    private suspend fun reloadLayers() {
        // The transformed points are read before the selection is finished. Null points become an
        // empty polygon, so clearSelection still runs.
        val pts = transformSelectionPoints()
        finishLassoSelection()
        applyLassoPolygon(pts ?: emptyList())
        clearSelection()
    }

}
