package gartevo.sketchar.brush

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import gartevo.sketchar.base.LayerState
import gartevo.sketchar.base.Logger2
import gartevo.sketchar.base.zip.BrushLibraryRepository
import gartevo.sketchar.brush.brushes.BrushParams
import gartevo.sketchar.brush.compose.colorpicker.ColorPickerState
import gartevo.sketchar.brush.helper.AddImageHelper
import gartevo.sketchar.brush.helper.BrushesHelper
import gartevo.sketchar.brush.helper.LayerStack
import gartevo.sketchar.brush.helper.RoomConnection
import gartevo.sketchar.brush.helper.SchoolModeHelper
import gartevo.sketchar.brush.helper.SketchPlaybackSaver
import gartevo.sketchar.brush.helper.SurfaceViewHelper
import gartevo.sketchar.brush.state.AddImageState
import gartevo.sketchar.brush.state.BrushSizeState
import gartevo.sketchar.brush.state.BrushToolState
import gartevo.sketchar.brush.state.BrushesPanelState
import gartevo.sketchar.brush.state.ItemSelectionStatus
import gartevo.sketchar.brush.state.LayerMenuState
import gartevo.sketchar.brush.state.OpacityPanelState
import gartevo.sketchar.brush.state.SelectionPhase
import gartevo.sketchar.brush.state.UndoRedoState
import gartevo.sketchar.canvas.BrushSetCatalog
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.server.service.EventJsonCodec
import gartevo.sketchar.server.service.WebSocketGenerator
import okio.ByteString.Companion.encodeUtf8

open class BrushViewModel : ViewModel() {

    /**
     * These lateinit fields throw on access until they are assigned.
     */
    private lateinit var brushesHelper: BrushesHelper
    private lateinit var schoolModeHelper: SchoolModeHelper
    private lateinit var webSocketHelper: RoomConnection
    private lateinit var surfaceViewHelper: SurfaceViewHelper
    private lateinit var selectionHelper: AddImageHelper
    private lateinit var addImageState: StateFlow<AddImageState>
    private lateinit var layersHelper: LayerStack
    lateinit var currentLayerState: StateFlow<LayerState>
        private set
    private lateinit var saveLoadProjectHelper: SketchPlaybackSaver
    private lateinit var analyticsHelper: AnalyticsTracker
    private var brushLibrary: BrushLibraryRepository? = null
    private lateinit var libraryReloadMutex: Mutex
    private lateinit var _layerMenuState: MutableStateFlow<LayerMenuState>
    private lateinit var layerMenuState: StateFlow<LayerMenuState>
    private lateinit var _opacityLayerPanelState: MutableStateFlow<OpacityPanelState>
    lateinit var _brushSizeState: MutableStateFlow<BrushSizeState>
        private set
    private lateinit var brushSizeState: StateFlow<BrushSizeState>
    private lateinit var undoPanelState: StateFlow<UndoRedoState>
    lateinit var currentBrush: StateFlow<BrushParams>
        private set
    lateinit var colorPickerState: MutableStateFlow<ColorPickerState>
        private set
    private lateinit var _brushesPanelState: MutableStateFlow<BrushesPanelState>
    private lateinit var brushesPanelState: StateFlow<BrushesPanelState>
    private lateinit var shouldPreparePhoto: MutableSharedFlow<PhotoPrepareMode>


    fun markProjectSaved() {
        // Unless the lesson is locked, saving records no video part and leaves the last touch time
        // unchanged.
        if (!saveLoadProjectHelper.isLessonLocked) {
            return
        }
        surfaceViewHelper.saveVideoPart()
        surfaceViewHelper.setLastTouchTime(System.currentTimeMillis())
    }

    fun toggleLessonInfo() {
        // The event names the state being entered, so it is chosen from the visibility before the
        // toggle.
        if (schoolModeHelper.annotationVisibility.value)
            analyticsHelper.trackSimpleEvent("project_lesson_info_hidden")
        else
            analyticsHelper.trackSimpleEvent("project_lesson_info_shown")
        schoolModeHelper.toggleAnnotationVisibility()
    }

    fun hideOpacityLayerPanel() {
        _opacityLayerPanelState.update {
            it.copy(visibility = false)
        }
        layersHelper.commitOpacityChange()
    }

    fun handleBackAction() {
        // Only the first matching branch runs: an active lasso, then an add-image selection in
        // progress, then the redo case.
        when{
            isLassoSelectionActive -> {
                viewModelScope.launch {
                    cancelLassoWithConfirm()
                }
            }
            addImageState.value.selectionState != SelectionPhase.NONE
                    && addImageState.value.selectionState != SelectionPhase.SELECTED_AWAY -> {
                selectionHelper.preparePhotoIfNeeded(shouldPreparePhoto) {}
            }
            undoPanelState.value.redoVisible -> surfaceViewHelper.redoLastStroke()
        }

    }

