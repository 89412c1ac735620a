package gartevo.sketchar.brush

import android.os.Bundle
import android.os.Vibrator
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.orhanobut.hawk.Hawk
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import gartevo.sketchar.base.BlendMode
import gartevo.sketchar.base.Logger2
import gartevo.sketchar.base.zip.BrushLibraryRepository
import gartevo.sketchar.base.zip.BrushV2
import gartevo.sketchar.brush.compose.colorpicker.ColorPickerState
import gartevo.sketchar.brush.helper.BucketFillController
import gartevo.sketchar.brush.helper.BucketFillType
import gartevo.sketchar.brush.state.AddImageState
import gartevo.sketchar.brush.state.BlendMenuState
import gartevo.sketchar.brush.state.BrushAlertPopupState
import gartevo.sketchar.brush.state.BrushAlertType
import gartevo.sketchar.brush.state.BrushTransparencyState
import gartevo.sketchar.brush.state.ImageBounds
import gartevo.sketchar.brush.state.OpacityPanelState
import gartevo.sketchar.brush.state.SelectionKind
import gartevo.sketchar.brush.state.SelectionShape
import gartevo.sketchar.server.service.EventJsonCodec
import gartevo.sketchar.server.service.WebSocketGenerator
import okio.ByteString.Companion.toByteString

open class BrushViewModel : ViewModel() {

    private val _blendMenuState = MutableStateFlow(BlendMenuState())
    private var streakExtended = false
    private var authtoken: String? = null
    val addImageState: StateFlow<AddImageState> = selectionHelper.uiState

    open fun getSchoolStepsState() = schoolStepsState
    val schoolState = schoolModeHelper.schoolState

    fun getSaveLoadProjectHelper() = saveLoadProjectHelper
    fun getSchoolModeHelper() = schoolModeHelper
    fun getSettingsHelper() = settingsHelper
    fun getSelectionHelper() = selectionHelper
    fun getScreenSize() = screenSize

    fun getRenamingLayerId() = renamingLayerId

    val blendMenuState = _blendMenuState.asStateFlow()

    private val _renamingLayerId = MutableStateFlow<Int?>(null)
    private val renamingLayerId = _renamingLayerId.asStateFlow()
    private var finishLoadingId: Int = -1
    private var hideBrushSizePanelJob: Job? = null
    private var numberedPalette: IntArray? = null
    private var brushLibrary: BrushLibraryRepository? = null

    lateinit var vibrator: Vibrator

    private var origin_from = ""

    private val _opacityPanelState = MutableStateFlow(OpacityPanelState())

    private val colorPickerState = MutableStateFlow(ColorPickerState())

    fun setInstrumentPanelCoords(x: Int, y: Int, color: Long) {
        instrumentPanelCoords = ImageBounds(x, y, color)
    }

    var instrumentPanelCoords by mutableStateOf(ImageBounds(0, 0, 0))

    private val _brushTransparencyState = MutableStateFlow(BrushTransparencyState())

    private val _brushAlertPopupState = MutableStateFlow(
        BrushAlertPopupState(
            visibility = false, alertType = BrushAlertType.DISCARD_SKETCH
        )
    )

    /**
     * Emitters do not suspend while fewer than 100 events wait for slow collectors.
     */
    private val brushEventFlow = MutableSharedFlow<ViewEffect>(
        extraBufferCapacity = 100
    )

    suspend fun exportBrush(brush: BrushV2): Result<File> {
        // A missing library yields a failed Result instead of throwing.
        val lib = brushLibrary ?: return Result.failure(IllegalStateException("No brush library"))
        return lib.export(brush.localId)
    }

    fun resetLayers() {
        hideLayerMenu()
        layersHelper.duplicateLayer()
    }

    fun moveLayer(src: Int, target: Int) {
        layersHelper.moveLayerTo(src, target)
    }

    fun selectLayer(layer: Int?) {
        layersHelper.moveLayer(layer)
    }

    fun setLayerBlendMode(mode: BlendMode) {
        hideLayerMenu()
        _blendMenuState.value = blendMenuState.value.copy(blendMode = mode)
        analyticsHelper.trackParamEvent(
            "project_canvas_tools_tapped",
            "tools_type",
            "layers_blend"
        )
        layersHelper.setLayerBlendMode(mode)
    }

