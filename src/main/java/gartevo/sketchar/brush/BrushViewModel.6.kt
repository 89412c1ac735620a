package gartevo.sketchar.brush

import android.content.Context
import android.graphics.Matrix
import android.view.MotionEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.impl.WorkManagerImpl
import io.sketchar.draw.proto.Events
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import gartevo.sketchar.base.Logger2
import gartevo.sketchar.base.LayerState
import gartevo.sketchar.brush.editor.BrushEditorRequest
import gartevo.sketchar.brush.helper.AddImageHelper
import gartevo.sketchar.brush.helper.BrushesHelper
import gartevo.sketchar.brush.helper.CanvasTouchHandler
import gartevo.sketchar.brush.helper.LayerStack
import gartevo.sketchar.brush.helper.RoomConnection
import gartevo.sketchar.brush.helper.SchoolModeHelper
import gartevo.sketchar.brush.helper.SketchPlaybackSaver
import gartevo.sketchar.brush.helper.SurfaceViewHelper
import gartevo.sketchar.brush.state.AddImageState
import gartevo.sketchar.brush.state.AddMenuState
import gartevo.sketchar.brush.state.BlendMenuState
import gartevo.sketchar.brush.state.BrushAlertPopupState
import gartevo.sketchar.brush.state.BrushAlertType
import gartevo.sketchar.brush.state.BrushesPanelState
import gartevo.sketchar.brush.state.BrushToolState
import gartevo.sketchar.brush.state.ItemSelectionStatus
import gartevo.sketchar.brush.state.OpacityPanelState
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.multiplayer.state.MultiplayerState
import gartevo.sketchar.multiplayer.timelapse.MultiplayerTimelapseWorker
import gartevo.sketchar.streak.StreakHelper
import gartevo.sketchar.base.zip.BrushSet
import gartevo.sketchar.base.zip.BrushSettings
import okio.ByteString.Companion.toByteString

open class BrushViewModel : ViewModel() {

    private val webSocketHelper: RoomConnection
    private val saveLoadProjectHelper: SketchPlaybackSaver
    private val layersHelper: LayerStack
    private val selectionHelper: AddImageHelper
    private val schoolModeHelper: SchoolModeHelper
    private val streakHelper: StreakHelper
    private val analyticsHelper: AnalyticsTracker
    private val brushesHelper: BrushesHelper
    private val surfaceViewHelper: SurfaceViewHelper
    private val onTouchCanvasHelper: CanvasTouchHandler
    private var multiplayerSessionStartTs: Long = 0

    private val addImageState: StateFlow<AddImageState>
    private val brushColor: StateFlow<Int>
    private var backGroundColor: StateFlow<Int>
    private val _smudgeStrengthState: MutableStateFlow<Float>
    private val smudgeStrengthState: StateFlow<Float>
    private val layersState: StateFlow<List<LayerState>>
    private val allLayersState: StateFlow<List<LayerState>>
    private val blendMenuState: StateFlow<BlendMenuState>
    private val _opacityPanelState: MutableStateFlow<OpacityPanelState>
    private val _opacityLayerPanelState: MutableStateFlow<OpacityPanelState>
    private val _brushesPanelState: MutableStateFlow<BrushesPanelState>
    private val _brushAlertPopupState: MutableStateFlow<BrushAlertPopupState>
    private val brushAlertPopupState: StateFlow<BrushAlertPopupState>
    private val addMenuState: StateFlow<AddMenuState>
    private val activeStrokes: StateFlow<List<ActiveStroke>>
    private val brushEventFlow: MutableSharedFlow<BrushEvent>
    private var startDrawingTs: Long = 0
    private var messageShown = false
    private val brushEditorState: StateFlow<BrushEditorRequest>
    private val shouldShowFeedBack: MutableSharedFlow<Boolean>
    private val shouldShowResult: MutableSharedFlow<Pair<Boolean, String>>
    private val shouldClose: MutableSharedFlow<Boolean>
    private val shouldPreparePhoto: MutableSharedFlow<PhotoPurpose>
    private val _showParticipantsList: MutableStateFlow<Boolean>
    private val showParticipantsList: StateFlow<Boolean>
    private val _showEditRoom: MutableStateFlow<Boolean>
    private val showEditRoom: StateFlow<Boolean>

