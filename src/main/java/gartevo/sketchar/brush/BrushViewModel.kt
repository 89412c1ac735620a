/*
 * Holds the drawing screen's state as StateFlows and Compose state, and forwards the screen's
 * actions to the injected helpers: brushes, layers, renderer surface, touch handler, undo,
 * selection, room connection and lesson steps. The init block plugs callbacks into the room
 * connection so that a room's preview bitmaps reach the renderer. It also starts collectors that
 * keep panel state in step with the helpers' flows. Loading is tracked by ids: startLoading
 * registers an id with its call site, decrementLoading removes it, and isLoading stays true while
 * any id is held. initialize sets the vibrator and the touch, snapshot and bucket-fill callbacks,
 * so it must run before touches or saves reach this class. Brush library changes all end in
 * loadBrushLibrary, which runs one reload at a time.
 */
package gartevo.sketchar.brush

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.orhanobut.hawk.Hawk
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.AppLog
import gartevo.sketchar.base.zip.BrushV2
import gartevo.sketchar.brush.brushes.BrushParams
import gartevo.sketchar.brush.compose.colorpicker.ColorPickerState
import gartevo.sketchar.brush.compose.undo.UndoPopupState
import gartevo.sketchar.brush.compose.zoom.ZoomNavigationState
import gartevo.sketchar.brush.helper.DrawUndoHelper
import gartevo.sketchar.brush.helper.AddImageHelper
import gartevo.sketchar.brush.helper.BaseUndoHelper
import gartevo.sketchar.brush.helper.BrushSettingsHelper
import gartevo.sketchar.brush.helper.BrushesHelper
import gartevo.sketchar.brush.helper.CanvasTouchHandler
import gartevo.sketchar.brush.helper.LayerStack
import gartevo.sketchar.brush.helper.MagicWandHelper
import gartevo.sketchar.brush.helper.RoomConnection
import gartevo.sketchar.brush.helper.requestRoomInfoDelayed
import gartevo.sketchar.brush.helper.SchoolModeHelper
import gartevo.sketchar.brush.helper.SchoolState
import gartevo.sketchar.brush.helper.SketchPlaybackSaver
import gartevo.sketchar.brush.helper.SurfaceViewHelper
import gartevo.sketchar.brush.state.AddImageState
import gartevo.sketchar.brush.state.AddMenuState
import gartevo.sketchar.brush.state.BlendMenuState
import gartevo.sketchar.brush.state.BrushAlertPopupState
import gartevo.sketchar.brush.state.BrushAlertType
import gartevo.sketchar.brush.state.BrushSizeState
import gartevo.sketchar.brush.state.BrushToolState
import gartevo.sketchar.brush.state.BrushTransparencyState
import gartevo.sketchar.brush.state.BrushesPanelState
import gartevo.sketchar.brush.state.ColorPaletteState
import gartevo.sketchar.brush.state.ImageBounds
import gartevo.sketchar.brush.state.LayerMenuState
import gartevo.sketchar.brush.state.OpacityPanelState
import gartevo.sketchar.brush.state.SchoolStepState
import gartevo.sketchar.brush.state.UndoRedoState
import gartevo.sketchar.canvas.BrushSetCatalog
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.multiplayer.state.PreviewPhase
import gartevo.sketchar.multiplayer.state.PreviewState
import gartevo.sketchar.multiplayer.state.RenderStage
import gartevo.sketchar.multiplayer.state.loadingOf
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.streak.StreakHelper
import android.os.Vibrator
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import java.io.File
import kotlin.Pair
import kotlinx.coroutines.Job
import gartevo.sketchar.base.LayerState
import gartevo.sketchar.base.zip.BrushLibraryRepository
import gartevo.sketchar.brush.editor.BrushEditorRequest
import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLES10
import android.opengl.GLES20
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.brush.state.SelectionKind
import gartevo.sketchar.brush.state.SelectionPhase
import gartevo.sketchar.brush.utils.GlLayerMerger
import org.opencv.core.Core
import org.opencv.core.Mat
import gartevo.sketchar.brush.compose.add.intersectLines
import gartevo.sketchar.brush.compose.add.isPointLeftOfEdge
import android.os.Bundle
import gartevo.sketchar.base.BlendMode
import gartevo.sketchar.brush.helper.BucketFillController
import gartevo.sketchar.brush.state.SelectionShape
import gartevo.sketchar.server.service.EventJsonCodec
import gartevo.sketchar.server.service.WebSocketGenerator
import okio.ByteString.Companion.toByteString
import android.graphics.Matrix
import android.view.MotionEvent
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.impl.WorkManagerImpl
import io.sketchar.draw.proto.Events
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.brush.state.ItemSelectionStatus
import gartevo.sketchar.multiplayer.state.MultiplayerState
import gartevo.sketchar.multiplayer.timelapse.MultiplayerTimelapseWorker
import gartevo.sketchar.base.zip.BrushSet
import gartevo.sketchar.base.zip.BrushSettings
import androidx.compose.runtime.MutableState
import gartevo.sketchar.R
import gartevo.sketchar.brush.state.EditTarget
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.withLock
import okio.ByteString.Companion.encodeUtf8
import android.app.Application
import java.io.InputStream
import gartevo.sketchar.brush.helper.PointListDiff
import org.opencv.core.Point
import gartevo.sketchar.brush.brushesv2.engine.BezierNode
import okio.ByteString
import android.graphics.Color as AndroidColor
import android.graphics.BitmapFactory
import androidx.compose.ui.unit.IntOffset
import java.util.concurrent.atomic.AtomicBoolean
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.brush.helper.UndoActionType
import gartevo.sketchar.events.SketchifyEventLogger
import kotlinx.coroutines.flow.filter

/**
 * Holds the brush screen's state: the panels, layers, brushes, colours, loading and room state of
 * the canvas, and the actions the screen sends to the helpers.
 */
