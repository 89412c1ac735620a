package gartevo.sketchar.brush

import android.graphics.Color
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.base.LayerState
import gartevo.sketchar.base.zip.BrushLibraryRepository
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.base.zip.BrushV2
import gartevo.sketchar.brush.compose.colorpicker.ColorPickerState
import gartevo.sketchar.brush.compose.undo.UndoPopupState
import gartevo.sketchar.brush.compose.zoom.ZoomNavigationState
import gartevo.sketchar.brush.editor.BrushEditorRequest
import gartevo.sketchar.brush.helper.AddImageHelper
import gartevo.sketchar.brush.helper.BaseUndoHelper
import gartevo.sketchar.brush.helper.BrushSettingsHelper
import gartevo.sketchar.brush.helper.BrushesHelper
import gartevo.sketchar.brush.helper.CanvasTouchHandler
import gartevo.sketchar.brush.helper.LayerStack
import gartevo.sketchar.brush.helper.RoomConnection
import gartevo.sketchar.brush.helper.SchoolModeHelper
import gartevo.sketchar.brush.helper.SketchPlaybackSaver
import gartevo.sketchar.brush.helper.SurfaceViewHelper
import gartevo.sketchar.brush.state.BlendMenuState
import gartevo.sketchar.brush.state.BrushAlertPopupState
import gartevo.sketchar.brush.state.BrushAlertType
import gartevo.sketchar.brush.state.BrushSizeState
import gartevo.sketchar.brush.state.BrushToolState
import gartevo.sketchar.brush.state.BrushTransparencyState
import gartevo.sketchar.brush.state.BrushesPanelState
import gartevo.sketchar.brush.state.ColorPaletteState
import gartevo.sketchar.brush.state.EditTarget
import gartevo.sketchar.brush.state.LayerMenuState
import gartevo.sketchar.brush.state.OpacityPanelState
import gartevo.sketchar.brush.state.UndoRedoState
import gartevo.sketchar.canvas.BrushSetCatalog
import gartevo.sketchar.events.AnalyticsTracker

/**
 * Screen-level state holder for the drawing canvas. It forwards most actions to helpers and
 * exposes panel and popup state as flows.
 */
open class BrushViewModel() : ViewModel() {

    var brushEventLoadingId: Int = 0
        private set
    private var finishLoadingId: Int = 0

    private val layerMenuState: StateFlow<LayerMenuState>

    private var multiplayerSessionStartTs: Long = 0L
    private var brushEditorCounter = 0
    private val settingsHelper: BrushSettingsHelper
    private val saveLoadProjectHelper: SketchPlaybackSaver

    var brushLibrary: BrushLibraryRepository? = null
        private set
    private var numberedPalette: IntArray? = null
    private val analyticsHelper: AnalyticsTracker
    private val schoolModeHelper: SchoolModeHelper
    val brushesHelper: BrushesHelper
    private val surfaceViewHelper: SurfaceViewHelper
    private val onTouchCanvasHelper: CanvasTouchHandler
    val undoHelper: BaseUndoHelper
    private val layersHelper: LayerStack
    private val selectionHelper: AddImageHelper
    val webSocketHelper: RoomConnection
    val brushesSelectedList: SnapshotStateList<BrushV2>
    private val colorPickerState: MutableStateFlow<ColorPickerState>
    val undoPanelState: StateFlow<UndoRedoState>
    private val _brushColor: MutableStateFlow<Int>
    private val brushColor: StateFlow<Int>
    private var backGroundColor: StateFlow<Int>
    private var origin_from: String? = null
    private val layersState: StateFlow<List<LayerState>>
    private val currentLayer: StateFlow<LayerState>
    private val topPanelBottomDpState: MutableState<Int>
    private val _blendMenuState: MutableStateFlow<BlendMenuState>
    private val blendMenuState: StateFlow<BlendMenuState>
    private val _renamingLayerId: MutableStateFlow<Int?>
    val undoPopupFlow: StateFlow<UndoPopupState>
    private val _opacityPanelState: MutableStateFlow<OpacityPanelState>
    private val _colorPalettePanelState: MutableStateFlow<ColorPaletteState>
    val colorPalettePanelState: StateFlow<ColorPaletteState>
    val brushSizeState: StateFlow<BrushSizeState>
    val brushTransparencyState: StateFlow<BrushTransparencyState>
    val zoomNavigationState: StateFlow<ZoomNavigationState>
    val brushesPanelState: StateFlow<BrushesPanelState>
    private val _brushAlertPopupState: MutableStateFlow<BrushAlertPopupState>
    private val brushAlertPopupState: StateFlow<BrushAlertPopupState>
    private val brushEventFlow: MutableSharedFlow<BrushEvent>
    private var startDrawingTs: Long = 0L
    private val _numbersStripVisible: MutableStateFlow<Boolean>
    private val _brushEditorState: MutableStateFlow<BrushEditorRequest?>
    val userNotification: StateFlow<UserNotification>
    val timelapseProgress: StateFlow<Int>
    val timelapseReady: MutableSharedFlow<File>

