package gartevo.sketchar.brush

import android.os.Vibrator
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import java.io.File
import kotlin.Pair
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import gartevo.sketchar.base.LayerState
import gartevo.sketchar.base.zip.BrushLibraryRepository
import gartevo.sketchar.base.zip.BrushV2
import gartevo.sketchar.brush.brushes.BrushParams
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
import gartevo.sketchar.brush.helper.MagicWandHelper
import gartevo.sketchar.brush.helper.RoomConnection
import gartevo.sketchar.brush.helper.SchoolModeHelper
import gartevo.sketchar.brush.helper.SchoolState
import gartevo.sketchar.brush.helper.SketchPlaybackSaver
import gartevo.sketchar.brush.helper.SurfaceViewHelper
import gartevo.sketchar.brush.state.AddImageState
import gartevo.sketchar.brush.state.AddMenuState
import gartevo.sketchar.brush.state.BlendMenuState
import gartevo.sketchar.brush.state.BrushAlertPopupState
import gartevo.sketchar.brush.state.BrushSizeState
import gartevo.sketchar.brush.state.BrushTransparencyState
import gartevo.sketchar.brush.state.BrushesPanelState
import gartevo.sketchar.brush.state.ColorPaletteState
import gartevo.sketchar.brush.state.LayerMenuState
import gartevo.sketchar.brush.state.OpacityPanelState
import gartevo.sketchar.brush.state.SchoolStepState
import gartevo.sketchar.brush.state.UndoRedoState
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.streak.StreakHelper

/**
 * Holds the brush screen's state. Most fields are lateinit, so reading one before it is assigned
 * throws UninitializedPropertyAccessException rather than returning a default.
 */
class BrushViewModel : ViewModel() {

    /**
     * The const values are inlined at compile time into every use site. Code compiled against an
     * old value keeps it until rebuilt.
     */
    companion object {
        const val BRUSH_SETTINGS_ANNOTATIONS = "brush_setting_annotations"
        const val BRUSH_SETTINGS_DARKMODE = "brush_setting_darkmode"
        const val BRUSH_SETTINGS_GRID = "brush_setting_grid"
        /**
         * A Float constant, so it only takes part in Float arithmetic without conversion.
         */
        const val COLORING_NUMBERS_OPACITY = 0.8f

        const val POPUP_MENU_ELEMENT_PADDING = 12
        const val POPUP_MENU_ELEMENT_HEIGHT = 44
        const val POPUP_MENU_ELEMENT_WIDTH = 170
        const val POPUP_MENU_TO_INSTRUMENT_PANEL_PADDING = 16
    }

    private var multiplayerSessionStartTs: Long = 0L
    private lateinit var brushesHelper: BrushesHelper

    private var brushEventLoadingId = 0
    lateinit var vibrator: Vibrator
    private var brushEditorCounter = 0
    private var numberedColorPicked = false

    // Palette of the numbered project
    private var numberedPalette: IntArray? = null

    private var streakExtended = false
    private lateinit var streakHelper: StreakHelper

    private lateinit var analyticsHelper: AnalyticsTracker
    private lateinit var schoolModeHelper: SchoolModeHelper
    private lateinit var saveLoadProjectHelper: SketchPlaybackSaver
    private lateinit var surfaceViewHelper: SurfaceViewHelper
    private lateinit var onTouchCanvasHelper: CanvasTouchHandler
    private lateinit var undoHelper: BaseUndoHelper
    private lateinit var layersHelper: LayerStack
    private lateinit var settingsHelper: BrushSettingsHelper
    private lateinit var selectionHelper: AddImageHelper
    private lateinit var webSocketHelper: RoomConnection
    private lateinit var screenSize: Pair<Int, Int>
    private lateinit var sketchARApiKotlin: SketchARApiKotlin
    /**
     * A Compose snapshot list, so adding or removing entries triggers recomposition of readers
     * just like reassigning state.
     */
    private lateinit var brushesSelectedList: SnapshotStateList<BrushV2>
    private lateinit var addImageState: StateFlow<AddImageState?>
    private lateinit var colorPickerState: MutableStateFlow<ColorPickerState>
    private lateinit var _bucketActive: MutableStateFlow<Boolean?>
    private lateinit var undoPanelState: StateFlow<UndoRedoState>
    private var currentBrush: StateFlow<BrushParams?>? = null
    private lateinit var _brushColor: MutableStateFlow<Int>
    private lateinit var brushColor: StateFlow<Int>
    private var backGroundColor: StateFlow<Int>? = null
    private var origin_from: String? = null
    private var authtoken: String? = null