open class BrushViewModel(
    val analyticsHelper: AnalyticsTracker,
    val schoolModeHelper: SchoolModeHelper,
    @get:JvmName("saveLoadProjectHelper") val saveLoadProjectHelper: SketchPlaybackSaver,
    val brushesHelper: BrushesHelper,
    @get:JvmName("surfaceViewHelper") val surfaceViewHelper: SurfaceViewHelper,
    val onTouchCanvasHelper: CanvasTouchHandler,
    internal val undoHelper: BaseUndoHelper,
    val layersHelper: LayerStack,
    @get:JvmName("settingsHelper") val settingsHelper: BrushSettingsHelper,
    internal val streakHelper: StreakHelper,
    val selectionHelper: AddImageHelper,
    val webSocketHelper: RoomConnection,
    internal val screenSize: Pair<Int, Int>,
    private val sketchARApiKotlin: SketchARApiKotlin
) : ViewModel() {
    companion object {
        /**
         * Used by startLoading and decrementLoading to tag each loading id with the place that
         * opened or closed it, so the SnapshotTracker log can pair them.
         */
        @JvmStatic
        fun currentCallSite(): String {
            // Index 4 counts from the top of the getStackTrace array, which includes the
            // getStackTrace frame itself. A shallower stack yields "unknown". The output looks
            // like "BrushViewModel.saveProject(BrushViewModel.kt:97)", with "?" when the file name is missing.
            val stack = Thread.currentThread().stackTrace
            // frame 4 is taken as the caller's call site
            val caller = stack.getOrNull(4)
            return if (caller != null)
                "${caller.className.substringAfterLast('.')}.${caller.methodName}(${caller.fileName ?: "?"}:${caller.lineNumber})"
            else
                "unknown"
        }

        const val BRUSH_SETTINGS_ANNOTATIONS = "brush_setting_annotations"
        const val BRUSH_SETTINGS_DARKMODE = "brush_setting_darkmode"
        const val BRUSH_SETTINGS_GRID = "brush_setting_grid"
        const val COLORING_NUMBERS_OPACITY = 0.8f

        const val POPUP_MENU_ELEMENT_PADDING = 12
        const val POPUP_MENU_ELEMENT_HEIGHT = 44
        const val POPUP_MENU_ELEMENT_WIDTH = 170
        const val POPUP_MENU_TO_INSTRUMENT_PANEL_PADDING = 16
    
        /**
         * Brush name that loadBrushLibrary falls back to when no requested brush matches and the
         * helper reports that its brush list changed.
         */
        private const val DEFAULT_BRUSH_ID = "Pencil 2B"
    }

    /**
     * The helper's own list object, not a copy, so a change made through either reference shows in
     * both.
     */
    val brushesSelectedList: SnapshotStateList<BrushV2> = brushesHelper.brushesSelectedList

    /**
     * A read-only view of the selection helper's flow. The collector in init turns its phase and
     * points into the renderer's lasso mode and mask.
     */
    val addImageState: StateFlow<AddImageState> = selectionHelper.getAddImageState().asStateFlow()

    /**
     * The picker starts hidden at offset zero with color -1. A collector in init copies every
     * color written here into _brushColor, so opening the picker through setColorPickerType also
     * resets the brush color to the color it opens with.
     */
    val colorPickerState = MutableStateFlow(ColorPickerState(0f, 0f, -1, false))

    /**
     * Paired with the undo helper's state in UndoPanelStateTransform to build undoPanelState. It
     * is internal so that other classes in the module can switch it.
     */
    internal val _bucketActive = MutableStateFlow(false)

    /**
     * Combines the undo helper's panel state with bucket activity. Sharing is Eagerly so a value
     * exists before the UI subscribes, with undo and redo both off until then.
     */
    val undoPanelState = combine(undoHelper.undoPanelState, _bucketActive) { undo, bucket -> UndoPanelStateTransform()(undo ?: UndoRedoState(), bucket) }
        .stateIn(viewModelScope, started = SharingStarted.Eagerly, UndoRedoState(
                undoVisible = false,
                redoVisible = false,
            )
        )

    /**
     * Collected in init: each non-null brush copies its intensity into the transparency state and
     * its weight into the size state.
     */
    var currentBrush: StateFlow<BrushParams?> = brushesHelper.currentBrush.asStateFlow()

    /**
     * Starts at the brand blue. It is written by the color-picker collector. brushColor is
     * collected to update the smudge strength while the bucket tool is selected.
     */
    internal val _brushColor = MutableStateFlow(SketcharColors.sketcharARBlueColor.toArgb())

    val brushColor: StateFlow<Int> = _brushColor.asStateFlow()

    /**
     * The save helper's flow itself. confirmColorPalette writes the background color into the same
     * backing flow (backGroundColor_), and the change reaches BackgroundColorCollector through
     * this reference.
     */
    var backGroundColor: StateFlow<Int> = saveLoadProjectHelper.backGroundColor_

    /**
     * Set from the "extra_origin" extra in initialize. Analytics use it as content_type and as the
     * last fallback content id, and a value of "project" makes shouldPublishDrawing true at once.
     */
    internal var origin_from: String? = ""

    private val _smudgeStrengthState = MutableStateFlow<Float?>(null)

    val smudgeStrengthState = _smudgeStrengthState

    /**
     * Compose state, so assigning a new BrushToolState recomposes the tool panel. The
     * tool-switching methods build a fresh state and carry paletteColor over from the old one.
     */
    var panelState by mutableStateOf(BrushToolState(paletteColor = SketcharColors.sketcharARBlueColor))

    var layersPanelVisibility by mutableStateOf(false)

    /**
     * Only the helper's normal layers. allLayersState holds the full list, including the slot with
     * id -1 that getLayerBitmaps looks up in multiplayer.
     */
    val layersState = layersHelper.normalLayersState

    val allLayersState = layersHelper.layersState

    /**
     * currentLayer and currentLayerState are the same helper flow under two names.
     */
    val currentLayer = layersHelper.currentLayer

    val currentLayerState = layersHelper.currentLayer

    /**
     * Replaced by setInstrumentPanelCoords, which unpacks a packed size into the bounds' offset.
     */
    var instrumentPanelCoords by mutableStateOf(ImageBounds())

    var topPanelBottomDp by mutableStateOf(0)

    private val _layerMenuState = MutableStateFlow(LayerMenuState())

    val layerMenuState: StateFlow<LayerMenuState> = _layerMenuState.asStateFlow()

    private val _blendMenuState = MutableStateFlow(BlendMenuState())

    val blendMenuState: StateFlow<BlendMenuState> = _blendMenuState.asStateFlow()

    /**
     * -1 means no layer is being renamed. startRenamingLayer stores the current layer's id, and
     * renameLayer resets it to -1 whatever the new name is.
     */
    private val _renamingLayerId = MutableStateFlow(-1)

    val renamingLayerId: StateFlow<Int> = _renamingLayerId.asStateFlow()

    val undoPopupFlow: StateFlow<UndoPopupState?> = undoHelper.undoPopupFlow

    /**
     * Opacity of the template lines panel, collected in init by OpacityTemplateCollector.
     * initialize presets its values for tile projects with a stencil path.
     */
    private val _opacityPanelState = MutableStateFlow(OpacityPanelState())

    val opacityPanelState: StateFlow<OpacityPanelState> = _opacityPanelState.asStateFlow()

    /**
     * Opacity panel of the current layer, collected by OpacityLayerCollector.
     * openLayerOpacityPanel fills it, and hideOpacityLayerPanel commits the change.
     */
    private val _opacityLayerPanelState = MutableStateFlow(OpacityPanelState())

    val opacityLayerPanelState: StateFlow<OpacityPanelState> = _opacityLayerPanelState.asStateFlow()

    private val _colorPalettePanelState = MutableStateFlow(ColorPaletteState())

    val colorPalettePanelState: StateFlow<ColorPaletteState> = _colorPalettePanelState.asStateFlow()

    /**
     * The getter calls the open getSchoolStepsState on each read, so a subclass override takes
     * effect whenever the flow is read.
     */
    @get:JvmName("schoolStepsState") val schoolStepsState: StateFlow<SchoolStepState> get() = getSchoolStepsState()

    val schoolState: StateFlow<SchoolState> = schoolModeHelper.currentSchoolState

    /**
     * Positional order as in hideBrushSizePanel: slider fraction 0.5, size 2 px, real size 2,
     * square hidden. The currentBrush collector overwrites the size values once a brush arrives.
     */
    internal val _brushSizeState = MutableStateFlow(BrushSizeState(0.5f, 2.0f, 2.0f, false))

    val brushSizeState: StateFlow<BrushSizeState> = _brushSizeState.asStateFlow()

    /**
     * Alpha 0.5 with the preview square hidden until the currentBrush collector or
     * setBrushTransparency writes it.
     */
    internal val _brushTransparencyState = MutableStateFlow(BrushTransparencyState(0.5f, false))

    val brushTransparencyState: StateFlow<BrushTransparencyState> = _brushTransparencyState.asStateFlow()

    internal val _zoomNavigationState = MutableStateFlow(ZoomNavigationState())

    val zoomNavigationState: StateFlow<ZoomNavigationState> = _zoomNavigationState.asStateFlow()

    /**
     * Starts with the helper's current brush settings and the first catalog set selected, or null
     * if the catalog is empty. loadBrushLibrary later replaces the sets with user sets followed by
     * the bundled ones.
     */
    internal val _brushesPanelState = MutableStateFlow(BrushesPanelState(
        selectedBrush = brushesHelper.getCurrentBrushSettings(),
        visibility = false,
        selectedCategory = 0,
        sets = BrushSetCatalog.getBrushSets(),
        selectedSet = BrushSetCatalog.getBrushSets().getOrNull(0)
    ))

    val brushesPanelState: StateFlow<BrushesPanelState> = _brushesPanelState.asStateFlow()

    /**
     * Hidden at start. The type only matters once visibility is true, and handleAlertAction and
     * dismissBrushAlert branch on it.
     */
    internal val _brushAlertPopupState = MutableStateFlow(BrushAlertPopupState(
        visibility = false,
        type = BrushAlertType.DISCARD_SKETCH
    ))

    @get:JvmName("brushAlertPopupState") val brushAlertPopupState: StateFlow<BrushAlertPopupState> = _brushAlertPopupState.asStateFlow()

    /**
     * The add menu starts hidden. openAddMenu shows it, and dismissPanels and startAddImage hide
     * it.
     */
    internal val _addMenuState = MutableStateFlow(AddMenuState(false))

    val addMenuState: StateFlow<AddMenuState> = _addMenuState.asStateFlow()

    internal val _activeStrokes = MutableStateFlow<List<ActiveStroke>>(emptyList())

    @get:JvmName("activeStrokes") val activeStrokes: StateFlow<List<ActiveStroke>> = _activeStrokes.asStateFlow()

    /**
     * A plain MutableSharedFlow with no replay or buffer, so emit suspends until the init
     * collector takes the event. Events sent before that collector starts are dropped.
     */
    val brushEventFlow = MutableSharedFlow<ViewEffect>()

    /**
     * Maps each open loading id to the call site that opened it. It is concurrent because ids are
     * opened on Dispatchers.Default during init and from the main thread elsewhere.
     */
    internal val _loadingIds = ConcurrentHashMap<Int, String>()

    /**
     * incrementAndGet starts at 1, so id 0 is never issued. finishLoadingId and
     * brushEventLoadingId start at 0, and closing them before any start only logs "NOT FOUND".
     */
    private val _loadingIdGenerator = AtomicInteger(0)

    /**
     * Always set to the size of _loadingIds rather than counted up or down, so it cannot drift
     * from the map.
     */
    val _loadingCounter = MutableStateFlow(0)

    /**
     * In multiplayer the flag is also true while the room preview is still loading. For example, a
     * count of 0 with a LoadingPreview status still reads true. Both variants start false and only
     * compute while subscribed.
     */
    val isLoading: StateFlow<Boolean> = if (saveLoadProjectHelper.isMultiplayer) {
        combine(_loadingCounter, webSocketHelper.websocketStatus) { count, status ->
            count > 0 || status.loadingOf() is PreviewState.LoadingPreview
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            false
        )
    } else {
        _loadingCounter.map { it > 0 }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            false
        )
    }

    /**
     * 120,000 ms, the threshold of isLongEnoughToRate.
     */
    private val LONG_ENOUGH_TO_RATE = 2 * 60 * 1000

    /**
     * 300,000 ms, the threshold of hasDrawnLongEnough.
     */
    private val LONG_ENOUGH_TO_ACT_SCORE = 5 * 60 * 1000

    /**
     * 60,000 ms, one of the two conditions of shouldPublishDrawing.
     */
    private val LONG_ENOUGH_TO_PUBLISH = 60 * 1000

    /**
     * Taken when the view model is built. All the "long enough" checks and the summary length in
     * onCleared measure from here.
     */
    internal val startDrawingTs = System.currentTimeMillis()

    /**
     * Delay after which showZoomNavigation hides the navigator again, unless another transform
     * restarts the timer first.
     */
    internal val zoomNavHideDelayMs = 3000L

    private val _numbersStripVisible = MutableStateFlow(false)

    val numbersStripVisible: StateFlow<Boolean> = _numbersStripVisible.asStateFlow()

    /**
     * null while no brush editor is open. openBrushEditor and openNewBrushEditor set a request,
     * and clearBrushEditor removes it.
     */
    private val _brushEditorState = MutableStateFlow<BrushEditorRequest?>(null)

    val brushEditorState: StateFlow<BrushEditorRequest?> = _brushEditorState.asStateFlow()

    /**
     * Makes concurrent loadBrushLibrary calls run one after another, so two reloads never
     * interleave their updates of the sets and the selection.
     */
    private val libraryReloadMutex = Mutex()

    internal val exitSaveLimitMs = 30000L

    internal val exitSaveAfterRenderGoneMs = 5000L

    /**
     * These shared flows have no replay, so a value emitted while nothing is collecting is lost.
     */
    val shouldShowFeedBack = MutableSharedFlow<Boolean>()

    val shouldShowResult = MutableSharedFlow<Pair<Boolean, String?>>()

    val shouldClose = MutableSharedFlow<Boolean>()

    /** true once the save-or-discard alert was accepted (DiscardSaveAction); the lesson screen then finishes. */
    val alertAcceptedFlow = MutableSharedFlow<Boolean>()

    /**
     * Passed to the selection helper's preparePhotoIfNeeded, which receives this flow as the
     * channel for its SelectionAction events.
     */
    val shouldPreparePhoto = MutableSharedFlow<SelectionAction>()

    /**
     * Built on first use. The lambda reads bucketFillHelper at call time, so the helper sees the
     * controller that initialize installs after construction.
     */
    internal val magicWandHelper by lazy {
        MagicWandHelper(layersHelper, surfaceViewHelper) { onTouchCanvasHelper.bucketFillHelper }
    }

    internal val _userNotification = MutableStateFlow<UserNotification?>(null)

    val userNotification: StateFlow<UserNotification?> = _userNotification.asStateFlow()

    private val _showParticipantsList = MutableStateFlow(false)

    val showParticipantsList: StateFlow<Boolean> = _showParticipantsList.asStateFlow()

    private val _showEditRoom = MutableStateFlow(false)

    val showEditRoom: StateFlow<Boolean> = _showEditRoom.asStateFlow()

    internal val _isTimelapseLoading = MutableStateFlow(false)

    val isTimelapseLoading: StateFlow<Boolean> = _isTimelapseLoading.asStateFlow()

    internal val _timelapseProgress = MutableStateFlow(0)

    val timelapseProgress: StateFlow<Int> = _timelapseProgress.asStateFlow()

    private val _timelapseReady = MutableSharedFlow<File>()

    val timelapseReady = _timelapseReady

    internal val _isShareImageLoading = MutableStateFlow(false)

    val isShareImageLoading: StateFlow<Boolean> = _isShareImageLoading.asStateFlow()

    private val _shareImageProgress = MutableStateFlow(0)

    val shareImageProgress: StateFlow<Int> = _shareImageProgress.asStateFlow()

    /**
     * Stays 0 until onResume reconnects a multiplayer room. onCleared logs a session end only when
     * it is above 0.
     */
    private var multiplayerSessionStartTs: Long = 0L

    internal var brushEventLoadingId = 0

    /**
     * Set by initialize. Calling vibrate before then throws, because the lateinit property is
     * still unset.
     */
    lateinit var vibrator: Vibrator

    fun vibrate() = gartevo.sketchar.shared.ActivityHelper.vibrate(vibrator)

    /**
     * Pre-incremented for each editor request, so ids start at 1. saveBrushFromEditor compares ids
     * to update only the request it was saving for.
     */
    private var brushEditorCounter = 0

    internal var numberedColorPicked = false

    // Palette of the numbered project
    internal var numberedPalette: IntArray? = null

    /**
     * Set by finishSketch on its first run after a touch, so the streak timestamps shift at most
     * once per screen.
     */
    internal var streakExtended = false

    private var authtoken: String? = null

    /**
     * One job serves both the size and the transparency auto-hide. Changing the size cancels a
     * pending transparency hide, and the other way round.
     */
    private var hideBrushSizePanelJob: Job? = null

    /**
     * Cancelled on each showZoomNavigation, so only the last transform's timer can hide the
     * navigator.
     */
    private var zoomNavHideJob: kotlinx.coroutines.Job? = null

    internal var projectLoadedOnce = false

    /**
     * Read from Hawk in init and changed through setMessageShown. markHintShown persists only the
     * true value.
     */
    internal var messageShown = false

    internal var userNotificationClearJob: Job? = null

    /**
     * Set through setBrushLibrary. The library operations below read it first.
     */
    internal lateinit var brushLibrary: BrushLibraryRepository

    /**
     * Written by requestWandIndex from the UI and consumed by setWandThresholdCoroutine. It is
     * volatile so the consuming coroutine sees the latest index.
     */
    @Volatile
    internal var pendingWandIndex: Int? = null

    private var wandJob: kotlinx.coroutines.Job? = null

    /**
     * Holds the flipped full preview from the setStoreFullPreview callback until startRendering
     * hands it to the layer manager and clears it.
     */
    private var fullPreviewBitmap: android.graphics.Bitmap? = null

    /**
     * Loading id opened by openTimelapse and closed by finishLoading.
     */
    internal var finishLoadingId = 0

    // Each of the following falls back to a constant flow when no bucket-fill helper is active
    val touchCanvasFlow: StateFlow<Boolean>
        get() {
            // Without a bucket-fill helper, each read returns a new flow. A collector started then
            // keeps the fallback value even after a helper is set.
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

    /**
     * Gives callers write access to the same flow that brushColor exposes read-only.
     */
    val mutableBrushColor: MutableStateFlow<Int>
        get() = _brushColor


    init {
        // Debug builds only: a watcher coroutine bound to this view model's scope.
        if (BaseApplication.DEBUG) {
            viewModelScope.launch {
                StuckLoaderWatcher(this@BrushViewModel)
            }
        }

        (undoHelper as? DrawUndoHelper)?.onLassoFrame = ::showLassoFrameAfterUndo

        // === ВНЕДРЯЕМ КОЛЛБЭКИ В MULTIPLAYER HELPER ===
        webSocketHelper.waitForRenderReady = {
            while (surfaceViewHelper.renderThread?.layerStates.isNullOrEmpty()) {
                // Polls every 50 ms until the render thread exists and has layer states, so room
                // data waits for the renderer to be ready.
                delay(50)
            }
        }

        // Receives the thumbnail preview. A second thumbnail after ThumbLoaded is ignored.
        // Otherwise the bitmap is flipped and uploaded on the draw thread, and the loading state
        // moves to ThumbLoaded.
        webSocketHelper.loadPreviewToLayer = setLoadPreviewToLayer@{ bitmap: Bitmap ->
            val currentState = webSocketHelper.websocketStatus.value.loadingOf()

            if (currentState is PreviewState.ThumbLoaded) {
                AppLog.d("ThumbMode", "loadPreviewToLayer skipped \u2014 already ThumbLoaded")
                return@setLoadPreviewToLayer
            }
            val flipped = flipBitmapVertically(bitmap)
            surfaceViewHelper.renderThread?.let { renderThread ->
                renderThread.drawThreadHandler.post { renderThread.loadPreviewBitmap(flipped) }
            }

            // Keeps the render stage already reached while the preview was loading. Any other
            // state starts from WaitingStart.
            val snapshot = if (currentState is PreviewState.LoadingPreview) {
                currentState.snapshot
            } else {
                RenderStage.WaitingStart
            }

            // If the full preview arrived first, the thumbnail state is recorded as FullReady
            // straight away.
            val newPhase = if (fullPreviewBitmap != null) PreviewPhase.FullReady else PreviewPhase.ThumbReady
            webSocketHelper.updateLoadingState(PreviewState.ThumbLoaded(newPhase, snapshot))

            AppLog.d("ThumbMode", "Thumb \u2192 GL texture")

            // Rendering needs both the full preview and the end of the snapshot. For example, with
            // the full preview stored and the snapshot Ended, this thumbnail starts it. Otherwise
            // setStoreFullPreview or triggerRendering starts it later.
            if (newPhase == PreviewPhase.FullReady && snapshot == RenderStage.Ended) {
                startRendering()
            }
        }

        // Stores the full preview flipped, and marks the current loading state FullReady whether
        // or not the thumbnail came first. Rendering starts here only when the snapshot has
        // already ended.
        webSocketHelper.setStoreFullPreview { bitmap ->
            fullPreviewBitmap = flipBitmapVertically(bitmap)
            AppLog.d("ThumbMode", "Full preview stored")

            val currentState = webSocketHelper.websocketStatus.value.loadingOf()
            if (currentState is PreviewState.ThumbLoaded) {
                webSocketHelper.updateLoadingState(currentState.copy(preview = PreviewPhase.FullReady))
                if (currentState.snapshot == RenderStage.Ended) {
                    startRendering()
                }
            } else if (currentState is PreviewState.LoadingPreview) {
                webSocketHelper.updateLoadingState(currentState.copy(preview = PreviewPhase.FullReady))
                if (currentState.snapshot == RenderStage.Ended) {
                    startRendering()
                }
            }
        }

        // startRendering returns at once while no full preview is stored, so an early trigger does
        // nothing.
        webSocketHelper.triggerRendering = {
            startRendering()
        }
        // =============================================

        viewModelScope.launch {
            surfaceViewHelper.transformChanged.collect {
                // Any canvas transform shows the zoom navigator (while zoomed in) and restarts its
                // hide timer.
                showZoomNavigation()
            }
        }

        // Each layer-list change refreshes the navigator's thumbnails and hands the whole list to
        // the renderer.
        viewModelScope.launch { allLayersState.collect {
            refreshZoomNavigation()
            // the renderer draws the canvas's layers and reads each back to be saved
            surfaceViewHelper.loadLayers(it)
        } }

        // Connection errors and kicks are only watched in a multiplayer room. Room user events are
        // collected in every mode.
        if (saveLoadProjectHelper.isMultiplayer) {
            viewModelScope.launch {
                webSocketHelper.connectionErrorFlow.collect(ConnectionErrorCollector(this@BrushViewModel))
            }

            viewModelScope.launch {
                webSocketHelper.websocketStatus.collect(MultiplayerKickFlowCollector(this@BrushViewModel))
            }
        }

        viewModelScope.launch {
            webSocketHelper.userEventFlow.collect(RoomEventCollector(this@BrushViewModel))
        }

        viewModelScope.launch {
            opacityPanelState.collect(OpacityTemplateCollector(this@BrushViewModel))
        }

        viewModelScope.launch {
            opacityLayerPanelState.collect(OpacityLayerCollector(this@BrushViewModel))
        }

        viewModelScope.launch {
            colorPickerState.collect { state ->
                val newColor = state.color

                _brushColor.value = newColor
            }
        }

        // In a lesson each step's picture becomes the template (none on the last step), and outside
        // exams the step's instrument becomes the brush. Outside a lesson there is no step.
        viewModelScope.launch {
            schoolState.collect { state ->
                if (state.currentStep < 0) return@collect
                // The step picture is decoded mutable and not premultiplied. decodeItemBitmap
                // returns null on the last step, which sets no template bitmap.
                surfaceViewHelper.setNewLayerBitmap(decodeItemBitmap(state, BitmapFactory.Options().apply { inMutable = true; inPremultiplied = false }))
                // Exams leave the brush as the user chose it. In other lessons the step's
                // instrument selects a brush by its server id.
                if (!saveLoadProjectHelper.isExamLesson) state.instrument?.let { brushesHelper.selectBrushByServerId(it, BrushSelectionHandler(this@BrushViewModel)) }
            }
        }

        viewModelScope.launch {
            currentBrush.collect {
                val brush = it ?: return@collect
                _brushTransparencyState.update { oldState -> oldState.copy(brushAlpha = brush.intensity) }
                // The size slider shows the weight's place in the brush's min..max range.
                val range = brush.maxWeight - brush.minWeight
                // Example: min 1, max 11, weight 6 gives (6 − 1) / 10 = 0.5. With a zero or
                // negative range the old fraction stays, which also avoids dividing by zero.
                _brushSizeState.update { oldState -> oldState.copy(sliderFraction = if (range > 0) ((brush.weight - brush.minWeight) / range).coerceIn(0f, 1f) else oldState.sliderFraction, brushSizePx = brush.weight, brushSizeReal = brush.weight) }
            }
        }

        viewModelScope.launch {
            brushColor.collect { color ->

                if (panelState.toolPanelState.any { it == BrushToolState.Tool.BUCKET to ItemSelectionStatus.SELECTED }) {
                    // Only while the bucket tool is selected. The color's luminance, clamped to
                    // 0..1, becomes the smudge strength value; a black brush gives 0.
                    // setSmudgeStrength clamps to 0.8..1 instead.
                    _smudgeStrengthState.value = Color(color).luminance()
                        .coerceIn(0f, 1f)
                }
            }
        }

        viewModelScope.launch {
            backGroundColor.collect(BackgroundColorCollector(this@BrushViewModel))
        }

        viewModelScope.launch {
            // The comparison with true also skips null events.
            onTouchCanvasHelper.listener.vibrationEvents.collect { shouldVibrate ->
                if (shouldVibrate == true) vibrate()
            }
        }

        viewModelScope.launch {
            schoolModeHelper._currentStep.collect(HintMessageCollector(this@BrushViewModel))
        }

        viewModelScope.launch {
            settingsHelper.settingsState.collect(DrawStateCollector(this@BrushViewModel))
        }

        viewModelScope.launch {
            addImageState.collect { state ->
                // The renderer is in lasso mode while a selection is held or moved; once it is
                // cancelled, ended or put away, lasso mode and the mask are dropped.
                val renderer = surfaceViewHelper.renderThread
                when (state.selectionState) {
                    SelectionPhase.SELECTED, SelectionPhase.MOVING -> renderer?.lassoMode = true
                    SelectionPhase.CANCELLED, SelectionPhase.NONE, SelectionPhase.SELECTED_AWAY ->
                        if (renderer?.lassoMode == true) { renderer.lassoMode = false; surfaceViewHelper.clearSelection() }
                    else -> {}
                }
                // A new outline on screen: its points in texture pixels become mask and selection.
                val screenPoints = state.selectionPoints.orEmpty()
                // Outline points on screen with no image coordinates yet: the points are mapped
                // once to surface pixels, then handed to both the renderer mask and the selection.
                if (screenPoints.isNotEmpty() && state.selectionImageCoord.isNullOrEmpty()) {
                    val cvPoints = screenPoints.map { val (x, y) = surfaceViewHelper.mapToSurface(it.x, it.y); Point(x.toDouble(), y.toDouble()) }
                    surfaceViewHelper.setMaskVertices(ArrayList(cvPoints))
                    selectionHelper.setSelection(cvPoints)
                } else if (screenPoints.isEmpty() && state.selectionImageCoord.isNullOrEmpty()) {
                    surfaceViewHelper.clearSelection()
                }
            }
        }

        viewModelScope.launch {
            brushEventFlow.collect {
                // Layer textures, cut-outs and their errors are handled by the selection helper,
                // which may answer on the same flow.
                selectionHelper.handleBrushEvent(it, brushEventFlow)
            }
        }

        // Default false: the hint counts as unseen until markHintShown(true) has stored the key.
        messageShown = Hawk.get(BrushConstants.hintShownInLessons, false)

        // One loading id covers both helper initialization and preloading, so the loader stays up
        // until both are done.
        viewModelScope.launch(Dispatchers.Default) {
            val lId = startLoading()
            val t0 = System.currentTimeMillis()
            // initialize runs only once and is called on Dispatchers.Default so it stays off the
            // main thread.
            if (!brushesHelper.isInitialized) {
                AppLog.d("RtInitDebug", "VM BrushesHelper.initSync START thread=${Thread.currentThread().name}")
                brushesHelper.initialize()
                AppLog.d("RtInitDebug", "VM BrushesHelper.initSync END dt=${System.currentTimeMillis() - t0}ms thread=${Thread.currentThread().name}")
            }

            // A new project, or one not loading a saved project, starts with the "Pencil 2B"
            // brush, the same name as DEFAULT_BRUSH_ID.
            if (!saveLoadProjectHelper.isProjectLoading || saveLoadProjectHelper.isNewProject) {
                applyBrushSet("Pencil 2B", BrushChosenHandler(this@BrushViewModel))
            }

            AppLog.d("RtInitDebug", "VM preloadBrushes START thread=${Thread.currentThread().name}")
            brushesHelper.preload()
            AppLog.d("RtInitDebug", "VM preloadBrushes END took=${System.currentTimeMillis() - t0}ms thread=${Thread.currentThread().name}")

            decrementLoading(lId)
        }

        // Raised at construction, so the update-required alert is already showing when the screen
        // first draws.
        if (schoolModeHelper.isBrushUnsupported) {
            viewModelScope.launch {
                _brushAlertPopupState.emit(BrushAlertPopupState(
                    visibility = true,
                    type = BrushAlertType.BRUSH_IS_NOT_SUPPORTED_UPDATE_REQUIRED
                ))
            }
        }
    }

    /**
     * Type of the events carried on shouldPreparePhoto.
     */
    enum class SelectionAction {
        DESELECT,
        AWAY
    }

    data class UserNotification(
        val displayName: String,
        val role: String
    )

    /**
     * timestamp defaults to the time the value is built, not to the time the stroke started.
     */
    data class ActiveStroke(
        val userId: Long,
        val screenX: Float,
        val screenY: Float,
        val canvasPoints: List<BezierNode> = emptyList(),
        val timestamp: Long = System.currentTimeMillis()
    )

    // ── CoLOR PICKER ──────────────────────────────────────────────────────────────────

    internal fun setPickerColorRgb(r: Int, g: Int, b: Int) {
        /**
         * Alpha is always 255. Through the color-picker collector the new color also becomes the
         * brush color.
         */
        colorPickerState.update { it.copy(color = android.graphics.Color.argb(255, r, g, b)) }
    }

    /**
     * True once more than 120,000 ms have passed since the view model was built.
     */
    internal fun isLongEnoughToRate() = System.currentTimeMillis() - startDrawingTs > LONG_ENOUGH_TO_RATE

    /**
     * Makes GL calls, so it has to run on the draw thread; shareResultImage posts it there. It
     * binds the render thread's framebuffer at texture size, clears it and draws all layers. It
     * then reads them into one Mat, flipped vertically by Core.flip with code 0. With no render
     * thread the Mat is null, and ShareMultiplayerResultCoroutine still runs on IO.
     */
    private fun captureCanvas(context: Context) {
        val renderThread = surfaceViewHelper.renderThread
        val mat = if (renderThread != null) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, renderThread.framebufferId)
            GLES10.glViewport(0, 0, renderThread.textureWidth, renderThread.textureHeight)
            ClearScreenTask(0).run()
            renderThread.drawLayers()
            renderThread.readLayersMat(renderThread.layerStates.size, true)?.also { Core.flip(it, it, 0) }
        } else {
            null
        }
        viewModelScope.launch(Dispatchers.IO) {
            ShareMultiplayerResultCoroutine(mat, context, this@BrushViewModel).invokeSuspend()
        }
    }

    internal fun startBucketFill() {
        // Always MODE_ZENDRAW, whatever getEditorMode would return. The palette color is carried
        // over twice, through the constructor and again in also.
        panelState = BrushToolState(
            tool         = BrushToolState.Tool.BUCKET,
            mode         = BrushToolState.Mode.MODE_ZENDRAW,
            paletteColor = panelState.paletteColor,
        ).also { current ->
            current.paletteColor = panelState.paletteColor
        }
        onTouchCanvasHelper.setBucketMode(true)
    }

    /**
     * Refreshes the navigator's metadata and thumbnails but keeps its current visibility, so a
     * layer edit neither shows nor hides it.
     */
    private fun refreshZoomNavigation() {
        val navMeta = surfaceViewHelper.zoomNavigationState() ?: return
        _zoomNavigationState.value = navMeta.copy(
            visible = _zoomNavigationState.value.visible,
            layerThumbs = getLayerBitmaps()
        )
    }

    private fun showZoomNavigation() {
        val navMeta = surfaceViewHelper.zoomNavigationState() ?: return
        // The helper's metadata decides visibility. A visible navigator is shown and a 3000 ms
        // hide is scheduled, and each new transform cancels the previous hide. Otherwise it is
        // hidden at once.
        val wasVisible = navMeta.visible
        // Отменяем предыдущий запланированный скрыватель, если он есть
        zoomNavHideJob?.cancel()

        if (wasVisible) {
            _zoomNavigationState.value = navMeta.copy(visible = true, layerThumbs = getLayerBitmaps())
            zoomNavHideJob = viewModelScope.launch {
                delay(zoomNavHideDelayMs)
                _zoomNavigationState.value = _zoomNavigationState.value.copy(
                    visible = false,
                    layerThumbs = getLayerBitmaps(),
                )
            }
        } else {
            _zoomNavigationState.value = navMeta.copy(visible = false, layerThumbs = getLayerBitmaps()) }
    }

    /**
     * Pairs the rendered layer Mats with the layers shown in the UI, in list order.
     */
    internal fun pairMatsWithLayers(
        mats: List<Mat>,
    ): ArrayList<Pair<Mat, LayerState>> {
        val layers = layersState.value
        if (layers.isEmpty()) return ArrayList()
        // zip stops at the shorter list. For example, 3 Mats and 2 layers give 2 pairs and log a
        // warning. An empty layer list returns an empty list before any warning.
        if (layers.size != mats.size) {
            TimberLogger.logWarning(
                "CanvasPerf",
                "слоёв в кадре ${mats.size}, а в интерфейсе ${layers.size} — сохраняю общие ${minOf(layers.size, mats.size)}",
            )
        }
        return mats.zip(layers).mapTo(ArrayList()) { (mat, layer) -> Pair(mat, layer) }
    }

    /**
     * Polls every 50 ms until the renderer leaves lasso mode. It returns at once when there is no
     * render thread.
     */
    internal suspend fun waitLassoBaked() {
        while (surfaceViewHelper.renderThread?.lassoMode == true) {
            delay(50L)
        }
    }

    /**
     * Installed as DrawUndoHelper's onLassoFrame in init. It acts only when a lasso selection has
     * been put away. It maps the undone surface points back to the screen, clips them into a new
     * lasso polygon and marks the selection put away again.
     */
    internal fun showLassoFrameAfterUndo(points: List<org.opencv.core.Point>) {
        val state = addImageState.value
        if (state.isLayer == SelectionKind.LASSO && state.selectionState == SelectionPhase.SELECTED_AWAY) {
            resetSelection()
            val offsets = points.map { point ->
                val (x, y) = surfaceViewHelper.mapFromSurface(point.x.toFloat(), point.y.toFloat())
                Offset(x, y)
            }
            applyLassoPath(offsets)
            clearSelection()
        }
    }

    private fun startRendering() {
        // Nothing happens until the full preview is stored. The bitmap is read into a local so
        // that clearing the field at 815 does not affect this call.
        val fullPreviewBitmap = fullPreviewBitmap ?: return
        TimberLogger.logDebug("ThumbMode", "startRendering")
        // The bitmap is stored with the layer manager, and the resulting id goes to the background
        // layer.
        val bitmapId = layersHelper.manager.storeBitmap(fullPreviewBitmap)
        val width = fullPreviewBitmap.width
        TimberLogger.logDebug("ThumbMode", "startRendering: preview bitmapId=$bitmapId ${width}x${fullPreviewBitmap.height}")
        // The full preview becomes the picture of the background slot (id -1).
        layersHelper.layersState.update { layers ->
            layers.map { layer ->
                if (layer.id == -1) {
                    TimberLogger.logDebug("ThumbMode", "startRendering: saved layer ${layer.id} → $bitmapId")
                    layer.copy(bitmapId = bitmapId)
                } else {
                    layer
                }
            }
        }
        // Cleared so that a second trigger returns at once instead of storing the preview twice.
        this.fullPreviewBitmap = null
        val preview = webSocketHelper.websocketStatus.value.loadingOf()
        // Only the previews that carry a render stage move to Rendering; any other state is left
        // unchanged.
        if (preview is PreviewState.LoadingPreview) {
            webSocketHelper.updateLoadingState(preview.copy(snapshot = RenderStage.Rendering))
        } else if (preview is PreviewState.ThumbLoaded) {
            webSocketHelper.updateLoadingState(preview.copy(snapshot = RenderStage.Rendering))
        }
        // The renderer loads the layer textures again, the preview among them.
        viewModelScope.launch {
            surfaceViewHelper.loadTextureFromProject()
        }
    }

    /**
     * Reverses row order through int pixel arrays. For example, with h = 3 the source rows 0, 1, 2
     * land at rows 2, 1, 0. The original bitmap is only read. The result is a new ARGB_8888 bitmap
     * marked not premultiplied.
     */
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
            System.arraycopy(srcRow, 0, flipped, destRow * w, w)
        }

        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply {
            setPremultiplied(false)
            setPixels(flipped, 0, w, 0, 0, w, h)
        }
    }

    /**
     * The transformed outline is read before finishLassoSelection bakes the selection. That
     * outline then becomes the new lasso polygon, and the selection is marked put away.
     */
    internal suspend fun reloadLayers() {
        val pts = transformSelectionPoints()
        finishLassoSelection()
        applyLassoPath(pts ?: emptyList())
        clearSelection()
    }

    /**
     * In multiplayer only the background slot (id -1) is returned, at full alpha. Otherwise
     * visible layers with a bitmap are sorted by SortByValueComparator and paired with their
     * alpha; a null visibility counts as visible.
     */
    fun getLayerBitmaps(): List<Pair<Bitmap, Float>> {
        return if (saveLoadProjectHelper.isMultiplayer){
            val bitmap = allLayersState.value.find { it.id == -1 }?.bitmap
            if (bitmap == null) return emptyList()
            listOf(Pair(bitmap,1f))
        }else {
            allLayersState.value.filter { it.isVisible != false && it.bitmap != null }
                .sortedWith(SortByValueComparator<LayerState>()).mapNotNull {
                    Pair(it.bitmap ?:return@mapNotNull null,it.alpha)
                }
        }
    }

    /**
     * Image and layer selections are finished in a coroutine. A lasso selection restarts lasso
     * mode. With no selection kind nothing happens.
     */
    fun onAddImageAction(){
        when(addImageState.value.isLayer){
            SelectionKind.IMAGE, SelectionKind.LAYER ->{
                viewModelScope.launch { finishClicked() }
            }
            SelectionKind.LASSO -> {
                startLassoMode()
            }
            null -> {
            }
        }
    }

    /**
     * Both names are sent through trackEvent, so they carry the same sketch id and scene type.
     */
    open fun logProjectStarted() {
        trackEvent("project_started")
        trackEvent("drawing_project_started")
    }

    /**
     * Sets the counter to the map's size instead of subtracting. For example, with ids {1, 2}
     * open, closing 1 twice leaves the count at 1 both times: a repeated or unknown id cannot push
     * it below the number of open ids.
     */
    fun decrementLoading(id: Int) {
        val from = currentCallSite()
        val owner = _loadingIds.remove(id)
        _loadingCounter.value = _loadingIds.size
        if (owner != null) {
            TimberLogger.logDebug("SnapshotTracker", "decrementLoading id=$id size=${_loadingIds.size} | owner: $owner | from: $from")
        } else {
            TimberLogger.logInfo("SnapshotTracker", "decrementLoading id=$id NOT FOUND (already removed?) size=${_loadingIds.size} | from: $from")
        }
    }

    /**
     * Only the SELECTED and MOVING phases of a lasso selection count. A lasso that was put away
     * does not.
     */
    fun isLassoSelectionActive(): Boolean {
        val state = addImageState.value
        return state.isLayer == SelectionKind.LASSO &&
                (state.selectionState == SelectionPhase.SELECTED ||
                        state.selectionState == SelectionPhase.MOVING)
    }

    open fun logProjectStopped() {
        trackEvent("project_stopped")
        trackEvent("drawing_project_stopped")
    }

    /**
     * Deletes a brush from the library and reloads it. When the brush being deleted is the current
     * one, the next brush in its set is chosen, or the previous one if it was last. For example,
     * in [a, b, c], deleting b picks c and deleting c picks b.
     */
    suspend fun deleteBrush(brush: BrushV2): Boolean {
        val library = brushLibrary ?: return false
        val neighbourId = if (brushesHelper.currentBrushLocalId == brush.localId) {
            val siblings = brushesHelper.brushesAll.filter { it.setId == brush.setId }
            val idx = siblings.indexOfFirst { it.localId == brush.localId }
            siblings.getOrNull(idx + 1) ?: siblings.getOrNull(idx - 1)
        } else null
        // A failed delete returns false without reloading. A non-current brush reloads with no
        // target, which keeps the current brush unless the brush list changed.
        val deleted = library.delete(brush.localId)
        if (!deleted) return false
        // The library is reloaded with the neighbouring brush selected.
        loadBrushLibrary(targetBrushId = neighbourId?.localId, targetCategoryName = null)
        return true
    }

    /**
     * Clips a screen-space lasso path to the canvas texture's rectangle as it appears on screen,
     * and hands the result to the selection helper as its lasso polygon.
     */
    fun applyLassoPath(offsets: List<Offset>) {
        // Without a render thread both sizes are 0, and the clip rectangle collapses to a single
        // mapped point.
        val textureWidth = surfaceViewHelper.renderThread?.textureWidth?.toFloat() ?: 0f
        val textureHeight = surfaceViewHelper.renderThread?.textureHeight?.toFloat() ?: 0f
        val halfWidth = textureWidth / 2
        val halfHeight = textureHeight / 2
        // Edge midpoints followed by the corners of the texture
        val points = floatArrayOf(
            halfWidth, 0f, 0f, halfHeight, halfWidth, textureHeight, textureWidth, halfHeight,
            0f, 0f, 0f, textureHeight, textureWidth, 0f, textureWidth, textureHeight
        )
        val clipPolygon = FloatArray(8)
        // The corners run (0,0), (w,0), (w,h), (0,h). They are mapped through the canvas transform
        // into screen space to give the four clip edges.
        val corners = floatArrayOf(
            points[8], points[9], points[12], points[13],
            points[14], points[15], points[10], points[11]
        )
        addImageState.value.canvasTransformMatrix.mapPoints(clipPolygon, corners)
        // Clip the lasso path against the transformed image bounds, one edge at a time
        var clipped: List<Offset> = offsets
        if (offsets.isNotEmpty()) {
            val clipPoints = ArrayList<Offset>()
            // Turns the eight mapped floats into four corner offsets.
            for (i in 0 until clipPolygon.size step 2) {
                if (i + 1 < clipPolygon.size) {
                    clipPoints.add(Offset(clipPolygon[i], clipPolygon[i + 1]))
                }
            }
            for (i in 0 until clipPoints.size) {
                val edgeStart = clipPoints[i]
                val edgeEnd = clipPoints[(i + 1) % clipPoints.size]
                val output = ArrayList<Offset>()
                // Once an edge has removed every point, clipping stops with an empty polygon.
                if (clipped.isEmpty()) {
                    clipped = output
                    break
                }
                // previous starts at the last point, so the closing segment from the last point
                // back to the first is clipped as well.
                var previous = clipped.last()
                for (current in clipped) {
                    // Polygon clipping one edge at a time: points on the left of the edge are
                    // kept, and a crossing adds the intersection. For example, a path lying wholly
                    // inside the rectangle comes out unchanged.
                    if (isPointLeftOfEdge(current, edgeStart, edgeEnd)) {
                        if (!isPointLeftOfEdge(previous, edgeStart, edgeEnd)) {
                            output.add(intersectLines(previous, current, edgeStart, edgeEnd))
                        }
                        output.add(current)
                    } else if (isPointLeftOfEdge(previous, edgeStart, edgeEnd)) {
                        output.add(intersectLines(previous, current, edgeStart, edgeEnd))
                    }
                    previous = current
                }
                clipped = output
            }
        } else {
            clipped = emptyList()
        }
        TimberLogger.logDebug("lassoStartted","4.5")
        selectionHelper.setLassoPolygon(clipped)
        TimberLogger.logDebug("lassoStartted","4.6")
    }

    fun setBrushEventLoadingId(id: Int) {
        brushEventLoadingId = id
    }

    /**
     * Closing the menu comes first, so it also closes for a locked layer, where nothing is deleted
     * and nothing is tracked.
     */
    fun deleteLayerTapped() {
        hideLayerMenu()
        if(currentLayer.value.isEditLocked) return
        analyticsHelper.trackParamEvent(
            "project_canvas_tools_tapped",
            "tools_type",
            "layers_delete"
        )
        layersHelper.deleteCurrentLayer()
    }

    /**
     * Clears any wand session and recomputes the canvas transform. Then, in a coroutine, it lets
     * the selection helper cancel or wait for a pending save while deselecting the lasso, and sets
     * a lasso selection in the SELECTED phase.
     */
    fun startLassoSelection() {
        TimberLogger.logDebug("lassoStartted","1")
        magicWandHelper.clearSession()
        resetSelection()
        TimberLogger.logDebug("lassoStartted","2")
        viewModelScope.launch {
            selectionHelper.cancelOrWaitForSave { DeselectLassoCoroutine(this@BrushViewModel).run() }
            selectionHelper.getAddImageState().update {
                it.copy(isLayer = SelectionKind.LASSO, selectionState = SelectionPhase.SELECTED)
            }
        }
    }

    fun setBrushLibrary(brushLibrary: BrushLibraryRepository) {
        this.brushLibrary = brushLibrary
    }

    /**
     * Unlike startLassoSelection, this does not reset the transform and does not set the selection
     * kind or phase itself.
     */
    fun startLassoMode() {
        magicWandHelper.clearSession()
        selectionHelper.cancelOrWaitForSave { DeselectLassoCoroutine(this).run() }
    }

    /**
     * True once more than 300,000 ms have passed since the view model was built.
     */
    fun hasDrawnLongEnough(): Boolean {
        return System.currentTimeMillis() - startDrawingTs > LONG_ENOUGH_TO_ACT_SCORE
    }

    fun setBrushesPanelVisible(value: Boolean) {
        _brushesPanelState.update { it.copy(visibility = value) }
    }

    fun offsetColorPickerBy(dx: Float, dy: Float){
        colorPickerState.update { it.copy(offsetX = it.offsetX + dx, offsetY = it.offsetY + dy) }
    }

    /**
     * Checks run in a fixed order and the first match wins. For example, a multiplayer project is
     * MODE_MULTIPLAYER even when its sketch is empty, and a special-mode empty sketch is
     * MODE_PIXEL.
     */
    open fun getEditorMode(): BrushToolState.Mode {
        return if(saveLoadProjectHelper.isMultiplayer) {
            BrushToolState.Mode.MODE_MULTIPLAYER
        } else if (saveLoadProjectHelper.isSpecialMode()) {
            if(saveLoadProjectHelper.isEmptySketch())
                BrushToolState.Mode.MODE_PIXEL
            else
                BrushToolState.Mode.MODE_PIXEL_TEMPLATE
        } else if(saveLoadProjectHelper.isEmptySketch()) {
            BrushToolState.Mode.MODE_CANVAS
        } else if(saveLoadProjectHelper.isZenDraw) {
            BrushToolState.Mode.MODE_ZENDRAW
        }else if(saveLoadProjectHelper.isSchool) {
            BrushToolState.Mode.MODE_LESSON
        }
        else
            BrushToolState.Mode.MODE_CANVAS_TEMPLATE
    }

    /**
     * Closes the layer menu and, for an unlocked layer, merges it down. The hidden-layer alert
     * shows only when the layer helper's mergeDown returns false.
     */
    fun showPrevLayerHiddenAlert() {
        hideLayerMenu()
        if(currentLayer.value.isEditLocked) return
        if (!layersHelper.mergeDown()) {
            _brushAlertPopupState.update { BrushAlertPopupState(visibility = true, BrushAlertType.PREV_LAYER_IS_HIDDEN) }
            return
        }
    }

    /**
     * Sends the weight to the helper, shows the size square and hides it 2000 ms after the last
     * change. A visible transparency square is hidden at once, and its pending timer is cancelled
     * through the shared job.
     */
    fun setBrushSize(size: Float) {
        brushesHelper.setWeight(size)
        _brushSizeState.update {
            it.copy(squareVisibility = true)
        }

        hideBrushSizePanelJob?.cancel()
        hideBrushSizePanelJob = viewModelScope.launch {
            delay(2000)
            _brushSizeState.update {
                it.copy(squareVisibility = false)
            }
        }
        if(brushTransparencyState.value.squareVisibility)
            hideBrushTransparency()
    }

    open fun getSchoolStepsState(): StateFlow<SchoolStepState> = schoolModeHelper.currentStepsState

    fun getSaveLoadProjectHelper() = saveLoadProjectHelper

    fun getSettingsHelper() = settingsHelper

    fun getSurfaceViewHelper(): SurfaceViewHelper {
        return surfaceViewHelper
    }




    fun getScreenSize() = screenSize


    fun setInstrumentPanelCoords(x: Int, y: Int, color: Long) {
        // color is a packed 32+32-bit pair (an IntSize's packedValue), unpacked into the offset.
        instrumentPanelCoords = ImageBounds(x, y, IntOffset((color shr 32).toInt(), (color and 0xFFFFFFFFL).toInt()))
    }

    /**
     * Fails with IllegalStateException when no library is available. Otherwise it returns the
     * library's export result as it is.
     */
    suspend fun exportBrush(brush: BrushV2): Result<File> {
        val lib = brushLibrary ?: return Result.failure(IllegalStateException("No brush library"))
        return lib.export(brush.localId)
    }

    /**
     * After closing the layer menu, calls the layer helper's duplicateLayer.
     */
    fun resetLayers() {
        hideLayerMenu()
        layersHelper.duplicateLayer()
    }

    fun moveLayer(src: Int, target: Int) {
        layersHelper.moveLayerTo(src, target)
    }

    /**
     * A null layer is ignored.
     */
    fun selectLayer(layer: Int?) {
        layersHelper.moveLayer(layer ?: return)
    }

    /**
     * The blend menu's current mode is updated before the layer helper applies it, so the menu
     * shows the new mode at once.
     */
    fun setLayerBlendMode(mode: BlendMode) {
        hideLayerMenu()
        _blendMenuState.value = blendMenuState.value.copy(current = mode)
        analyticsHelper.trackParamEvent(
            "project_canvas_tools_tapped",
            "tools_type",
            "layers_blend"
        )
        layersHelper.setBlendMode(mode)
    }

    /**
     * Transform selection points from original coordinates to current visual coordinates.
     */
    fun transformSelectionPoints(): List<Offset>? {
        // Returns null with no selection points. Without a render thread or a selection transform,
        // the points come back as they are.
        val points = addImageState.value.selectionPoints ?: return null
        val matrix = surfaceViewHelper.renderThread?.selectionTransform ?: return points

        val pointsArray = FloatArray(points.size * 2)
        for (i in points.indices) {
            pointsArray[i * 2] = points[i].x
            pointsArray[i * 2 + 1] = points[i].y
        }
        // Example: with a transform that moves by +10 in x, the point (5, 5) becomes (15, 5).
        matrix.mapPoints(pointsArray)

        return List(points.size) {
            Offset(pointsArray[it * 2], pointsArray[it * 2 + 1])
        }
    }

    fun selectLassoTool() {
        selectionHelper.setSelectionType(brushEventFlow, SelectionKind.LASSO)
    }

    /**
     * The width is passed as the bucket-fill helper's threshold step. Nothing happens when no
     * helper is set.
     */
    fun setStrokeWidth(width: Int) {
        onTouchCanvasHelper.getBucketFillHelper()?.setThresholdStep(width)
    }

    /**
     * Sends the intensity to the helper and shows the transparency square, hiding it 5000 ms after
     * the last change. A visible size square is hidden at once, and its timer is cancelled through
     * the shared job.
     */
    fun setBrushTransparency(transparency: Float) {
        brushesHelper.setIntensity(transparency)
        _brushTransparencyState.update {
            BrushTransparencyState(brushAlpha = transparency, squareVisibility = true)
        }
        hideBrushSizePanelJob?.cancel()
        hideBrushSizePanelJob = viewModelScope.launch {
            delay(5000)
            _brushTransparencyState.update {
                BrushTransparencyState(brushAlpha = transparency, squareVisibility = false)
            }
        }
        if (brushSizeState.value.squareVisibility) {
            hideBrushSizePanel()
        }
    }

    fun selectTool(selectionKind: SelectionKind) {
        // A locked layer cannot be picked up as a layer selection. Other kinds go ahead.
        if (selectionKind == SelectionKind.LAYER && currentLayer.value.isEditLocked) {
            return
        }

        resetSelection()

        // The whole surface as a closed path: four corners, with the first repeated at the end.
        // applyLassoPath then clips it to the canvas as shown on screen. All sizes are 0 when
        // there is no render thread.
        val bounds = buildList {
            // Starting position
            add(Offset(0f, 0f))
            // Initial selection setup outline
            add(Offset((surfaceViewHelper.renderThread?.surfaceWidth?.toFloat() ?: 0f), 0f))
            add(
                Offset(
                    surfaceViewHelper.renderThread?.surfaceWidth?.toFloat() ?: 0f,
                    surfaceViewHelper.renderThread?.surfaceHeight?.toFloat() ?: 0f
                )
            )
            add(Offset(0f, surfaceViewHelper.renderThread?.surfaceHeight?.toFloat() ?: 0f))
            // Closing the path
            add(Offset(0f, 0f))
        }
        applyLassoPath(bounds)

        selectionHelper.setSelectionType(
            brushEventFlow,
            selectionKind
        )
    }

    fun selectShape(shape: SelectionShape) {
        // Picking the shape already in use does nothing and keeps the wand session.
        if (addImageState.value.lassoShape == shape) return
        magicWandHelper.clearSession()
        selectionHelper.setShape(shape)
    }

    /**
     * Must run before touches, saves or vibration reach this class. It stores the token and
     * vibrator, reads the origin and lesson extras, and installs the save, merge, snapshot,
     * surface and touch callbacks plus a new bucket-fill controller.
     */
    open fun initialize(extras: Bundle, cacheDir: File, vibrator: Vibrator, authtoken: String?) {
        this.authtoken = authtoken
        this.vibrator = vibrator
        origin_from = extras.getString("extra_origin") ?: ""
        extras.getBundle("extra_sketchify_lesson_info")?.let {
            // Each lesson step reached (negative: not started) is logged with the lesson info.
            viewModelScope.launch {
                schoolModeHelper._currentStep.filter { step -> step >= 0 }
                    .collect { step -> SketchifyEventLogger.logLessonStep(analyticsHelper, it, true, step) }
            }
        }
        // onCleared replaces these same callbacks with no-op objects.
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
        // A tile project also reads its stencil path and numbered palette. With a stencil path
        // present, the template opacity panel keeps its visibility and gets the values 0.8 and 1.
        if (saveLoadProjectHelper.isTileProject) {
            val path = extras.getString("extra_zen_stencil_path")
            numberedPalette = extras.getIntArray("extra_zen_palette")

            surfaceViewHelper.setZenLinesPath(path)
            if (path != null) {
                _opacityPanelState.update { OpacityPanelState(it.visibility, 0.8f, 1f) }
            }
            surfaceViewHelper.setTemplateLoadedCallback(
                BrushCanvasBitmapCallback(this)
            )
        }
    }

    fun setSchoolStep(step: Int) {
        schoolModeHelper.setCurrentStep(step)
    }

    /**
     * Calls the lesson helper's nextStep.
     */
    open fun stopSchoolMode() {
        schoolModeHelper.nextStep()
    }

    /**
     * Clears the "extra_whats_wrong" flag. The streak is shifted only once, and only after the
     * canvas was touched. Then the room is left and the exit is emitted.
     */
    fun finishSketch() {
        Hawk.put("extra_whats_wrong", false)
        if (onTouchCanvasHelper.isOnceTouched && !streakExtended) {
            streakExtended = true
            streakHelper.shiftTimestamps()
        }
        webSocketHelper.disconnectByUser()
        // Leaving the room closes the screen.
        viewModelScope.launch { ExitMultiplayerEmit(this@BrushViewModel)() }
    }

    open fun openTimelapse() {
        // The id is kept so the result or feedback collector stops the same loading indicator it
        // started.
        finishLoadingId = startLoading()

        trackEvent("project_view_timelapse_tapped")
        webSocketHelper.disconnectByUser()

        // The stroke and the lasso are finished first, then the feedback prompt or the result.
        viewModelScope.launch { FinishApprovedCoroutine(this@BrushViewModel)() }
    }

    /**
     * Renaming ends even when the new name is blank; a blank name leaves the old one.
     */
    fun renameLayer(index: Int, newLayerName: String) {
        _renamingLayerId.value = -1
        if (newLayerName.isNotBlank()) {
            layersHelper.renameLayer(index, newLayerName)
        }
    }

    /**
     * Stores the offset from the surface centre. For example, on a 1000 × 2000 surface a touch at
     * (600, 900) gives (100, −100).
     */
    fun moveColorPicker(x: Float, y: Float) {
        val (surfaceWidth, surfaceHeight) = surfaceViewHelper.surfaceOrScreenSize()
        colorPickerState.update {
            it.copy(
                offsetX = x - surfaceWidth / 2f,
                offsetY = y - surfaceHeight / 2f
            )
        }
    }

    /**
     * Checked in order: an active selection is cleared and the picker dismissed, a multiplayer
     * room is left, and otherwise the discard alert is shown.
     */
    open fun handleBack() {
        if (selectionHelper.hasActiveSelection()) {
            viewModelScope.launch {
                clearSelection()
                dismissColorPicker()
            }
            return
        }

        if (saveLoadProjectHelper.isMultiplayer) {
            finishSketch()
            return
        }

        _brushAlertPopupState.update {
            BrushAlertPopupState(
                visibility = true,
                type = BrushAlertType.DISCARD_SKETCH
            )
        }
    }

    /**
     * A successful copy reloads the library with the copy selected and its set opened. A failure
     * is returned without reloading.
     */
    suspend fun duplicateBrush(brush: BrushV2, suffix: String): Result<BrushV2> {
        val lib = brushLibrary ?: return Result.failure(IllegalStateException("No brush library"))
        return lib.duplicate(brush, suffix).also {
            if (it.isSuccess) {
                loadBrushLibrary(it.getOrThrow().localId, it.getOrThrow().setId)
            }
        }
    }

    /**
     * Sends a room-settings message with state "ended" over the room connection.
     */
    fun endSession() {
        analyticsHelper.trackParamEvent(
            "mp_end_session",
            "room_id",
            webSocketHelper.currentRoomId.value
        )
        val cmd = WebSocketGenerator.RoomData(state = "ended")
        webSocketHelper.sendBinary(
            EventJsonCodec.encodeRoomSettings(cmd).toByteString(),
            "end_session"
        )
        TimberLogger.logDebug("WebSocketHelper", "endSession sent")
    }

    fun startMultiplayerTimelapse(context: Context) {
        // A second request while a timelapse is loading is ignored. Without a room id nothing is
        // queued.
        if (_isTimelapseLoading.value) return

        val roomId = webSocketHelper.currentRoomId.value
        if (roomId.isEmpty()) return
        val roomSize = webSocketHelper.roomSize.value
        // Falls back to the screen size for any dimension the room does not report.
        val width = roomSize?.width ?: screenSize.first
        val height = roomSize?.height ?: screenSize.second

        TimberLogger.logDebug("MultiplayerTimelapseWorker", "Запуск worker для комнаты: $roomId")
        val inputData = Data.Builder()
            .putString("room_id", roomId)
            .putInt("room_width", width)
            .putInt("room_height", height)
            .build()
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val request = OneTimeWorkRequest.Builder(MultiplayerTimelapseWorker::class.java)
            .setConstraints(constraints)
            .setInputData(inputData)
            .build()
        // Unique work under one name with REPLACE, so a new request replaces a queued or running
        // one. It runs only with a network connection.
        WorkManagerImpl.getInstance(context)
            .enqueueUniqueWork("multiplayer_timelapse", ExistingWorkPolicy.REPLACE, request)

        // Flags are set after queuing. GenerateTimelapseWorkCoroutine is started with the same
        // work name.
        _isTimelapseLoading.value = true
        _timelapseProgress.value = 0
        viewModelScope.launch {
            GenerateTimelapseWorkCoroutine(context, "multiplayer_timelapse", this@BrushViewModel).run()
        }
    }


    fun openEditRoom() {
        analyticsHelper.trackSimpleEvent("mp_edit_room_opened")
        _showEditRoom.value = true
    }

    fun closeEditRoom() {
        _showEditRoom.value = false
    }

    fun setOpacityValue(v: Float) {
        _opacityPanelState.update { it.copy(opacityValue = v) }
    }

    /**
     * An index the wand helper rejects is dropped. Otherwise only the newest index is kept, and a
     * consumer job starts if none is running. For example, 3, 4 and 5 arriving during one contour
     * lead next to 5, and 4 is never processed.
     */
    fun requestWandIndex(index: Int) {
        val ok = magicWandHelper.setThreshold(index)
        if (!ok) return
        pendingWandIndex = index
        if (wandJob?.isActive != true) {
            wandJob = viewModelScope.launch {
                setWandThresholdCoroutine(this@BrushViewModel)
            }
        }
    }

    /**
     * In a locked lesson it also saves a video part, stamps the touch time and marks the canvas
     * touched. In every case it then marks the selection as moving.
     */
    fun resetCanvas() {
        magicWandHelper.clearSession()
        if (saveLoadProjectHelper.isLessonLocked()) {
            surfaceViewHelper.saveVideoPart()
            surfaceViewHelper.lastTouchTime = System.currentTimeMillis()
            onTouchCanvasHelper.markOnceTouched()
        }
        selectionHelper.markMoving()
    }

    fun markSelected() {
        selectionHelper.markSelected()
    }


    /**
     * Reconnects only from Connecting, Disconnected, DisconnectTimedOut or UserDisconnected. A
     * multiplayer room also restarts the session clock and logs the session start and screen view.
     */
    fun onResume() {
        val status = webSocketHelper.websocketStatus.value

        val name = Thread.currentThread().name

        TimberLogger.logDebug("RtInitDebug", "onResume status=$status thread=$name")

        if (status is MultiplayerState.Connecting || status is MultiplayerState.Disconnected || status is MultiplayerState.DisconnectTimedOut || status is MultiplayerState.UserDisconnected) {
            if (saveLoadProjectHelper.isMultiplayer) {
                multiplayerSessionStartTs = System.currentTimeMillis()
                analyticsHelper.trackParamEvent(
                    "mp_session_started",
                    "room_id",
                    webSocketHelper.currentRoomId.value
                )
                analyticsHelper.trackScreenView("mp_room")
            }
            webSocketHelper.reconnect()
        }
    }

    /**
     * Launches a child job that drains pendingWandIndex. It takes the newest index, clears it,
     * selects its contour and waits 33 ms. It ends once no index is pending.
     */
    private fun CoroutineScope.setWandThresholdCoroutine(vm: BrushViewModel) = launch {
        while (true) {
            // Если нет новых значений – выходим
            var idx: Int
            // Reads the index twice and retries when they differ, so a value written between the
            // reads is not lost.
            while (true) {
                idx = pendingWandIndex ?: return@launch
                if (pendingWandIndex == idx) break
            }
            pendingWandIndex = null

            vm.magicWandHelper.contour(idx)?.let { vm.selectWandArea(it) }

            // A pause of about one frame at 30 fps throttles the contour selection while the
            // user drags.
            delay(33)
        }
    }

    fun isStreakExtended(): Boolean = streakExtended

    fun markStreakExtended() { streakExtended = true }

    @JvmName("setLayersPanelVisibilityValue") // the property of that name has setter setLayersPanelVisibility on the JVM
    fun setLayersPanelVisibility(visible: Boolean) {
        layersPanelVisibility = visible
    }

    fun openAddMenu() {
        _addMenuState.update { it.copy(visible = true) }
    }

    /**
     * Marks the brush selected and closes the other panels. The tool then becomes ERASER if the
     * helper reports the eraser, and otherwise BRUSHES, with smudge turned off first.
     */
    fun selectBrush(brushId: BrushSettings) {
        _brushesPanelState.update { it.copy(selectedBrush = brushId) }
        dismissPanels(false)
        if (brushesHelper.isEraser) {
            setPanelState(
                BrushToolState(
                    tool = BrushToolState.Tool.ERASER,
                    mode = getEditorMode(),
                    paletteColor = panelState.paletteColor
                ).also { it.paletteColor = panelState.paletteColor }
            )
        } else {
            // Smudge mode is the only other mode left here; leaving it restores the brush slot.
            if (brushesHelper.isSmudge) brushesHelper.toggleSmudge()
            setPanelState(
                BrushToolState(
                    tool = BrushToolState.Tool.BRUSHES,
                    mode = getEditorMode(),
                    paletteColor = panelState.paletteColor
                ).also { it.paletteColor = panelState.paletteColor }
            )
        }

    }

    /**
     * Records the set in the panel state, then asks the helper to show that set's brushes.
     */
    fun selectBrushSet(categoryId: BrushSet) {
        _brushesPanelState.update { it.copy(selectedSet = categoryId) }

        brushesHelper.showBrushesOfSet(categoryId)
    }

    /**
     * Blocks drawing on a hidden selected layer by showing an alert. On a finger-down with a
     * drawing tool selected, the panels close. With any other tool, the brushes tool is selected
     * again.
     */
    fun handleTouch(event: MotionEvent) {
        // The stylus tilt reaches the strokes through the touch handler (each stroke event's
        // altitude).
        schoolModeHelper.moveOffStartStep()

        val selectedLayer = layersState.value.firstOrNull { it.isSelected }

        if (selectedLayer != null && !selectedLayer.isVisible) {
            _brushAlertPopupState.update {
                it.copy(
                    visibility = true,
                    type = BrushAlertType.HIDDEN_LAYER
                )
            }
            return
        }

        if (event.actionMasked == MotionEvent.ACTION_DOWN) {

            val memorizedTool = panelState.toolPanelState.firstOrNull() { it.second == ItemSelectionStatus.SELECTED }
            val selectedTool = memorizedTool?.first


            if (selectedTool == BrushToolState.Tool.BRUSHES || selectedTool == BrushToolState.Tool.ERASER || selectedTool == BrushToolState.Tool.BUCKET || selectedTool == BrushToolState.Tool.SMUDGE) {
                dismissPanels(false)
                return
            }

            openBrushesPanel(false)
        }
    }

    fun setOpacityPanelValue(value: Float) {
        _opacityPanelState.update { it.copy(linesValue = value) }
    }

    @JvmName("setPanelStateValue") // the property of that name has setter setPanelState on the JVM
    fun setPanelState(state: BrushToolState) {
        panelState = state
    }

    /**
     * Clamped into 0.8..1 and sent to both the brushes helper and the renderer. For example, 0.5
     * becomes 0.8 and 1.2 becomes 1.
     */
    fun setSmudgeStrength(value: Float) {
        val clamped = value.coerceIn(0.8f, 1f)
        brushesHelper.smudgeStrength = clamped
        surfaceViewHelper.setSmudgeStrength(clamped)
        _smudgeStrengthState.value = clamped
    }

    @JvmName("setTopPanelBottomDpValue") // the property of that name has setter setTopPanelBottomDp on the JVM
    fun setTopPanelBottomDp(value: Int) {
        if (topPanelBottomDp != value) {
            topPanelBottomDp = value
        }
    }


    fun getActiveStrokes(): StateFlow<List<ActiveStroke>> = activeStrokes


    fun setMessageShown(messageShown: Boolean) {
        this.messageShown = messageShown
    }



    // На уроке с незавершённым шагом сначала показываем предупреждение
    open fun finishDrawing() {
        // The lesson helper decides whether the step is incomplete. In that case a warning is
        // shown instead of opening the timelapse.
        if (schoolModeHelper.isStepNotCompleted()) {
            analyticsHelper.trackSimpleEvent("lessons_step_not_completed_warning_shown")
            _brushAlertPopupState.update {
                BrushAlertPopupState(
                    visibility = true,
                    type = BrushAlertType.ALMOST_DONE
                )
            }
            return
        }
        openTimelapse()
    }



    // Переход из зрителей в участники комнаты через change_role
    fun acceptRoomRules() {
        analyticsHelper.trackSimpleEvent("mp_rules_agreed")
        // A protobuf Event whose ChangeRole asks for the "participant" role, sent as a binary
        // frame.
        val bytes = Events.Event.newBuilder()
            .setChangeRole(Events.ChangeRole.newBuilder().setRole("participant").build())
            .build()
            .toByteArray()
        webSocketHelper.sendBinary(bytes.toByteString(), "change_role=participant")
        TimberLogger.logDebug("WebSocketHelper", "joinAsParticipant sent via change_role")
        // Asked right after sending, without waiting for any reply: the room's state (with the
        // new role) is requested 500 ms later.
        viewModelScope.launch { webSocketHelper.requestRoomInfoDelayed() }
    }







    /**
     * The touch time is stamped even when there is no renderer to receive the matrix.
     */
    fun setSelectionTransform(matrix: Matrix) {
        surfaceViewHelper.lastTouchTime = System.currentTimeMillis()
        val renderThread = surfaceViewHelper.renderThread ?: return
        renderThread.selectionTransform = matrix
    }


    fun openParticipantsList() {
        analyticsHelper.trackSimpleEvent("mp_participants_list_opened")
        _showParticipantsList.value = true
    }

    fun getBrushAlertPopupState(): StateFlow<BrushAlertPopupState> = brushAlertPopupState

    fun getStartDrawingTs(): Long = startDrawingTs

    fun closeParticipantsList() {
        _showParticipantsList.value = false
    }



    fun getStreakHelper(): StreakHelper = streakHelper


    fun openLayerOpacityPanel() {
        dismissPanels(false)
        // The selected layer's opacity is saved first (hideOpacityLayerPanel commits the change as
        // one undo entry) and the panel opens with that opacity.
        layersHelper.saveInitialOpacity()
        setLayerOpacity(layersHelper.getBackgroundOpacity())
        _opacityLayerPanelState.update { it.copy(visibility = true) }
    }

    fun shareResultImage(context: Context) {
        if (_isShareImageLoading.value) return
        val roomId = webSocketHelper.currentRoomId.value
        if (roomId.isNotEmpty()) {
            analyticsHelper.trackParamEvent("mp_share_result", "room_id", roomId)
        }
        // Set before posting. captureCanvas runs on the draw thread's handler, not on the
        // caller's thread.
        _isShareImageLoading.value = true
        // Снимок холста готовится в потоке отрисовки
        surfaceViewHelper.renderThread?.drawThreadHandler?.post {
            captureCanvas(context)
        } ?: run { _isShareImageLoading.value = false }
    }

    fun toggleBlendMenu() {
        if (blendMenuState.value.visible) {
            hideBlendMenu()
        } else {
            // The blend menu opens where the layer menu was, so the anchor is read before that
            // menu is hidden.
            val anchor = layerMenuState.value.offset
            hideLayerMenu()
            setLayersPanelVisibility(false)
            _blendMenuState.value = BlendMenuState(true, currentLayer.value.blend, anchor)
        }
    }

    /**
     * Closes the loading id from openTimelapse, then shows the result in a coroutine.
     */
    fun finishLoading() {
        decrementLoading(finishLoadingId)
        viewModelScope.launch {
            ShowResultCoroutine(this@BrushViewModel).invokeSuspend()
        }
    }

    /**
     * Opens the editor on a deep copy of the brush's settings, so editing does not change the
     * brush in use. Nothing opens without a library.
     */
    fun openBrushEditor(brush: BrushV2) {
        val library = brushLibrary ?: return
        _brushEditorState.value = BrushEditorRequest(
            id = ++brushEditorCounter,
            source = brush,
            setId = brush.setId,
            initial = brush.settings.deepCopy(),
            isBuiltIn = library.isBundled(brush.localId),
        )
        setBrushesPanelVisible(false)
    }

    fun toggleLayersPanel() {
        setLayersPanelVisibility(!layersPanelVisibility)
    }

    /**
     * Works only while the picker is hidden. It opens at offset zero with the background or brush
     * color, and the init collector then copies that color into the brush color.
     */
    fun setColorPickerType(type: EditTarget) {
        if (!colorPickerState.value.visible) {
            val colorState = if (type == EditTarget.CanvasBg) backGroundColor else brushColor
            colorPickerState.update {
                ColorPickerState(0f, 0f, colorState.value, true, type)
            }
        }
    }

    fun startRenamingLayer() {
        // The id is read before the menus close and is then stored as the layer being renamed.
        val layerId = currentLayer.value.id
        hideLayerMenu()
        hideBlendMenu()
        _renamingLayerId.value = layerId
    }

    fun beginSelection() {
        resetSelection()
        selectionHelper.startLassoSelection(brushEventFlow)
    }

    fun showOpacityPanel() {
        _opacityPanelState.update { it.copy(visibility = true) }
    }

    fun hideLayerOptions() {
        layersHelper.commitLayerMove()
    }

    open fun handleAlertAction() {
        // Only visibility changes, so the type read below is still the alert that was shown.
        _brushAlertPopupState.update { it.copy(visibility = false) }
        when (brushAlertPopupState.value.type) {
            BrushAlertType.TOO_MANY_LAYERS, BrushAlertType.HIDDEN_LAYER, BrushAlertType.PREV_LAYER_IS_HIDDEN -> {
                _brushAlertPopupState.update { it.copy(visibility = false) }
                if (!layersPanelVisibility) {
                    setPanelState(BrushToolState(BrushToolState.Tool.LAYERS, getEditorMode(), panelState.paletteColor))
                    setLayersPanelVisibility(true)
                }
            }

            BrushAlertType.DELETE_LAYER -> {
                // The last remaining layer is never deleted.
                if (layersState.value.size > 1) layersHelper.deleteCurrentLayer()
            }

            // Outside multiplayer, accepting the discard alert runs alertAcceptJob in a coroutine.
            BrushAlertType.DISCARD_SKETCH -> {
                if (saveLoadProjectHelper.isMultiplayer) {
                    finishSketch()
                } else {
                    viewModelScope.launch { alertAcceptJob() }
                }
            }

            BrushAlertType.ALMOST_DONE -> {
                analyticsHelper.trackSimpleEvent("lessons_step_not_completed_warning_finish_tapped")
                openTimelapse()
            }

            BrushAlertType.MOVE_LAYER_IS_EMPTY -> {
                _brushAlertPopupState.update { it.copy(visibility = false) }
            }

            BrushAlertType.CONNECTION_ERROR -> {
                launchBackgroundTask()
            }

            BrushAlertType.KICKED -> {
                launchBackgroundTask()
            }

            BrushAlertType.VERSION_TOO_OLD -> {
                launchBackgroundTask()
            }

            BrushAlertType.BRUSH_IS_NOT_SUPPORTED_UPDATE_REQUIRED -> {
                viewModelScope.launch { alertEmitJob() }
            }

            else -> {}
        }
    }

    /**
     * Opens an empty editor for a new brush, in the selected set or else in the first catalog set,
     * with an empty name and shape "shape7".
     */
    fun openNewBrushEditor() {
        val setId =
            brushesPanelState.value.selectedSet?.localId ?: BrushSetCatalog.getBrushSets().first()
                .localId
        _brushEditorState.value = BrushEditorRequest(
            id = ++brushEditorCounter,
            source = null,
            setId = setId,
            initial = BrushSettings(name = "", shapeAsset = "shape7"),
            isBuiltIn = false,
        )
        setBrushesPanelVisible(false)
    }

    fun toggleAlphaLock() {
        hideLayerMenu()
        analyticsHelper.trackParamEvent(
            "project_canvas_tools_tapped", "tools_type", "layers_alpha_lock"
        )
        layersHelper.toggleAlphaLock()
    }

    fun toggleClipping() {
        hideLayerMenu()
        analyticsHelper.trackParamEvent("project_canvas_tools_tapped", "tools_type", "layers_clipping")
        layersHelper.toggleClipping()
    }

    fun onBackPressed() {
        // With an active selection, back finishes the selection and does not navigate. A later
        // back press reaches handleBack.
        if (selectionHelper.hasActiveSelection()) {
            viewModelScope.launch { finishClicked() }
            return
        }
        handleBack()
    }

    /**
     * Opens the palette for the background or the brush. The result starts equal to the initial
     * color, and the numbered palette is offered only for the brush.
     */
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

        _colorPalettePanelState.update {
            ColorPaletteState(
                type = type,
                title = title,
                initColor = initialColor,
                resultColor = initialColor,
                visibility = true,
                numbered = if (type == EditTarget.Brush) numberedPalette else null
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
        viewModelScope.launch { OpenPaywallContinuation(this@BrushViewModel)() }
    }

    fun toggleLayerVisibility() {
        hideLayerMenu()
        layersHelper.toggleCurrentLayerVisibility()
    }

    /**
     * Out-of-range indexes are ignored. Only the palette's RGB is used, and alpha is always 255.
     */
    fun selectPaletteNumber(index: Int) {
        val color = numberedPalette?.getOrNull(index) ?: return
        brushesHelper.setColor(255, AndroidColor.red(color), AndroidColor.green(color), AndroidColor.blue(color))
    }

    /**
     * Closes the layer menu, then toggles the visibility of the layer at that index.
     */
    fun selectLayerAt(index: Int) {
        hideLayerMenu()
        layersHelper.toggleLayerVisibility(index)
    }

    /**
     * Order matters: settings are saved and the drawing flushed before the helpers are closed.
     * Save, snapshot and touch callbacks are then replaced with no-op objects, so later calls from
     * those helpers never reach this view model.
     */
    public override fun onCleared() {
        // Log multiplayer session end before releasing helpers
        if (saveLoadProjectHelper.isMultiplayer && multiplayerSessionStartTs > 0L) {
            val durationSec = (System.currentTimeMillis() - multiplayerSessionStartTs) / 1000
            analyticsHelper.trackEventArgs(
                "mp_session_ended",
                "room_id", webSocketHelper.currentRoomId.value,
                "duration_sec", durationSec.toString()
            )
        }
        settingsHelper.saveSettings()
        onTouchCanvasHelper.flushDrawing()
        undoHelper.close()
        schoolModeHelper.release()
        layersHelper.cancelCoroutines()
        webSocketHelper.resetConnection()
        saveLoadProjectHelper.updateLayes = IgnoreListConsumer
        surfaceViewHelper.cancelCoroutines()
        surfaceViewHelper.function = OnClearedRenderCallback()
        onTouchCanvasHelper.onTouch = IgnoreMotionEvent

        // Log end-of-artwork summary
        val summaryParams = HashMap<String, String?>()
        val summaryBundle = Bundle()
        val summaryId = saveLoadProjectHelper.defaultLong
        val summarySaveId =  saveLoadProjectHelper.getSketchId()
        // The same precedence as trackEvent: project id, then saved sketch id, then origin.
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
            "steps_completed", schoolModeHelper._currentStep.value.toString())
        AnalyticsTracker.putParam(
            summaryParams, summaryBundle, "length", ((System.currentTimeMillis() - startDrawingTs) / 1000).toString())
        analyticsHelper.logEvent("drawing_info_summary", summaryParams, summaryBundle, false)

        super.onCleared()
    }

    /**
     * Calls the lesson helper's previousStep.
     */
    fun advanceSchoolMode() {
        schoolModeHelper.previousStep()
    }

    fun toggleNumbersStrip() {
        analyticsHelper.trackParamEvent("project_canvas_tools_tapped", "tools_type", "numbers")
        _numbersStripVisible.update { !it }
    }

    /**
     * Outside a locked lesson this does nothing. Inside one it saves a video part and stamps the
     * touch time.
     */
    fun markProjectSaved() {
        if (!saveLoadProjectHelper.isLessonLocked()) {
            return
        }
        surfaceViewHelper.saveVideoPart()
        surfaceViewHelper.lastTouchTime = System.currentTimeMillis()
    }

    fun toggleLessonInfo() {
        if (schoolModeHelper.annotationVisibility.value)
            analyticsHelper.trackSimpleEvent("project_lesson_info_hidden")
        else
            analyticsHelper.trackSimpleEvent("project_lesson_info_shown")
        schoolModeHelper.toggleAnnotationVisibility()
    }

    /**
     * Hides the panel and commits the opacity change begun in openLayerOpacityPanel as one step.
     */
    fun hideOpacityLayerPanel() {
        _opacityLayerPanelState.update {
            it.copy(visibility = false)
        }
        layersHelper.commitOpacityChange()
    }

    /**
     * Checked in order: an active lasso is deselected, another selection in progress is prepared
     * or cancelled, and otherwise a redo runs if one is available.
     */
    fun handleBackAction() {
        when{
            isLassoSelectionActive() -> {
                viewModelScope.launch {
                    DeselectLassoCoroutine(this@BrushViewModel).run()
                }
            }
            addImageState.value.selectionState != SelectionPhase.NONE
                    && addImageState.value.selectionState != SelectionPhase.SELECTED_AWAY -> {
                selectionHelper.preparePhotoIfNeeded(shouldPreparePhoto) {}
            }
            undoPanelState.value.redoVisible -> surfaceViewHelper.redoLastStroke()
        }

    }

    // Runs onClose when the tool is already selected and its panel shows, otherwise switches to it and runs onOpen.
    fun toggleToolPanel(tool: BrushToolState.Tool, onOpen: () -> Unit, onClose: () -> Unit) {
        // A tool missing from toolPanelState falls back to the dedicated opacity or settings status.
        // Any other tool then gets a null status, which always takes the open path.
        val status = panelState.toolPanelState.firstOrNull { it.first == tool }?.second
            ?: when (tool) {
                BrushToolState.Tool.OPACITY -> panelState.opacity
                BrushToolState.Tool.SETTINGS -> panelState.settings
                else -> null
            }
        // The brushes tool stays selected with its library closed (the canvas starts so, and closing a panel
        // returns to it), the layers tool with its panel closed by the blend menu: a tap then opens the panel.
        val panelOpen = when (tool) {
            BrushToolState.Tool.BRUSHES -> brushesPanelState.value.visibility
            BrushToolState.Tool.LAYERS -> layersPanelVisibility
            else -> true
        }
        // For example, tapping the brushes tool while it is selected and its library is visible
        // calls onClose. Tapping it while selected with the library hidden calls onOpen.
        if (status == ItemSelectionStatus.SELECTED && panelOpen) {
            // Both paths rebuild panelState for this tool, so closing a panel leaves the tool
            // selected.
            panelState = BrushToolState(tool, getEditorMode(), panelState.paletteColor)
            onClose()
            return
        }
        panelState = BrushToolState(tool, getEditorMode(), panelState.paletteColor)
        onOpen()
    }

    /**
     * Rebuilds the state with the square hidden and keeps the fraction and sizes.
     */
    fun hideBrushSizePanel() {
        TimberLogger.logDebug("_brushSizeState", "hideBrushSizePanel ${brushSizeState.value.squareVisibility}")
        if (brushSizeState.value.squareVisibility) {
            _brushSizeState.update {
                BrushSizeState(it.sliderFraction, it.brushSizePx, it.brushSizeReal, false)
            }
        }
    }

    /**
     * Reloads with no target, so the open set and the current brush stay where they still exist.
     */
    fun reloadBrushLibrary() {
        if (brushLibrary == null) return
        viewModelScope.launch {
            loadBrushLibrary(null, null)
        }
    }

    fun unbanUser(userId: Long) {
        analyticsHelper.trackParamEvent("mp_unban_user", "user_id", userId.toString())
        val payload = EventJsonCodec.encodeRoomSettings(
            WebSocketGenerator.RoomData(
                users = listOf(WebSocketGenerator.User(id = userId, role = "participant")),
            )
        )
        // The encoded settings event goes out in a binary frame. It resets the user's role to
        // participant.
        webSocketHelper.sendBinary(payload.toByteString(), "unban userId=$userId")
        TimberLogger.logDebug("WebSocketHelper", "unbanUser sent for userId=$userId")
    }

    fun hideLayerMenu() {
        // Writes only when the menu is shown.
        if (layerMenuState.value.visibile) {
            _layerMenuState.update {
                it.copy(visibile = false)
            }
        }
    }

    /**
     * Reloads the library on IO under the mutex. It then rebuilds the sets (user sets first, then
     * bundled ones), picks the set to open and selects a brush. Finally it records the selected
     * brush in the panel state.
     */
    suspend fun loadBrushLibrary(targetBrushId: String?, targetCategoryName: String?) {
        val library = brushLibrary ?: return
        libraryReloadMutex.withLock {
            withContext(Dispatchers.IO) {
                library.reload()
            }

            val userLoaded = isBrushLibraryReady()
            // User sets and brushes are left out while the library is not ready (multiplayer), so
            // only bundled sets are offered then.
            val userSets = if (userLoaded) library.userSets() else emptyList()
            val userBrushes = if (userLoaded) library.userBrushes() else emptyList()
            val bundledSets = BrushSetCatalog.getBrushSets()
            val sets = userSets + bundledSets

            // The set opened is the requested one, else the one already open, else the first. A
            // set id missing from the new list falls through to the first set.
            var category = targetCategoryName ?: brushesPanelState.value.selectedSet?.localId
            if (category != null && sets.none { it.localId == category }) category = null
            if (category == null) category = sets.first().localId

            val previousBrushId = brushesHelper.currentBrushLocalId
            val hadNewBrushes = brushesHelper.updateBrushes(
                category,
                sets = userSets,
                brushes = userBrushes
            )
            _brushesPanelState.update {
                it.copy(
                    sets = sets,
                    selectedSet = sets.find { s -> s.localId == category }
                )
            }

            // Example: target "x" found in the helper's brushes is selected if it differs from the
            // current brush or the brushes changed. With no target and unchanged brushes, nothing
            // is selected and the panel shows the current settings.
            var targetBrush = targetBrushId?.let { id ->
                brushesHelper.brushesAll.find { it.localId == id }
            }

            // Without a matching target, fall back to the default brush only when the brushes changed
            if (targetBrush == null) {
                targetBrush = brushesHelper.findBrush(DEFAULT_BRUSH_ID)
                if (!hadNewBrushes) targetBrush = null
            }

            targetBrush?.let {
                if (it.localId != previousBrushId || hadNewBrushes) {
                    withContext(Dispatchers.IO) {
                        selectBrush(it, null)
                    }
                }
            }
            _brushesPanelState.update {
                it.copy(selectedBrush = targetBrush?.settings ?: brushesHelper.getCurrentBrushSettings())
            }
        }

    }

    /**
     * Тап по канве: сбрасывает активную заливку, завершает лассо,
     * подготавливает фото или выполняет undo — первое подходящее действие.
     */
    fun handleCanvasTap() {
        // Активная сессия заливки: сбрасываем её и больше ничего не делаем
        val bucketFillHelper = onTouchCanvasHelper.bucketFillHelper
        if (bucketFillHelper != null && bucketFillHelper.hasSession()) {
            bucketFillHelper.discardSession()
            return
        }

        // Если активно лассо
        if (isLassoSelectionActive()) {
            viewModelScope.launch { gartevo.sketchar.brush.UndoCoroutine(this@BrushViewModel).run() }
            return
        }
        // 1) Подготовка фона, если не выполнена
        if (addImageState.value.selectionState != SelectionPhase.NONE &&
            addImageState.value.selectionState != SelectionPhase.SELECTED_AWAY
        ) {
            selectionHelper.preparePhotoIfNeeded(shouldPreparePhoto) { UndoCompletionCheck(this).invoke() }
            return
        }

        // 2) Undo, если доступен
        if (undoPanelState.value.undoVisible) {
            surfaceViewHelper.undoLastStroke()
        }
    }

    /**
     * Закрывает панели, меню и диалоги поверх канвы.
     *
     * @param keepBrushesPanel — если true, панель кистей не закрывается.
     */
    fun dismissPanels(keepBrushesPanel: Boolean) {
        hideLayerMenu()
        setLayersPanelVisibility(false)

        _opacityPanelState.update { panel ->
            panel.copy(
                visibility = false,
            )
        }
        hideBrushSizePanel()
        hideBrushTransparency()

        // закрытие выбора цветов если в этот момент open
        dismissColorPicker()

        // Applies a palette that is still open with its chosen color, rather than dropping it.
        confirmColorPalette()

        magicWandHelper.clearSession()

        // отмена лассо / подготовки фото
        selectionHelper.preparePhotoIfNeeded(shouldPreparePhoto) { CloseLassoAction(this).run() }

        // Панель кистей закрываем, только если её не просили оставить
        if (!keepBrushesPanel) {
            setBrushesPanelVisible(false)
        }

        // скрываем меню добавления
        _addMenuState.update { panel ->
            panel.copy(
                visible = false,
            )
        }

        settingsHelper.setVisible(false)
    }

    /**
     * Marks the canvas touched and stores the value in the layer panel state.
     * OpacityLayerCollector collects that state.
     */
    fun setLayerOpacity(opacityValue: Float) {
        onTouchCanvasHelper.markOnceTouched()
        _opacityLayerPanelState.update {
            it.copy(
                linesValue = opacityValue,
            )
        }
    }

    /**
     * Открывает панель кистей и при необходимости закрывает другие панели.
     */
    fun openBrushesPanel(keepBrushesPanel: Boolean) {
        dismissPanels(keepBrushesPanel = keepBrushesPanel)

        // Turns the eraser off and switches the tool to brushes with the palette color kept.
        brushesHelper.toggleEraser(BrushBrushSelectNoOpAltLambda(this), false)

        val newState = BrushToolState(
            tool = BrushToolState.Tool.BRUSHES,
            mode = getEditorMode(),
            paletteColor = panelState.paletteColor,
        )
        newState.paletteColor = panelState.paletteColor
        setPanelState(newState)
    }

    /**
     * Выбирает кисть по имени (setId — имя кисти, например "Pencil 2B").
     *
     * [BrushesHelper.selectBrushByName] — false, если кисти нет или она уже выбрана.
     */
    fun applyBrushSet(
        setId: String,
        onBrushUpdate: ((BrushParams) -> Unit)?
    ) {
        // The loading id goes to the notifier with the callback. When the helper refuses the
        // brush, it is closed here straight away.
        val loadingId = startLoading()

        val accepted = brushesHelper.selectBrushByName(
            brushId = setId,
            onBrushSelected = BrushUpdateNotifierAlt(onBrushUpdate ?: {}, this, loadingId),
        )

        // Если менеджер сказал "я не могу взять это", мы сами завершаем операцию
        if (!accepted) {
            decrementLoading(loadingId)
        }
    }

    // Добавить новый слой
    fun addLayer() {
        analyticsHelper.trackParamEvent(
            "project_canvas_tools_tapped",
            "tools_type",
            "layers_add",
        )
        hideLayerMenu()
        layersHelper.addLayer()
    }

    /**
     * Only true is stored. Passing false leaves any stored value unchanged.
     */
    open fun markHintShown(eventMark: Boolean) {
        if (eventMark) {
            Hawk.put(BrushConstants.hintShownInLessons, true)
        }
    }

    /** Сохранить кисть, отредактированную в редакторе. */
    suspend fun saveBrushFromEditor(
        settings: BrushSettings,
        bitmap: Bitmap?,
        name: String?,
    ): Result<BrushV2> {
        // Fails without a library or an open editor. A request without a source creates a brush in
        // the editor's set; otherwise the source brush is saved, with an empty name when none is
        // given.
        val lib =
            brushLibrary ?: return Result.failure(IllegalStateException("No brush library"))
        val editorState = _brushEditorState.value
            ?: return Result.failure(IllegalStateException("Editor is closed"))
        val source = editorState.source
        val result = if (source == null) {
            lib.createBrush(editorState.setId, settings, bitmap)
        } else {
            lib.save(source, settings, bitmap, name ?: "")
        }
        result.onSuccess { saved ->
            // Update editor state so it stays in edit mode for the saved brush
            _brushEditorState.update { st -> if (st != null && st.id == editorState.id) st.copy(source = saved, initial = saved.settings, setId = saved.setId) else st }
            loadBrushLibrary(saved.localId, targetCategoryName = saved.setId)
        }
        return result
    }

    // Выбираем кисть из панели
    fun selectBrush(brush: BrushV2, onBrushUpdate: ((BrushParams) -> Unit)? = null) {
        // Same loading protocol as applyBrushSet, with BrushUpdateNotifier. loadBrushLibrary calls
        // this from the IO dispatcher.
        val loadingId = startLoading()

        val accepted = brushesHelper.selectBrushByName(
            brushId = brush.localId,
            onBrushSelected = BrushUpdateNotifier(onBrushUpdate ?: {}, this, loadingId),
        )

        if (!accepted) {
            decrementLoading(loadingId)
        }
    }

    // Скрыть попап просьбы продолжить работу до завершения этапа в уроке
    open fun dismissBrushAlert() {
        _brushAlertPopupState.update {
            it.copy(
                visibility = false,
            )
        }
        // The type is read after hiding; the analytics event fires only for the almost-done
        // warning.
        if (brushAlertPopupState.value.type == BrushAlertType.ALMOST_DONE) {
            analyticsHelper.trackSimpleEvent("lessons_step_not_completed_warning_return_tapped")
        }
    }

    fun banUser(userId: Long) {
        analyticsHelper.trackParamEvent(
            "mp_ban_user",
            "user_id",
            userId.toString(),
        )
        // A ban is sent as a room-settings message with one user whose role is "banned".
        val wrapperBytes = EventJsonCodec.encodeRoomSettings(
            WebSocketGenerator.RoomData(
                users = listOf(WebSocketGenerator.User(id = userId, role = "banned"))
            )).toByteString()
        webSocketHelper.sendBinary(wrapperBytes, "ban userId=$userId")
        TimberLogger.logDebug("WebSocketHelper", "banUser sent for userId=$userId")
    }

    /**
     * Hides the brush transparency square, if it is shown.
     */
    fun hideBrushTransparency() {
        if (brushTransparencyState.value.squareVisibility) {
            _brushTransparencyState.update { state ->
                state.copy(
                    squareVisibility = false,
                )
            }
        }
    }

    suspend fun finishLassoSelection() {
        (undoHelper as? DrawUndoHelper)?.run {
            // While a lasso with image coordinates is active, the undo helper gets the source
            // points paired with the transformed ones in surface pixels. The pair is held only
            // while the renderer bakes and is cleared at the end.
            pendingLassoFrame = null
            if (isLassoSelectionActive()) {
                addImageState.value.selectionImageCoord
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { sourcePoints ->
                        transformSelectionPoints()?.let { transformed ->
                            pendingLassoFrame = (
                                PointListDiff(
                                    sourcePoints,
                                    transformed.map { point ->
                                        val (x, y) = surfaceViewHelper.mapToSurface(point.x, point.y)
                                        // mapToSurface gives float coordinates; OpenCV's Point
                                        // takes doubles.
                                        Point(x.toDouble(), y.toDouble())
                                    },
                                )
                            )
                        }
                    }
            }
        }

        // The renderer bakes the selection of this kind into its layer and leaves lasso mode.
        surfaceViewHelper.onToolStateChanged(addImageState.value.isLayer)
        TimberLogger.logDebug("lassoStartted", "3.1")
        // ждём, пока рендер выйдет из режима лассо
        while(surfaceViewHelper.renderThread?.lassoMode == true){
            // Waits in 50 ms steps until the renderer has left lasso mode.
            delay(50)
        }
        (undoHelper as? DrawUndoHelper)?.pendingLassoFrame = null
    }

    // Пересчитать матрицу трансформации канвы и передать обратную матрицу в лассо
    fun resetSelection() {
        // The transform is recomputed first, so the selection gets the inverse of the current
        // view.
        surfaceViewHelper.recomputeTransformMatrix()
        selectionHelper.setCanvasTransform(surfaceViewHelper.transformMatrixInverted)
    }

    /**
     * Импортирует файл кисти; если выбран пользовательский набор — в него.
     */
    suspend fun importBrush(inputStream: InputStream, filename: String): Result<BrushV2> {
        val lib =
            brushLibrary ?: return Result.failure(IllegalStateException("No brush library"))
        // Only a user set receives the import. Otherwise setId is null and the file name is passed
        // as the title of the imported set.
        val setId = brushesPanelState.value.selectedSet
            ?.takeIf { it.isUserSet }
            ?.localId
        val result = lib.importBrush(inputStream, setId = setId, importedSetTitle = filename)
        if (result.isSuccess) {
            val brush = result.getOrThrow()
            loadBrushLibrary(targetBrushId = brush.localId, targetCategoryName = brush.setId)
        }
        return result
    }

    fun saveRoomSettings(name: String, description: String) {
        analyticsHelper.trackSimpleEvent("mp_edit_room_saved")
        // A blank name is sent as null, while the description is always sent as given.
        val nameOrNull = name.takeIf { it.isNotBlank() }
        val wrapperBytes = EventJsonCodec.encodeRoomSettings(
            WebSocketGenerator.RoomData(
                name = nameOrNull,
                description = description,
            )).toByteString()
        webSocketHelper.sendBinary(wrapperBytes, "changeSettings name=$nameOrNull desc=$description")
        TimberLogger.logDebug("WebSocketHelper", "changeRoomSettings: name=$nameOrNull description=$description")
        _showEditRoom.value = false
    }

    fun setPaletteColor(color: Color) {
        _colorPalettePanelState.update {
            it.copy(
                resultColor = AndroidColor.argb(
                    (color.alpha * 255).toInt(),
                    (color.red * 255).toInt(),
                    (color.green * 255).toInt(),
                    (color.blue * 255).toInt()
                )
            )
        }
    }

    fun changeUserRole(userId: Long, role: String) {
        // "kicked" logs a kick event. Any other role logs a role change. Both send one
        // room-settings user entry.
        if (role == "kicked") {
            analyticsHelper.trackParamEvent(
                "mp_kick_user",
                "user_id",
                userId.toString()
            )
        } else {
            analyticsHelper.trackEventArgs(
                "mp_change_role",
                "user_id",
                userId.toString(),
                "new_role",
                role
            )
        }

        webSocketHelper.sendBinary(
            ByteString.of(*EventJsonCodec.encodeRoomSettings(
                WebSocketGenerator.RoomData(users = listOf(
                    WebSocketGenerator.User(id = userId, role = role)
                ))
            )),
            logTag = "changeRole userId=$userId role=$role"
        )
        TimberLogger.logDebug("WebSocketHelper", "changeUserRole sent userId=$userId role=$role")
    }

    /**
     * Returns a new id, records its call site and updates the counter. Every id must later reach
     * decrementLoading, or isLoading stays true.
     */
    fun startLoading(): Int {
        val id = _loadingIdGenerator.incrementAndGet()
        val site = currentCallSite()
        _loadingIds[id] = site
        _loadingCounter.value = _loadingIds.size
        TimberLogger.logDebug(
            "SnapshotTracker",
            "incrementLoading id=$id size=${_loadingIds.size} | from: $site"
        )
        return id
    }

    fun runOnCanvas(function: () -> Unit) {

        // With a bucket-fill helper the save runs through saveWithResultCoroutine. Otherwise it
        // goes through saveProjectWithCallback.
        onTouchCanvasHelper.bucketFillHelper?.let { helper ->
            viewModelScope.launch {
                saveWithResultCoroutine(helper, this@BrushViewModel, function)
            }
            return

        } ?: run {
            saveProjectWithCallback(function)
        }
    }

    fun startWandJob(pointerId: Long) {
        // A wand job still running is reused. Otherwise the transform is reset and a new
        // WandSelectCoroutine starts for this pointer.
        wandJob?.takeIf { it.isActive } ?: run {
            resetSelection()

            viewModelScope.launch {
                WandSelectCoroutine(
                    viewModel = this@BrushViewModel,
                    pointerId = pointerId
                )()
            }.apply {
                wandJob = this
            }
        }
    }

    fun isMessageShown(): Boolean {
        return messageShown
    }

    @JvmOverloads
    fun saveProject(evenIfDraft: Boolean = true, function: () -> Unit = {}) {
        TimberLogger.logDebug("isSaving", "trye")
        // A save already in progress makes this call return without running function. The flag is
        // cleared in the snapshot's completion, after function.
        if (saveLoadProjectHelper.isSaving) {
            return
        }
        TimberLogger.logDebug("isSaving", "true")
        saveLoadProjectHelper.isSaving = true
        surfaceViewHelper.saveSnapshot(evenIfDraft) {
            function()
            saveLoadProjectHelper.isSaving = false
        }
        trackEvent("project_saved")
    }

    open fun isSchoolModeEnabled(): Boolean {
        // The lesson helper's isPastHalfway decides this.
        return schoolModeHelper.isPastHalfway()
    }

    fun dismissColorPicker() {
        // Hides the picker, runs CloseColorPickerAction 50 ms later and reopens the brushes panel.
        // That panel's dismissPanels calls this again, but the picker is already hidden by then,
        // so the calls stop there.
        if (colorPickerState.value.visible) {
            colorPickerState.update { it.copy(visible = false) }
            viewModelScope.launch {
                delay(50)
                CloseColorPickerAction(this@BrushViewModel).run()
            }
            openBrushesPanel(false)
        }
    }

    fun confirmColorPalette() {
        if (colorPalettePanelState.value.visibility == true) {
            // For a brush, the eraser is turned off and the chosen color's channels become 0..255
            // ints. For the background, the change is recorded as an undoable CHANGE_BG action and
            // written to the save helper's flow.
            if (colorPalettePanelState.value.type == EditTarget.Brush) {
                brushesHelper.toggleEraser({ markProjectSaved() }, false)
                val colorLong = Color(colorPalettePanelState.value.resultColor)
                brushesHelper.setColor(
                    (colorLong.alpha * 255).toInt(),
                    (colorLong.red * 255).toInt(),
                    (colorLong.green * 255).toInt(),
                    (colorLong.blue * 255).toInt()
                )
            } else {
                saveLoadProjectHelper.backGroundColor_.update { oldBgColor ->
                    (undoHelper as? DrawUndoHelper)?.recordAction(oldBgColor,
                        colorPalettePanelState.value.resultColor,
                        { bgColor: Any? ->
                            saveLoadProjectHelper.backGroundColor_.value = bgColor as Int
                        }, UndoActionType.CHANGE_BG
                    )
                    colorPalettePanelState.value.resultColor
                }
                markProjectSaved()
            }
            _colorPalettePanelState.update { it.copy(visibility = false) }
        }

    }

    fun selectPaletteColor(colorInt: Int) {
        // Makes the palette color opaque by setting its alpha bits. dismissPanels then applies it
        // through confirmColorPalette. Out-of-range indexes are ignored.
        numberedPalette?.getOrNull(colorInt)?.let {
            _colorPalettePanelState.update { current ->
                current.copy(resultColor = (it or 0xFF000000.toInt()))
            }

            dismissPanels(false)
        }
    }

    fun selectLayer(index: Int, x: Int, y: Int) {
        // Tapping the current layer toggles its menu, unless the blend menu is open, and always
        // moves the anchor. Tapping another layer closes the menu and switches to it through
        // resetLayer.
        if (index == currentLayer.value.id) {
            if (!blendMenuState.value.visible) {
                _layerMenuState.update {
                    it.copy(
                        visibile = !it.visibile,
                        merge = layersState.value.size > 1 &&
                                !currentLayer.value.isEditLocked,
                        show = !currentLayer.value.isVisible,
                        // A layer can always move up, so the move row always shows.
                        move = true,
                        opacity = !currentLayer.value.isEditLocked,
                        delete = !currentLayer.value.isEditLocked,
                        locked = currentLayer.value.isEditLocked,
                        // The bottom layer is the background: no merge-down and no opacity row.
                        isBackground = !(currentLayer.value.position > layersState.value.minOf { l -> l.position })
                    )
                }
            }
            // The menu anchor sits 28 units below the tap point.
            val offsetY = y + 28

            // keep screen offset for the menu popup
            _layerMenuState.update { it.apply { offset = IntOffset(x, offsetY) } }
        } else {
            // Switching to another layer
            hideLayerMenu()
            layersHelper.resetLayer(index)
        }
    }

    fun startAddImage() {
        // Without a purchase, the paywall request runs instead. With one, panels close and the
        // view returns to no rotation, initial scale and zero offset before the image is
        // requested.
        if (NavigationHelper.boughtState.value) {
            dismissPanels(false)
            onTouchCanvasHelper.resetTransform()
            // Reset the canvas view to its initial rotation, scale and position
            val transform = surfaceViewHelper.renderThread
            if (transform != null) {
                val scale = onTouchCanvasHelper.getInitialScale()
                transform.rotate = 0f
                transform.currentScale = scale
                transform.resultX = 0f
                transform.resultY = 0f
            }
            _addMenuState.update { it.copy(visible = false) }
            viewModelScope.launch { SelectImageRequest(this@BrushViewModel).run() }
        } else {
            viewModelScope.launch { SelectImagePaywallRequest(this@BrushViewModel).run() }
        }
    }

    fun clearSelection() {
        selectionHelper.markSelectedAway()
    }

    fun hideBlendMenu() {
        if(blendMenuState.value.visible) {
            _blendMenuState.value = BlendMenuState()
        }
    }

    fun clearBrushEditor() {
        _brushEditorState.value = null
    }

    open fun decodeItemBitmap(it: SchoolState, opts: BitmapFactory.Options): Bitmap? {
        // Decodes the step's picture file. The last step returns null, and decodeFile itself
        // returns null when the file cannot be decoded.
        return if (it.currentStep != schoolModeHelper.stepsSize - 1) BitmapFactory.decodeFile(
            it.image,
            opts
        ) else null
    }

    suspend fun createBrushSet(name: String) {
        // The new set is opened after the reload, with no brush targeted.
        val library = brushLibrary ?: return
        val set = library.createSet(name)
        loadBrushLibrary(targetBrushId = null, targetCategoryName = set.localId)
    }

    fun isBrushLibraryReady(): Boolean {
        // User brushes are offered only outside multiplayer, and only once a library has been set.
        return brushLibrary != null && !saveLoadProjectHelper.isMultiplayer
    }

    fun getIsLoading(): StateFlow<Boolean> {
        return isLoading
    }

    fun shouldPublishDrawing(): Boolean {
        // Example: 30 s after start with origin "project" gives true, and with any other origin
        // false until 60 s have passed.
        return System.currentTimeMillis() - startDrawingTs > LONG_ENOUGH_TO_PUBLISH || origin_from == "project"
    }

    fun trackEvent(name : String) {
        val metaId = saveLoadProjectHelper.defaultLong
        val currentSketch = saveLoadProjectHelper.getSketchId()
        // Example: project id 0 and saved sketch id 42 give "42". With both at 0, the origin
        // string is used.
        val sketchId = when {
            metaId > 0L -> metaId.toString()
            currentSketch > 0L -> currentSketch.toString()
            else -> origin_from
        }
        val drawingSceneType = if (saveLoadProjectHelper.isSpecialMode()) "pixel_art" else "canvas"
        analyticsHelper.trackDrawingEvent(name, origin_from,  schoolModeHelper._currentStep.value, drawingSceneType, sketchId, "", "" )
    }

    fun launchBackgroundTask() {
        viewModelScope.launch { }
    }

    fun getIsTimelapseLoading(): StateFlow<Boolean> = isTimelapseLoading

    fun getIsShareImageLoading(): StateFlow<Boolean> = isShareImageLoading

    fun saveProjectWithCallback(callback: () -> Unit) {
        TimberLogger.logDebug("isSaving2","true")
        saveLoadProjectHelper.isSaving = true
        // Runs callback on Main after 10 seconds if the save has not reported completion by
        // then. The save's FinishCallback (or the Runnable) sets isCompleted and then also runs callback.
        val isCompleted = java.util.concurrent.atomic.AtomicBoolean(false);
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                delay( 10 * 1000)
                if(isCompleted.compareAndSet(false, true)) {
                    withContext(Dispatchers.Main) {
                        callback()
                    }
                }

            }
        }
        // Sets the saving flag without checking isSaving first, unlike saveProject.
        // The canvas and its result (the timelapse) are saved before the callback goes on (FinishCallback).
        surfaceViewHelper.saveSnapshot(SaveLayersCallback(this, isCompleted, callback), Runnable(){
            // Only the first of this completion and the 10-second timeout runs callback. Here
            // isSaving is cleared regardless.
            val first = isCompleted.compareAndSet(false, true)
            saveLoadProjectHelper.isSaving = false
            // Nothing to save (no canvas read): the callback goes on at once
            if (first) callback()
        })
    }

}