    // Each of the following falls back to a constant flow when no bucket-fill helper is active
    val touchCanvasFlow: StateFlow<Boolean>
        get() {
            // Each call builds a new fallback flow, so a collector that starts before a
            // bucket-fill helper exists keeps the constant value and never sees the helper's flow.
            return onTouchCanvasHelper.bucketFillHelper?.loadingState
                ?: MutableStateFlow(false)
        }

    val touchCanvasIntFlow: StateFlow<Int>
        get() {
            return onTouchCanvasHelper.bucketFillHelper?.stepCountState
                ?: MutableStateFlow(0)
        }

    val touchCanvasObjectFlow: StateFlow<Any?>
        get() {
            return onTouchCanvasHelper.bucketFillHelper?.thresholdState
                ?: MutableStateFlow(null)
        }

    fun toggleBlendMenu() {
        if (blendMenuState.value.visible) {
            hideBlendMenu()
        } else {
            // The anchor is read before the layer menu is hidden, so the blend menu opens where
            // the layer menu was.
            val anchor = layerMenuState.value.offset
            hideLayerMenu()
            setLayersPanelVisibility(false)
            // The blend menu always starts from the current layer's blend mode.
            _blendMenuState.value = BlendMenuState(true, currentLayer.value.blend, anchor)
        }
    }

    fun finishLoading() {
        decrementLoading(finishLoadingId)
        viewModelScope.launch {
            ShowResultCoroutine(this@BrushViewModel)
        }
    }

    val topPanelBottomDp: Int
        get() = topPanelBottomDpState.value

    val mutableBrushColor: MutableStateFlow<Int>
        get() = _brushColor

    fun openBrushEditor(brush: BrushV2) {
        // Without a loaded library no editor request is made.
        val library = brushLibrary ?: return
        // A new, increasing requestId lets this request be told apart from an earlier one for the
        // same brush. The settings are deep-copied so editing does not change the brush's own
        // settings object.
        _brushEditorState.value = BrushEditorRequest(
            requestId = ++brushEditorCounter,
            brush = brush,
            setId = brush.getSetId(),
            settings = brush.getSettings().deepCopy(),
            isBundled = library.isBundled(brush.getLocalId()),
        )
        setBrushesPanelVisible(false)
    }

    fun toggleLayersPanel() {
        layersHelper.toggleLayersPanel()
    }

    fun setColorPickerType(type: EditTarget) {
        // While the picker is already visible, a second request is ignored and the first target
        // stays.
        if (!colorPickerState.value.isVisible) {
            val colorState = if (type == EditTarget.CanvasBg) backGroundColor else brushColor
            colorPickerState.update {
                ColorPickerState(0f, 0f, colorState.value, true, type)
            }
        }
    }

    fun startRenamingLayer() {
        // The id is captured before the menus close, so renaming targets the layer that was
        // current when renaming was asked for.
        val layerId = currentLayer.value.id
        hideLayerMenu()
        hideBlendMenu()
        _renamingLayerId.value = layerId
    }

    fun beginSelection() {
        // Any earlier selection is cleared before a new lasso starts. Lasso results are reported
        // through brushEventFlow.
        resetSelection()
        selectionHelper.startLassoSelection(brushEventFlow)
    }

    fun showOpacityPanel() {
        _opacityPanelState.update { it.copy(visible = true) }
    }

    fun hideLayerOptions() {
        layersHelper.commitLayerMove()
    }