    /**
     * Transform selection points from original coordinates to current visual coordinates.
     */
    fun transformSelectionPoints(): List<Offset>? {
        val points = addImageState.value.selectionPoints ?: return null
        // With no active selection this returns null; with no render thread or no transform the
        // stored points come back unmapped.
        val matrix = surfaceViewHelper.renderThread?.selectionTransform ?: return points

        // Matrix.mapPoints takes a flat x,y array, so points (1,2) and (3,4) become [1,2,3,4]; the
        // mapped values are read back from the same array, so mapping must rewrite it in place.
        val pointsArray = FloatArray(points.size * 2)
        for (i in points.indices) {
            pointsArray[i * 2] = points[i].x
            pointsArray[i * 2 + 1] = points[i].y
        }
        matrix.mapPoints(pointsArray)

        return List(points.size) {
            Offset(pointsArray[it * 2], pointsArray[it * 2 + 1])
        }
    }

    fun selectLassoTool() {
        selectionHelper.setSelectionType(brushEventFlow, SelectionKind.LASSO)
    }

    fun setStrokeWidth(width: Int) {
        onTouchCanvasHelper.getBucketFillHelper()?.setThresholdStep(width)
    }

    fun setBrushTransparency(transparency: Float) {
        brushesHelper.setIntensity(transparency)
        _brushTransparencyState.update {
            BrushTransparencyState(alpha = transparency, showValue = true)
        }
        // Cancelling the earlier timer means only the latest change hides the value, so a
        // continuous drag keeps it visible until 5 seconds after the last change.
        hideBrushSizePanelJob?.cancel()
        hideBrushSizePanelJob = viewModelScope.launch {
            delay(5000)
            _brushTransparencyState.update {
                BrushTransparencyState(alpha = transparency, showValue = false)
            }
        }
        // The transparency value and the size square are not meant to show at the same time.
        if (brushSizeState.value.squareVisibility) {
            hideBrushSizePanel()
        }
    }

    fun selectTool(selectionKind: SelectionKind) {
        // A locked layer returns before resetSelection, so the existing selection is kept.
        if (selectionKind == SelectionKind.LAYER && currentLayer.value.editLocked) {
            return
        }

        resetSelection()

        // A closed rectangle over the whole surface, with the first point repeated at the end;
        // without a render thread every corner collapses to (0,0).
        val bounds = buildList {
            // Starting position
            add(Offset(0f, 0f))
            // Initial selection setup outline
            add(Offset((surfaceViewHelper.renderThread?.surfaceWidth ?: 0f), 0f))
            add(
                Offset(
                    surfaceViewHelper.renderThread?.surfaceWidth ?: 0f,
                    surfaceViewHelper.renderThread?.surfaceHeight ?: 0f
                )
            )
            add(Offset(0f, surfaceViewHelper.renderThread?.surfaceHeight ?: 0f))
            // Closing the path
            add(Offset(0f, 0f))
        }
        applyLassoPolygon(bounds)

        selectionHelper.setSelectionType(
            brushEventFlow,
            selectionKind
        )
    }

    fun selectShape(shape: SelectionShape) {
        // Choosing the current shape again returns early, so the magic wand session is not
        // cleared.
        if (addImageState.value.shape == shape) return
        magicWandHelper.clearSession()
        selectionHelper.setShape(shape)
    }

    open fun initialize(extras: Bundle, cacheDir: File, vibrator: Vibrator, authtoken: String?) {
        this.authtoken = authtoken
        this.vibrator = vibrator
        origin_from = extras.getString("extra_origin") ?: ""
        extras.getBundle("extra_sketchify_lesson_info")?.let {
            viewModelScope.launch {
                lessonOriginHelper.extras = it
            }
        }
        saveLoadProjectHelper.updateLayes = BrushListHandler(this)
        layersHelper.setEnqueueMergeLayerOp(MergeLayersAction(this))
        surfaceViewHelper.function = SnapshotCallbacks(this, cacheDir)
        surfaceViewHelper.setSurfaceRecreatedCallback(ResetCallback(this))
        onTouchCanvasHelper.onTouch = TouchEventHandler(this)
        onTouchCanvasHelper.setBucketFillHelper(
            BucketFillController(
                layersHelper,
                brushesHelper,
                layersHelper.manager,
                surfaceViewHelper
            )
        )
        // This collector lives as long as viewModelScope; a gradient fill shows in the picker only
        // after strokes were touched, otherwise the picker closes and gradient colors reset.
        onTouchCanvasHelper.getBucketFillHelper()?.let { bucketFillHelper ->
            viewModelScope.launch {
                bucketFillHelper.type.collect { type ->
                    if (type == BucketFillType.GRADIENT) {
                        if (strokesEverTouched()) {
                            colorPickerState.update {
                                it.copy(bucketFillType = BucketFillType.GRADIENT)
                            }
                        } else {
                            hideColorPicker()
                            resetGradientColors?.invoke()
                        }
                    }
                }
            }
        }
        if (saveLoadProjectHelper.isTileProject) {
            val path = extras.getString("extra_zen_stencil_path")
            numberedPalette = extras.getIntArray("extra_zen_palette")

            surfaceViewHelper.setZenLinesPath(path)
            if (path != null) {
                // Keeps showBackOpacity and replaces the other two values with 0.8f and 1f, only
                // when a stencil path was passed.
                _opacityPanelState.update { OpacityPanelState(it.showBackOpacity, 0.8f, 1f) }
            }
            surfaceViewHelper.setTemplateLoadedCallback(
                BrushCanvasBitmapCallback(this)
            )
        }
    }