    //smudge stuff
    private lateinit var _smudgeStrengthState: MutableStateFlow<Float>
    private lateinit var smudgeStrengthState: StateFlow<Float>

    /**
     * Compose snapshot state, so any composition that reads it recomposes when it changes.
     */
    private var panelState by mutableStateOf(false)

    var layersPanelVisibility by mutableStateOf(false)
    private lateinit var layersState: StateFlow<List<LayerState>>

    private lateinit var allLayersState: StateFlow<List<LayerState>>

    /**
     * Typed as a read-only StateFlow over a MutableStateFlow that starts at null. Nothing here can
     * set it without a cast, so it stays null unless the backing object is reached another way.
     */
    private val currentLayer: StateFlow<LayerState?> =
        MutableStateFlow<LayerState?>(null)
    private lateinit var currentLayerState: StateFlow<LayerState>

    var instrumentPanelCoords by mutableStateOf(Offset.Zero)

    var topPanelBottomDp by mutableStateOf(0.dp)

    private lateinit var _layerMenuState: MutableStateFlow<LayerMenuState>
    private lateinit var layerMenuState: StateFlow<LayerMenuState>
    private lateinit var _blendMenuState: MutableStateFlow<BlendMenuState>
    private lateinit var blendMenuState: StateFlow<BlendMenuState>

    /** Id of the layer being renamed. */
    private lateinit var _renamingLayerId: MutableStateFlow<Int>
    private lateinit var renamingLayerId: StateFlow<Int>
    private lateinit var undoPopupFlow: StateFlow<UndoPopupState>

    /*
    * Opacity panel state
    * */
    private lateinit var _opacityPanelState: MutableStateFlow<OpacityPanelState>
    private lateinit var opacityPanelState: StateFlow<OpacityPanelState>

    /*
    * Layer opacity panel state
    * */
    private lateinit var _opacityLayerPanelState: MutableStateFlow<OpacityPanelState>
    private lateinit var opacityLayerPanelState: StateFlow<OpacityPanelState>

    //Color palette panel state
    private lateinit var _colorPalettePanelState: MutableStateFlow<ColorPaletteState>
    private lateinit var colorPalettePanelState: StateFlow<ColorPaletteState>

    // School Mode lesson steps state
    private lateinit var schoolStepsState: StateFlow<SchoolStepState>
    private lateinit var schoolState: StateFlow<SchoolState>

    // Brush Size Panel State
    private lateinit var _brushSizeState: MutableStateFlow<BrushSizeState>
    private lateinit var brushSizeState: StateFlow<BrushSizeState>

    // Brush Transparency Panel State
    private lateinit var _brushTransparencyState: MutableStateFlow<BrushTransparencyState>
    private lateinit var brushTransparencyState: StateFlow<BrushTransparencyState>

    // Zoom navigation overlay state
    private lateinit var _zoomNavigationState: MutableStateFlow<ZoomNavigationState>
    private lateinit var zoomNavigationState: StateFlow<ZoomNavigationState>
    /**
     * Keeping the Job reference lets a scheduled hide be cancelled or replaced. It stays null
     * until a job is assigned.
     */
    private var hideBrushSizePanelJob: Job? = null
    private var zoomNavHideJob: kotlinx.coroutines.Job? = null

    // Brushes Panel State
    private lateinit var _brushesPanelState: MutableStateFlow<BrushesPanelState>
    private lateinit var brushesPanelState: StateFlow<BrushesPanelState>
    private lateinit var _brushAlertPopupState: MutableStateFlow<BrushAlertPopupState>
    private lateinit var brushAlertPopupState: StateFlow<BrushAlertPopupState>

    // Add menu state
    private lateinit var _addMenuState: MutableStateFlow<AddMenuState>
    private lateinit var addMenuState: StateFlow<AddMenuState>