    open fun handleAlertAction() {
        // copy() keeps the alert type, so the when below still branches on the alert that was just
        // dismissed.
        _brushAlertPopupState.update { it.copy(visible = false) }
        when (brushAlertPopupState.value.type) {
            BrushAlertType.TOO_MANY_LAYERS, BrushAlertType.HIDDEN_LAYER, BrushAlertType.PREV_LAYER_IS_HIDDEN -> {
                _brushAlertPopupState.update { it.copy(visible = false) }
                // The layers tool is selected only when the panel is not already showing.
                if (!isLayersPanelVisible()) {
                    selectTool(BrushToolState.Tool.LAYERS)
                }
            }

            BrushAlertType.DELETE_LAYER -> {
                // The last remaining layer is never deleted.
                if (layersState.value.size > 1) layersHelper.deleteCurrentLayer()
            }

            BrushAlertType.DISCARD_SKETCH -> {
                // A multiplayer sketch finishes at once. A solo sketch goes through AlertAcceptJob
                // instead.
                if (saveLoadProjectHelper.isMultiplayer) {
                    finishSketch()
                } else {
                    viewModelScope.launch { AlertAcceptJob(this@BrushViewModel) }
                }
            }

            BrushAlertType.ALMOST_DONE -> {
                analyticsHelper.trackSimpleEvent("lessons_step_not_completed_warning_finish_tapped")
                openTimelapse()
            }

            BrushAlertType.MOVE_LAYER_IS_EMPTY -> {
                _brushAlertPopupState.update { it.copy(visible = false) }
            }

            BrushAlertType.CONNECTION_ERROR -> {
                // Connection error, kick and outdated version all lead to the same background
                // task.
                launchBackgroundTask()
            }

            BrushAlertType.KICKED -> {
                launchBackgroundTask()
            }

            BrushAlertType.VERSION_TOO_OLD -> {
                launchBackgroundTask()
            }

            BrushAlertType.BRUSH_IS_NOT_SUPPORTED_UPDATE_REQUIRED -> {
                viewModelScope.launch { AlertEmitJob(this@BrushViewModel) }
            }

            else -> {}
        }
    }


    fun openNewBrushEditor() {
        // The brush goes into the selected set, or else into the first catalog set. first() throws
        // if the catalog is empty.
        val setId =
            brushesPanelState.value.selectedSet?.getLocalId() ?: BrushSetCatalog.brushSets.first()
                .getLocalId()
        // A new brush starts with an empty name and shape "shape7", and is never marked bundled.
        _brushEditorState.value = BrushEditorRequest(
            requestId = ++brushEditorCounter,
            brush = null,
            setId = setId,
            settings = BrushSettings(name = "", shape = "shape7"),
            isBundled = false,
        )
        setBrushesPanelVisible(false)
    }

    fun toggleAlphaLock() {
        hideLayerMenu()
        analyticsHelper.trackParamEvent(
            "project_canvas_tools_tapped", "tools_type", "layers_alpha_lock"
        )
        layersHelper.toggleCurrentLayerAlphaLock()
    }

    fun toggleClipping() {
        hideLayerMenu()
        analyticsHelper.trackParamEvent("project_canvas_tools_tapped", "tools_type", "layers_clipping")
        layersHelper.toggleCurrentLayerClip()
    }

    fun onBackPressed() {
        // With an active selection, back finishes the selection and does not navigate. A later
        // back press reaches handleBackRequest.
        if (selectionHelper.hasSelection()) {
            viewModelScope.launch { FinishSelectionJob(this@BrushViewModel) }
            return
        }
        handleBackRequest()
    }

    fun openColorPalette(type: EditTarget) {
        if (type == EditTarget.CanvasBg) {
            analyticsHelper.trackParamEvent("project_canvas_tools_tapped", "tools_type", "background_color")
        }
        val title: Int
        val initialColor: Int
        when (type) {
            EditTarget.CanvasBg -> {
                title = R.string.brush_panel_palette_background
                initialColor = backGroundColor.value
            }
            EditTarget.Brush -> {
                title = R.string.canvas_menu_palette
                initialColor = brushColor.value
            }
        }

        // Original and current colour start equal. The numbered palette is offered only for the
        // brush target.
        _colorPalettePanelState.update {
            ColorPaletteState(
                target = type,
                titleRes = title,
                originalColor = initialColor,
                currentColor = initialColor,
                isVisible = true,
                paletteExtra = if (type == EditTarget.Brush) numberedPalette else null
            )
        }
    }