    fun startMultiplayerTimelapse(context: Context) {
        // A timelapse already in progress blocks a second start.
        if (_isTimelapseLoading.value) return

        val roomId = webSocketHelper.getCurrentRoomId().value
        // Without a room id no work is enqueued and the loading state stays unchanged.
        if (roomId.isEmpty()) return
        val roomSize = webSocketHelper.getRoomSize().value
        // The room size wins when known; otherwise the screen size is used for both dimensions.
        val width = roomSize?.width ?: screenSize.first
        val height = roomSize?.height ?: screenSize.second

        Logger2.logDebug("MultiplayerTimelapseWorker", "Запуск worker для комнаты: $roomId")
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
        // REPLACE cancels any earlier "multiplayer_timelapse" work, so only the newest request
        // runs.
        WorkManagerImpl.getInstance(context)
            .enqueueUniqueWork("multiplayer_timelapse", ExistingWorkPolicy.REPLACE, request)

        _isTimelapseLoading.value = true
        // Progress starts again from 0 for each run.
        _timelapseProgress.value = 0
        viewModelScope.launch {
            generateTimelapseWork(context, "multiplayer_timelapse", this@BrushViewModel)
        }
    }

    fun getShareImageProgress(): StateFlow<Int> = shareImageProgress

    fun openEditRoom() {
        analyticsHelper.trackSimpleEvent("mp_edit_room_opened")
        _showEditRoom.value = true
    }

    fun closeEditRoom() {
        _showEditRoom.value = false
    }

    private val _isTimelapseLoading = MutableStateFlow(false)
    private val _timelapseProgress = MutableStateFlow(0)
    private val _isShareImageLoading = MutableStateFlow(false)
    private val shareImageProgress: StateFlow<Int>

    fun setOpacityValue(v: Float) {
        _opacityPanelState.update { it.copy(opacityValue = v) }
    }

    private val screenSize: Pair<Int, Int>

    private var wandJob: Job? = null
    @Volatile private var pendingWandIndex: Int? = null

    fun requestWandIndex(index: Int) {
        // An index that setThreshold rejects is never queued.
        val ok = getMagicWandHelper().setThreshold(index)
        if (!ok) return
        // Stored before the job check, so a loop that is already running picks it up without a
        // second launch.
        pendingWandIndex = index
        // The outer job stays active until the child launched in setWandThresholdCoroutine
        // completes, so at most one loop runs at a time.
        if (wandJob?.isActive != true) {
            wandJob = viewModelScope.launch {
                setWandThresholdCoroutine(this@BrushViewModel)
            }
        }
    }

    fun resetCanvas() {
        // The magic wand session is cleared on every reset, locked or not.
        getMagicWandHelper().clearSession()
        // With a locked lesson, the reset also saves the current video part and marks the canvas
        // as touched.
        if (saveLoadProjectHelper.isLessonLocked()) {
            surfaceViewHelper.saveVideoPart()
            surfaceViewHelper.setLastTouchTime(System.currentTimeMillis())
            onTouchCanvasHelper.markOnceTouched()
        }
        selectionHelper.markMoving()
    }

    fun clearSelection2() {
        selectionHelper.markSelected()
    }

    fun getSurfaceViewHelper(): SurfaceViewHelper {
        return surfaceViewHelper
    }

   fun setTouchCanvasIndex(index: Int) {
       onTouchCanvasHelper.setBrushIndex(index)
   }

    fun onResume() {
        val status = webSocketHelper.getWebsocketStatus().value

        val name = Thread.currentThread().name

        Logger2.logDebug("RtInitDebug", "onResume status=$status thread=$name")

        // Only these non-connected states trigger connect(); any other status leaves the socket
        // alone on resume.
        if (status is MultiplayerState.Connecting || status is MultiplayerState.Disconnected || status is MultiplayerState.DisconnectTimedOut || status is MultiplayerState.UserDisconnected) {
            if (saveLoadProjectHelper.isMultiplayer()) {
                // The session start time and analytics are recorded only for multiplayer projects,
                // and again on every resume that reconnects.
                multiplayerSessionStartTs = System.currentTimeMillis()
                analyticsHelper.trackParamEvent(
                    "mp_session_started",
                    "room_id",
                    webSocketHelper.getCurrentRoomId().value
                )
                analyticsHelper.trackScreenView("mp_room")
            }
            webSocketHelper.connect()
        }
    }