    // Strokes in progress
    private lateinit var _activeStrokes: MutableStateFlow<List<ActiveStroke>>
    private lateinit var activeStrokes: StateFlow<List<ActiveStroke>>
    /**
     * Events go out through a SharedFlow, so every active collector receives each emission rather
     * than just one.
     */
    private lateinit var brushEventFlow: MutableSharedFlow<BrushEvent>

    // Active loading operations by id
    private val _loadingIds = java.util.concurrent.ConcurrentHashMap<Int, String>()

    // Generates loading ids
    private val _loadingIdGenerator = java.util.concurrent.atomic.AtomicInteger()
    private lateinit var _loadingCounter: MutableStateFlow<Int>
    private lateinit var isLoading: StateFlow<Boolean>

    /**
     * These three are mutable despite constant-style names. Each holds 0 until assigned.
     */
    private var LONG_ENOUGH_TO_RATE: Int = 0
    private var LONG_ENOUGH_TO_ACT_SCORE: Int = 0
    private var LONG_ENOUGH_TO_PUBLISH: Int = 0
    private var projectLoadedOnce = false
    private var startDrawingTs = 0L
    private var messageShown = false
    private var userNotificationClearJob: Job? = null
    private var zoomNavHideDelayMs = 0L           // auto-hide delay for zoom navigation

    // Numbers strip visibility
    private lateinit var _numbersStripVisible: MutableStateFlow<Boolean>
    private lateinit var numbersStripVisible: StateFlow<Boolean>
    private lateinit var _brushEditorState: MutableStateFlow<BrushEditorRequest>
    private lateinit var brushEditorState: StateFlow<BrushEditorRequest>

    /**
     * This coroutine Mutex is not reentrant. A coroutine that already holds it and calls lock
     * again suspends forever.
     */
    private val libraryReloadMutex = Mutex()
    private lateinit var brushLibrary: BrushLibraryRepository
    /**
     * These are also 0 until assigned, so any limit compared against them is zero until then.
     */
    private var EXIT_SAVE_LIMIT_MS: Long = 0L
    private var EXIT_SAVE_AFTER_RENDER_GONE_MS = 0L

    private lateinit var shouldShowFeedBack: MutableSharedFlow<Boolean>
    private lateinit var shouldShowResult: MutableSharedFlow<Pair<Boolean, String>>
    private lateinit var shouldClose: MutableSharedFlow<Boolean>
    private lateinit var shouldPreparePhoto: MutableSharedFlow<SelectionAction>

    // Created on first use
    private val magicWandHelper by lazy { MagicWandHelper() }

    private lateinit var _userNotification: MutableStateFlow<UserNotification?>
    private lateinit var userNotification: StateFlow<UserNotification?>
    private lateinit var _showParticipantsList: MutableStateFlow<Boolean>
    private lateinit var showParticipantsList: StateFlow<Boolean>
    private lateinit var _showEditRoom: MutableStateFlow<Boolean>
    private lateinit var showEditRoom: StateFlow<Boolean>
    private lateinit var _isTimelapseLoading: MutableStateFlow<Boolean>
    private lateinit var isTimelapseLoading: StateFlow<Boolean>
    private lateinit var _timelapseProgress: MutableStateFlow<Int>
    private lateinit var timelapseProgress: StateFlow<Int>
    private lateinit var _timelapseReady: MutableSharedFlow<File>
    private lateinit var timelapseReady: MutableSharedFlow<File>
    private lateinit var _isShareImageLoading: MutableStateFlow<Boolean>
    private lateinit var isShareImageLoading: StateFlow<Boolean>
    private lateinit var _shareImageProgress: MutableStateFlow<Int>
    private lateinit var shareImageProgress: StateFlow<Int>

    @Volatile
    private var pendingWandIndex: Int? = null
    /**
     * Kept so a running wand job can be cancelled. It is null until one is started.
     */
    private var wandJob: kotlinx.coroutines.Job? = null
    /**
     * Held as a field, so the bitmap stays reachable for as long as this ViewModel does, unless
     * the field is cleared.
     */
    private var fullPreviewBitmap: android.graphics.Bitmap? = null

    /**
     * The value type emitted by shouldPreparePhoto.
     */
    enum class SelectionAction {
        DESELECT,
        AWAY
    }

    private var finishLoadingId = 0

}