    fun toggleLayerLock() {
        hideLayerMenu()
        analyticsHelper.trackParamEvent(
            "project_canvas_tools_tapped", "tools_type", "layers_lock"
        )
        layersHelper.toggleCurrentLayerLock()
    }

    fun onSyncRequested() {
        viewModelScope.launch { OpenPaywallContinuation(this@BrushViewModel) }
    }

    fun toggleLayerVisibility() {
        hideLayerMenu()
        layersHelper.toggleCurrentLayerVisibility()
    }

    fun selectPaletteNumber(index: Int) {
        // A missing palette or an out-of-range index does nothing.
        val color = numberedPalette?.getOrNull(index) ?: return
        // Alpha is forced to 255, so any alpha in the palette entry is dropped.
        brushesHelper.setBrushColor(255, Color.red(color), Color.green(color), Color.blue(color))
    }

    fun selectLayerAt(index: Int) {
        hideLayerMenu()
        layersHelper.toggleLayerVisibility(index)
    }

    public override fun onCleared() {
        // Log multiplayer session end before releasing helpers
        if (saveLoadProjectHelper.isMultiplayer && multiplayerSessionStartTs > 0L) {
            // Whole seconds, truncated: 90 500 ms gives 90.
            val durationSec = (System.currentTimeMillis() - multiplayerSessionStartTs) / 1000
            analyticsHelper.trackEventArgs(
                "mp_session_ended",
                "room_id", webSocketHelper.currentRoomId.value,
                "duration_sec", durationSec.toString()
            )
        }
        // Settings are saved and the pending stroke is flushed before undo is closed and
        // coroutines are cancelled, so this last work still runs.
        settingsHelper.saveSettings()
        onTouchCanvasHelper.flushDrawing()
        undoHelper.close()
        schoolModeHelper.release()
        layersHelper.cancelCoroutines()
        webSocketHelper.resetConnection()
        // The callbacks are replaced with no-ops, so late events from the saver, surface or touch
        // handler do nothing to this cleared ViewModel.
        saveLoadProjectHelper.updateLayes = IgnoreListConsumer
        surfaceViewHelper.cancelCoroutines()
        surfaceViewHelper.function = NoOpBrushCallbacks()
        onTouchCanvasHelper.onTouch = IgnoreMotionEvent

        // Log end-of-artwork summary
        val summaryParams = HashMap<String, String>()
        val summaryBundle = Bundle()
        val summaryId = saveLoadProjectHelper.defaultLong
        val summarySaveId =  saveLoadProjectHelper.sketchId
        // Precedence is defaultLong, then sketchId (each only when positive), then origin_from.
        // Examples: ids 0 and 17 give "17", and 0 and 0 give origin_from.
        val contentId = if (summaryId > 0) summaryId.toString() else if (summarySaveId > 0) summarySaveId.toString() else origin_from
        AnalyticsTracker.putParam(
            summaryParams, summaryBundle, "content_type", origin_from
        )
        AnalyticsTracker.putParam(
            summaryParams, summaryBundle, "content_id", contentId
        )
        AnalyticsTracker.putParam(summaryParams, summaryBundle,
            "layers_count", layersState.value.size.toString())
        AnalyticsTracker.putParam(
            summaryParams, summaryBundle,
            "steps_completed", schoolModeHelper.currentStep.value.toInt().toString())
        AnalyticsTracker.putParam(
            summaryParams, summaryBundle, "length", ((System.currentTimeMillis() - startDrawingTs) / 1000).toString())
        analyticsHelper.logEvent("drawing_info_summary", summaryParams, summaryBundle, false)

        // The base class is cleared only after all helpers are released and logged.
        super.onCleared()
    }

    fun advanceSchoolMode() {
        schoolModeHelper.previousStep()
    }

    fun toggleNumbersStrip() {
        analyticsHelper.trackParamEvent("project_canvas_tools_tapped", "tools_type", "numbers")
        // Each call flips the strip's visibility.
        _numbersStripVisible.update { !it }
    }

}