    fun setSchoolStep(step: Int) {
        schoolModeHelper.setCurrentStep(step)
    }

    open fun stopSchoolMode() {
        schoolModeHelper.nextStep()
    }

    fun finishSketch() {
        Hawk.put("extra_whats_wrong", false)
        // Timestamps shift at most once per view model, and only if the canvas was touched.
        if (onTouchCanvasHelper.isOnceTouched && !streakExtended) {
            streakExtended = true
            streakHelper.shiftTimestamps()
        }
        webSocketHelper.disconnectByUser()
        viewModelScope.launch {
            remoteTimelapseUploader.enqueueAutoUploads(authtoken)
        }
    }

    open fun openTimelapse() {
        // The id is kept so the delayed coroutine stops the same loading indicator it started.
        finishLoadingId = startLoading()

        trackEvent("project_view_timelapse_tapped")
        webSocketHelper.disconnectByUser()

        viewModelScope.launch {
            // The upload enqueue finishes first, then a fixed 1200 ms wait passes before the
            // finish value is published.
            remoteTimelapseUploader.enqueueAutoUploads(authtoken)
            delay(1200)
            stopLoading(finishLoadingId)
            _finishSketch.value = ProjectTypeValue(
                projectId = saveLoadProjectHelper.projectId,
                projectSet = saveLoadProjectHelper.currentLayerSet.value,
                sketchType = saveLoadProjectHelper.isTileProject
            )
        }
    }

    /**
     * For example 1.0f has bits 0x3F800000 and 2.0f has 0x40000000, so position 0x3F80000040000000
     * gives x = 1.0 and y = 2.0.
     */
    fun handleTouch(pressure: Float, size: Float, position: Long) {
        // position packs x in the high 32 bits and y in the low 32 bits
        onTouchCanvasHelper.applyTransform(
            java.lang.Float.intBitsToFloat((position shr 32).toInt()),
            java.lang.Float.intBitsToFloat((position and 0xFFFFFFFFL).toInt()),
            pressure,
            size
        )
    }

    fun renameLayer(index: Int, newLayerName: String) {
        // Renaming ends with -1 rather than null, even when a blank name is dropped without
        // renaming.
        _renamingLayerId.value = -1
        if (newLayerName.isNotBlank()) {
            layersHelper.renameLayer(index, newLayerName)
        }
    }

    fun moveColorPicker(x: Float, y: Float) {
        // Offsets are measured from the surface center: width 1000 and x 600 give offsetX 100.
        val (surfaceWidth, surfaceHeight) = surfaceViewHelper.getEffectiveSurfaceSize()
        colorPickerState.update {
            it.copy(
                offsetX = x - surfaceWidth / 2f,
                offsetY = y - surfaceHeight / 2f
            )
        }
    }

    open fun handleBack() {
        // Back first clears an active selection and stops there; multiplayer sessions finish
        // without the discard alert.
        if (selectionHelper.hasActiveSelection()) {
            viewModelScope.launch {
                clearSelection()
                hideColorPicker()
            }
            return
        }

        if (saveLoadProjectHelper.isMultiplayer()) {
            finishSketch()
            return
        }

        _brushAlertPopupState.update {
            BrushAlertPopupState(
                visibility = true,
                alertType = BrushAlertType.DISCARD_SKETCH
            )
        }
    }

    suspend fun duplicateBrush(brush: BrushV2, suffix: String): Result<BrushV2> {
        val lib = brushLibrary ?: return Result.failure(IllegalStateException("No brush library"))
        // On failure the result is returned unchanged; on success the library reloads using the
        // duplicate's localId and setId.
        return lib.duplicate(brush, suffix).also {
            if (it.isSuccess) {
                loadBrushLibrary(it.getOrThrow().localId, it.getOrThrow().setId)
            }
        }
    }

    fun endSession() {
        analyticsHelper.trackParamEvent(
            "mp_end_session",
            "room_id",
            webSocketHelper.getCurrentRoomId().value
        )
        val cmd = WebSocketGenerator.Room(ended_session_command = "ended")
        webSocketHelper.sendBinary(
            EventJsonCodec.encodeRoomSettings(cmd).toByteString(),
            "end_session"
        )
        Logger2.logDebug("WebSocketHelper", "endSession sent")
    }
}