    /**
     * Coalesces wand threshold requests so that only the latest pending index is applied, at most
     * once every 33 ms. The loop exits as soon as nothing is pending, and requestWandIndex starts
     * a new one on the next request.
     */
    private fun CoroutineScope.setWandThresholdCoroutine(vm: BrushViewModel) = launch {
        while (true) {
            // Если нет новых значений – выходим
            var idx: Int
            // Re-reads pendingWandIndex until two reads agree. Null means no new value, which ends
            // the whole job.
            while (true) {
                idx = pendingWandIndex ?: return@launch
                if (pendingWandIndex == idx) break
            }
            // Clears the slot before applying, so an index requested during the apply or the delay
            // is taken on the next pass.
            pendingWandIndex = null

            vm.getMagicWandHelper().onThresholdIndexChanged(idx)

            // A pause of about one frame at 30 fps throttles onThresholdIndexChanged while the
            // user drags.
            delay(33)
        }
    }

    fun isStreakExtended(): Boolean = streakExtended
    fun markStreakExtended() { streakExtended = true }

    private var streakExtended = false

    fun setLayersPanelVisibility(visible: Boolean) {
        layersPanelVisibility = visible
    }

    fun selectBrush(brushId: BrushSettings) {
        _brushesPanelState.update { it.copy(selectedBrush = brushId) }
        dismissPanels(false)
        // Either branch keeps the current palette colour in the new tool state. Only the
        // non-eraser branch switches the helper back to brush mode.
        if (brushesHelper.isEraser()) {
            setPanelState(
                BrushToolState(
                    selectedTool = BrushToolState.Tool.ERASER,
                    mode = getEditorMode(),
                    colorRgb = getPanelState().getPaletteColor()
                ).also { it.setPaletteColor(getPanelState().getPaletteColor()) }
            )
        } else {
            brushesHelper.switchToBrushMode()
            setPanelState(
                BrushToolState(
                    selectedTool = BrushToolState.Tool.BRUSHES,
                    mode = getEditorMode(),
                    colorRgb = getPanelState().getPaletteColor()
                ).also { it.setPaletteColor(getPanelState().getPaletteColor()) }
            )
        }

    }

    fun selectBrushSet(categoryId: BrushSet) {
        _brushesPanelState.update { it.copy(selectedSet = categoryId) }

        brushesHelper.showBrushesOfSet(categoryId)
    }