    // Runs onClose when the tool's panel is already selected, otherwise switches to it and runs onOpen.
    fun toggleToolPanel(tool: BrushToolState.Tool, onOpen: () -> Unit, onClose: () -> Unit) {
        // A tool missing from toolStatuses falls back to the dedicated opacity or settings status.
        // Any other tool then gets a null status, which always takes the open path.
        val status = panelState.toolStatuses.firstOrNull { it.first == tool }?.second
            ?: when (tool) {
                BrushToolState.Tool.OPACITY -> panelState.opacityStatus
                BrushToolState.Tool.SETTINGS -> panelState.settingsStatus
                else -> null
            }
        if (status == ItemSelectionStatus.SELECTED) {
            panelState = BrushToolState(tool, editorMode, panelState.editingEnabled, null)
            onClose()
            return
        }
        val newState = BrushToolState(tool, editorMode, panelState.editingEnabled, null)
        newState.applyEditingEnabled(panelState.editingEnabled)
        panelState = newState
        onOpen()
    }

    fun hideBrushSizePanel() {
        Logger2.logDebug("_brushSizeState", "hideBrushSizePanel ${brushSizeState.value.isVisible}")
        // The update runs only while the panel is visible. Size and its bounds are carried over
        // unchanged.
        if (brushSizeState.value.isVisible) {
            _brushSizeState.update {
                BrushSizeState(it.size, it.minSize, it.maxSize, false)
            }
        }
    }

    fun reloadBrushLibrary() {
        // With no library this is a no-op, and no coroutine is launched.
        if (brushLibrary == null) return
        viewModelScope.launch {
            reloadUserBrushes()
        }
    }

    fun unbanUser(userId: Long) {
        analyticsHelper.trackParamEvent("mp_unban_user", "user_id", userId.toString())
        val payload = EventJsonCodec.encodeRoomSettings(
            WebSocketGenerator.Room(
                users = listOf(WebSocketGenerator.User2(id = userId, role = "participant")),
            )
        )
        // The JSON payload goes out as UTF-8 bytes in a binary frame. It resets the user's role to
        // participant.
        webSocketHelper.sendBinary(payload.encodeUtf8(), "unban userId=$userId")
        Logger2.logDebug("WebSocketHelper", "unbanUser sent for userId=$userId")
    }

    fun hideLayerMenu() {
        if (layerMenuState.value.visibile) {
            _layerMenuState.update {
                it.copy(canClip = false)
            }
        }
    }

    suspend fun loadBrushLibrary(targetBrushId: String?, targetCategoryName: String?) {
        val library = brushLibrary ?: return
        // The mutex keeps concurrent reloads from interleaving, so the set list, the helper's
        // brushes and the panel state are updated together by one call at a time.
        libraryReloadMutex.withLock {
            withContext(Dispatchers.IO) {
                library.reload()
                library.resetPluginDownloadCooldowns()
            }

            val userLoaded = isUserReady
            // User sets and brushes are left out until the user is ready, so only bundled sets are
            // offered then.
            val userSets = if (userLoaded) library.userSets() else emptyList()
            val userBrushes = if (userLoaded) library.userBrushes() else emptyList()
            val bundledSets = BrushSetCatalog.brushSets
            // User sets come before bundled sets, so with no matching category the first user set
            // wins over the catalog.
            val sets = userSets + bundledSets

            var category = targetCategoryName ?: brushesPanelState.value.selectedSet?.localId
            if (category != null && sets.none { it.localId == category }) category = null
            // Category falls back from the requested name, to the currently selected set, to the
            // first set. It is also dropped when no set has that localId. The sets list must be
            // non-empty here, since first() throws on an empty list.
            if (category == null) category = sets.first().localId

            // Read before updateBrushes so that the later comparison uses the brush that was
            // current before this reload.
            val previousBrushId = brushesHelper.currentBrushLocalId
            val hadNewBrushes = brushesHelper.updateBrushes(
                category,
                userSets = userSets,
                userBrushes = userBrushes
            )
            _brushesPanelState.update {
                it.copy(
                    sets = sets,
                    selectedSet = sets.find { s -> s.localId == category }
                )
            }

            var targetBrush = targetBrushId?.let { id ->
                brushesHelper.brushesAll.find { it.localId == id }
            }

            // Without a matching target, fall back to the default brush only when the brushes changed
            if (targetBrush == null) {
                targetBrush = brushesHelper.findBrush(DEFAULT_BRUSH_ID)
                if (!hadNewBrushes) targetBrush = null
            }

            targetBrush?.let {
                if (it.localId == previousBrushId && !hadNewBrushes) {
                    withContext(Dispatchers.IO) {
                        selectBrush(it)
                    }
                }
            }
            _brushesPanelState.update {
                // With no target brush, the panel shows the settings of whichever brush is current
                // in the helper.
                it.copy(brushSettings = targetBrush?.settings ?: brushesHelper.currentBrushSettings)
            }
        }

    }

companion object {
        private const val DEFAULT_BRUSH_ID = "Pencil 2B"
    }

}