    fun handleTouch(event: MotionEvent) {
        val tilt = event.getAxisValue(MotionEvent.AXIS_TILT)
        // The stylus tilt axis is passed on as the smudge pressure for every event, including the
        // ones rejected below.
        brushesHelper.smudgePressure = tilt

        schoolModeHelper.moveOffStartStep()

        val selectedLayer = layersState.value.firstOrNull { it.isSelected }

        // Drawing on a hidden selected layer shows an alert and drops the event. When no layer is
        // selected, the event goes through.
        if (selectedLayer != null && !selectedLayer.isVisible) {
            _brushAlertPopupState.update {
                it.copy(
                    show = true,
                    type = BrushAlertType.HIDDEN_LAYER
                )
            }
            return
        }

        if (event.actionMasked == MotionEvent.ACTION_DOWN) {

            // The tool comes from the first entry marked SELECTED; with none, the brushes panel
            // opens.
            val memorizedTool = getPanelState().getToolPanelState().firstOrNull() { it.second == ItemSelectionStatus.SELECTED }
            val selectedTool = memorizedTool?.first


            // With a drawing tool active, a touch-down only closes panels. Any other tool opens
            // the brushes panel instead.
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

    fun setPanelState(state: BrushToolState) {
        panelState = state
    }

    fun setSmudgeStrength(value: Float) {
        // The value is limited to 0.8..1, so 0.5 becomes 0.8 and 1.2 becomes 1. Both helpers and
        // the exposed state get the same clamped value.
        val clamped = value.coerceIn(0.8f, 1f)
        brushesHelper.setSmudgeStrength(clamped)
        surfaceViewHelper.setSmudgeStrength(clamped)
        _smudgeStrengthState.value = clamped
    }

    fun setTopPanelBottomDp(value: Int) {
        // Writes only on change.
        if (getTopPanelBottomDp() != value) {
            topPanelBottomDp = value
        }
    }

    fun getBlendMenuState(): StateFlow<BlendMenuState> = blendMenuState

    fun getActiveStrokes(): StateFlow<List<ActiveStroke>> = activeStrokes

    fun getShouldClose(): MutableSharedFlow<Boolean> = shouldClose

    fun setMessageShown(messageShown: Boolean) {
        this.messageShown = messageShown
    }

    fun getAddImageState(): StateFlow<AddImageState> = addImageState

    fun getShouldPreparePhoto(): MutableSharedFlow<PhotoPurpose> = shouldPreparePhoto

    // На уроке с незавершённым шагом сначала показываем предупреждение
    open fun finishDrawing() {
        if (schoolModeHelper.isStepNotCompleted()) {
            analyticsHelper.trackSimpleEvent("lessons_step_not_completed_warning_shown")
            _brushAlertPopupState.update {
                BrushAlertPopupState(
                    show = true,
                    type = BrushAlertType.ALMOST_DONE
                )
            }
            return
        }
        openTimelapse()
    }

    fun getAddMenuState(): StateFlow<AddMenuState> = addMenuState

    fun getShouldShowFeedBack(): MutableSharedFlow<Boolean> = shouldShowFeedBack

    // Переход из зрителей в участники комнаты через change_role
    fun acceptRoomRules() {
        analyticsHelper.trackSimpleEvent("mp_rules_agreed")
        // The event is encoded as a protobuf carrying change_role "participant" and sent as a
        // binary frame.
        val bytes = Events.Event.newBuilder()
            .setChangeRole(Events.ChangeRole.newBuilder().setRole("participant").build())
            .build()
            .toByteArray()
        webSocketHelper.sendBinary(bytes.toByteString(), "change_role=participant")
        Logger2.logDebug("WebSocketHelper", "joinAsParticipant sent via change_role")
        // Called right after sending, without waiting for any reply from the room.
        webSocketHelper.onRoleChanged()
    }

    fun getAllLayersState(): StateFlow<List<LayerState>> = allLayersState

    fun getShouldShowResult(): MutableSharedFlow<Pair<Boolean, String>> = shouldShowResult

    fun getAnalyticsHelper(): AnalyticsTracker = analyticsHelper

    fun getShowEditRoom(): StateFlow<Boolean> = showEditRoom

    fun getBackGroundColor(): StateFlow<Int> = backGroundColor

    fun getShowParticipantsList(): StateFlow<Boolean> = showParticipantsList

    fun setSelectionTransform(matrix: Matrix) {
        // The touch time is updated even when the render thread is missing.
        surfaceViewHelper.setLastTouchTime(System.currentTimeMillis())
        // Without a render thread the matrix is dropped.
        val renderThread = surfaceViewHelper.getRenderThread() ?: return
        renderThread.selectionTransform = matrix
    }

    fun getSmudgeStrengthState(): StateFlow<Float> = smudgeStrengthState

    fun openParticipantsList() {
        analyticsHelper.trackSimpleEvent("mp_participants_list_opened")
        _showParticipantsList.value = true
    }

    fun getBrushAlertPopupState(): StateFlow<BrushAlertPopupState> = brushAlertPopupState

    fun getStartDrawingTs(): Long = startDrawingTs

    fun closeParticipantsList() {
        _showParticipantsList.value = false
    }

    fun getBrushColor(): StateFlow<Int> = brushColor

    fun getBrushEditorState(): StateFlow<BrushEditorRequest> = brushEditorState

    fun getStreakHelper(): StreakHelper = streakHelper

    fun getBrushEventFlow(): MutableSharedFlow<BrushEvent> = brushEventFlow

    fun openLayerOpacityPanel() {
        dismissPanels(false)
        // The selected layer is synced first so the panel opens with that layer's current opacity.
        layersHelper.syncSelectedLayer()
        setLayerOpacity(layersHelper.getSelectedLayerOpacity())
        _opacityLayerPanelState.update { it.copy(show = true) }
    }

    fun shareResultImage(context: Context) {
        // A share already in progress blocks another; analytics are sent only inside a room.
        if (_isShareImageLoading.value) return
        val roomId = webSocketHelper.getCurrentRoomId().value
        if (roomId.isNotEmpty()) {
            analyticsHelper.trackParamEvent("mp_share_result", "room_id", roomId)
        }
        // Set before posting. prepareShareImage runs on the draw thread's handler, not on the
        // caller's thread.
        _isShareImageLoading.value = true
        // Снимок холста готовится в потоке отрисовки
        surfaceViewHelper.getRenderThread()?.drawThreadHandler?.post {
            prepareShareImage(context)
        }
    }
}
