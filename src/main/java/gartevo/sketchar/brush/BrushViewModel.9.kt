package gartevo.sketchar.brush

import android.app.Application
import android.graphics.Bitmap
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.orhanobut.hawk.Hawk
import java.io.InputStream
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import gartevo.sketchar.base.Logger2
import gartevo.sketchar.base.zip.BrushLibraryRepository
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.base.zip.BrushV2
import gartevo.sketchar.brush.editor.BrushEditorRequest
import gartevo.sketchar.brush.helper.AddImageHelper
import gartevo.sketchar.brush.helper.BaseUndoHelper
import gartevo.sketchar.brush.helper.BrushSettingsHelper
import gartevo.sketchar.brush.helper.BrushesHelper
import gartevo.sketchar.brush.helper.CanvasTouchHandler
import gartevo.sketchar.brush.helper.DrawUndoHelper
import gartevo.sketchar.brush.helper.LayerStack
import gartevo.sketchar.brush.helper.PointListDiff
import gartevo.sketchar.brush.helper.RoomConnection
import gartevo.sketchar.brush.helper.SurfaceViewHelper
import gartevo.sketchar.brush.state.AddMenuState
import gartevo.sketchar.brush.state.BrushAlertPopupState
import gartevo.sketchar.brush.state.BrushAlertType
import gartevo.sketchar.brush.state.BrushToolState
import gartevo.sketchar.brush.state.BrushTransparencyState
import gartevo.sketchar.brush.state.BrushesPanelState
import gartevo.sketchar.brush.state.InstrumentPanelCoords
import gartevo.sketchar.brush.state.LayerMenuState
import gartevo.sketchar.brush.state.OpacityPanelState
import gartevo.sketchar.brush.state.SelectionPhase
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.multiplayer.state.isIdle
import gartevo.sketchar.server.service.EventJsonCodec
import gartevo.sketchar.server.service.WebSocketGenerator
import okio.ByteString.Companion.toByteString
import org.opencv.core.Point

// This file is one section of the BrushViewModel class. It covers canvas tap handling,
// panel visibility and brush selection, lasso finishing, and saving brushes and room settings.
open class BrushViewModel(
    application: Application,
    private val imageSaveHelper: ImageSaveHelper,
) : ViewModel() {

    private var brushLibrary: BrushLibraryRepository? = null

    var finishLoadingId: Int = 0
        private set

    // ===== Фасады helper-ов =====
    private val surfaceViewHelper = SurfaceViewHelper()                 // управление GLSurfaceView
    private val onTouchCanvasHelper = CanvasTouchHandler()                   // обработка касаний канвы
    private val analyticsHelper = AnalyticsTracker()                    // аналитика
    private val undoHelper: BaseUndoHelper = DrawUndoHelper()           // undo/redo
    /**
     * Every layer-list change is pushed straight to the surface helper.
     */
    val layersHelper = LayerStack(                                      // состояние списка слоёв
        undoHelper = undoHelper,
        surfaceViewHelper = surfaceViewHelper,
        analyticsHelper = analyticsHelper,
        onLayersChanged = { layers ->                                   // сеттер → сразу обновляет surfaceViewHelper.layers
            surfaceViewHelper.setLayers(layers)
        },
    )
    private val settingsHelper = BrushSettingsHelper(                    // настройки кисти
        surfaceViewHelper = surfaceViewHelper,
        analyticsHelper = analyticsHelper,
    )
    private val selectionHelper = AddImageHelper(                       // лассо / добавление изображений
        surfaceViewHelper = surfaceViewHelper,
        imageSaveHelper = imageSaveHelper,
    )
    private val brushesHelper = BrushesHelper(                           // активная кисть/набор/список наборов
        context = application,
        surfaceViewHelper = surfaceViewHelper,
        settingsHelper = settingsHelper,
        selectionHelper = selectionHelper,
        analyticsHelper = analyticsHelper,
    )
    private val webSocketHelper = RoomConnection(
        context = application,
    )


    // --- Центральный StateFlow управления кнопками/панелями/лассо ---
    private val addImageState = selectionHelper.addImageState


    // --- Undo ---
    // Состояние для UI (кнопки undo/redo).
    private val undoPanelState = undoHelper.undoRedo

    var layersPanelVisibility: Boolean by mutableStateOf(false)
        private set

    var instrumentPanelCoords: InstrumentPanelCoords by mutableStateOf(InstrumentPanelCoords())
        private set

    val layerMenuState: StateFlow<LayerMenuState> = layersHelper.layerMenuState

    private val _opacityPanelState = MutableStateFlow(OpacityPanelState())
    private val _opacityLayerPanelState = MutableStateFlow(OpacityPanelState())

    private val _brushTransparencyState = MutableStateFlow(BrushTransparencyState())
    private val brushTransparencyState: StateFlow<BrushTransparencyState> = _brushTransparencyState.asStateFlow()

    private val brushesPanelState: StateFlow<BrushesPanelState> = brushesHelper.brushesPanelState

    private val _brushAlertPopupState = MutableStateFlow(BrushAlertPopupState())
    private val brushAlertPopupState: StateFlow<BrushAlertPopupState> = _brushAlertPopupState.asStateFlow()

    private val _addMenuState = MutableStateFlow(AddMenuState(false))

    private val _brushEditorState = MutableStateFlow<BrushEditorRequest?>(null)

    private val shouldPreparePhoto = MutableSharedFlow<PairFlowCollector>()

    private val _showEditRoom = MutableStateFlow(false)

    /**
     * Тап по канве: сбрасывает активную заливку, завершает лассо,
     * подготавливает фото или выполняет undo — первое подходящее действие.
     */
    fun handleCanvasTap() {
        // Активная сессия заливки: сбрасываем её и больше ничего не делаем
        val bucketFillHelper = onTouchCanvasHelper.bucketFillHelper
        // A live bucket-fill session takes priority: the tap discards it and returns, so a tap
        // meant to cancel a fill never also undoes a stroke.
        if (bucketFillHelper != null && bucketFillHelper.hasSession) {
            bucketFillHelper.discardSession()
            return
        }

        // Если активно лассо
        if (isLassoSelectionActive()) {
            // While a lasso is active, a tap only launches the undo coroutine and returns, so
            // neither photo preparation nor a plain undo runs on the same tap.
            viewModelScope.launch { gartevo.sketchar.brush.UndoCoroutine(this@BrushViewModel) }
            return
        }
        // 1) Подготовка фона, если не выполнена
        if (addImageState.value.selectionState != SelectionPhase.NONE &&
            addImageState.value.selectionState != SelectionPhase.SELECTED_AWAY
        ) {
            // A selection phase other than NONE or SELECTED_AWAY means the photo still needs
            // preparing. The early return keeps this tap from also undoing.
            selectionHelper.preparePhotoIfNeeded(
                preparePhoto = shouldPreparePhoto,
                undoCompletion = UndoCompletionCheck(this),
            )
            return
        }

        // 2) Undo, если доступен
        if (undoPanelState.value.undoVisible) {
            // This is reached only when no fill, lasso or pending selection claimed the tap. Undo
            // runs only when the undo button is shown.
            surfaceViewHelper.undo()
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

        confirmColorPalette()

        // Leaves no magic-wand selection behind once the panels close.
        getMagicWandHelper().clearSession()

        // отмена лассо / подготовки фото
        selectionHelper.preparePhotoIfNeeded(
            preparePhoto = shouldPreparePhoto,
            undoCompletion = CloseLassoAction(this),
        )

        // Панель кистей закрываем, только если её не просили оставить
        if (!keepBrushesPanel) {
            // The brushes panel stays open only when the caller asks for it.
            setBrushesPanelVisible(false)
        }

        // скрываем меню добавления
        _addMenuState.update { panel ->
            panel.copy(
                visibility = false,
            )
        }

        settingsHelper.panelState.setVisible(false)
    }

    fun setLayerOpacity(opacityValue: Float) {
        // Counts as a touch before the layer opacity value changes.
        onTouchCanvasHelper.markOnceTouched()
        _opacityLayerPanelState.update {
            it.copy(
                linesValue = opacityValue,
            )
        }
    }

    /**
     * Sends a batch of collected live stroke points over the active WebSocket.
     */
    fun sendStrokePoints(
        layerIndex: Long?,
        brushId: Float,
        brushSize: Float,
        points: List<BattleStroke>,
    ) {
        // Не шлём без слоя или без подходящего статуса соединения
        layerIndex ?: return
        // Points are dropped without a layer index, and also unless the socket status is idle.
        if (!webSocketHelper.websocketStatus.value.isIdle()) return


        // Launched in viewModelScope, so a pending send is cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            webSocketHelper.addActiveStroke(
                brushId = brushId,
                brushSize = brushSize,
                shapes = points,
                layerId = layerIndex,
            )
        }
    }


    /**
     * Открывает панель кистей и при необходимости закрывает другие панели.
     */
    fun openBrushesPanel(keepBrushesPanel: Boolean) {
        // Close the other panels first. keepBrushesPanel is passed through so the brushes panel
        // can stay open.
        dismissPanels(keepBrushesPanel = keepBrushesPanel)

        brushesHelper.toggleEraser(BrushBrushSelectNoOpAltLambda(this), false)

        val newState = BrushToolState(
            lastSelectedBrushTool = BrushToolState.Tool.BRUSHES,
            mode = editorMode,
            paletteColor = panelState.paletteColor,
            isPipetteActive = null,
        )
        newState.setPaletteColor(panelState.paletteColor)
        setPanelState(newState)
    }

    /**
     * Переключает активный набор кистей.
     *
     * [brushesHelper.setSelectedBrushSet] — переключает активный набор.
     */
    fun applyBrushSet(
        setId: String,
        onBrushUpdate: Function1<*, *>?
    ) {
        val loadingId = startLoading()

        val accepted = brushesHelper.setSelectedBrushSet(
            setId,
            onBrushUpdate = BrushUpdateNotifierAlt(onBrushUpdate, this, loadingId),
        )

        // Если менеджер сказал "я не могу взять это", мы сами завершаем операцию
        if (!accepted) {
            // The notifier was given loadingId. When the helper refuses the set, the loading
            // started above is released here so it does not stay open.
            decrementLoading(loadingId)
        }
    }

    // Добавить новый слой
    fun addLayer() {
        analyticsHelper.trackParamEvent(
            eventName = "project_canvas_tools_tapped",
            paramKey = "tools_type",
            paramValue = "layers_add",
        )
        hideLayerMenu()
        layersHelper.addLayer()
    }

    /**
     * The flag is only ever set. Passing false leaves a stored true in place.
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
        // With no library loaded, this returns a failure instead of throwing.
        val lib =
            brushLibrary ?: return Result.failure(IllegalStateException("No brush library"))
        // Saving with the editor closed also fails instead of throwing.
        val editorState = _brushEditorState.value
            ?: return Result.failure(IllegalStateException("Editor is closed"))
        val source = editorState.source
        // With no source brush, a new brush is created in the editor's set. Otherwise the existing
        // brush is saved over, with the given name.
        val result = if (source == null) {
            lib.createBrush(editorState.setId, settings, bitmap)
        } else {
            lib.save(source, settings, bitmap, name)
        }
        result.onSuccess { saved ->
            // Update editor state so it stays in edit mode for the saved brush
            _brushEditorState.update { st -> if (st != null && st.id == editorState.id) st.copy(initial = saved, setId = saved.setId) else st }
            // Reload the library with the saved brush selected, in the set it ended up in.
            loadBrushLibrary(saved.localId, setId = saved.setId)
        }
        return result
    }

    // Выбираем кисть из панели
    fun selectBrush(brush: BrushV2, onBrushUpdate: Function1<*, *>?) {
        val loadingId = startLoading()

        val accepted = brushesHelper.setSelectedBrushPath(
            brush,
            onBrushLoaded = BrushUpdateNotifier(onBrushUpdate, this, loadingId),
        )

        if (!accepted) {
            // Same rule as for brush sets: a refused selection releases its own loading id.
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
        // The copy above changes only visibility, so type still names the alert that was just
        // shown.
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
        // A ban is sent as a room-settings message with one player whose status is "banned".
        val wrapperBytes = EventJsonCodec.encode(
            WebSocketGenerator.RoomSettings(
                players = listOf(
                    WebSocketGenerator.RoomPlayer(
                    id = userId,
                    status = "banned")
                ))).toByteString()
        webSocketHelper.sendBinary(wrapperBytes, "ban userId=$userId")
        Logger2.logDebug("WebSocketHelper", "banUser sent for userId=$userId")
    }

    /**
     * Hides the brush transparency square, if it is shown.
     */
    fun hideBrushTransparency() {
        // Does nothing when the square is already hidden.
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
            // Clear any frame left from an earlier lasso before deciding whether this one has a
            // frame.
            setPendingLassoFrame(null)
            if (isLassoSelectionActive()) {
                // A frame is recorded only when there are source points and the transform yields a
                // result. It pairs each source point with its point mapped onto the canvas.
                addImageState.value.selectionImageCoord
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { sourcePoints ->
                        transformSelectionPoints()?.let { transformed ->
                            setPendingLassoFrame(
                                PointListDiff(
                                    sourcePoints,
                                    transformed.map { point ->
                                        val (x, y) = surfaceViewHelper.mapToCanvas(point.x, point.y)
                                        // mapToCanvas gives float coordinates; OpenCV's Point
                                        // takes doubles.
                                        Point(x.toDouble(), y.toDouble())
                                    },
                                )
                            )
                        }
                    }
            }
        }

        surfaceViewHelper.addLayer(addImageState.value.isLayer)
        Logger2.logDebug("lassoStartted", "3.1")
        // ждём, пока рендер выйдет из режима лассо
        while(surfaceViewHelper.renderThread?.lassoMode == true){
            delay(50)
        }
        (undoHelper as? DrawUndoHelper)?.setPendingLassoFrame(null)
    }

    // Пересчитать матрицу трансформации канвы и передать обратную матрицу в лассо
    fun resetSelection() {
        // Recompute the matrix first, so that the inverse handed to the selection helper is
        // current.
        surfaceViewHelper.reCalculateTransformMatrix()
        selectionHelper.setCanvasTransform(surfaceViewHelper.transformMatrixInverted)
    }


    /**
     * Импортирует файл кисти; если выбран пользовательский набор — в него.
     */
    suspend fun importBrush(inputStream: InputStream, filename: String): Result<BrushV2> {
        val lib =
            brushLibrary ?: return Result.failure(IllegalStateException("No brush library"))
        // Imports go into the selected set only if it is a user set. Otherwise setId is null.
        val setId = brushesPanelState.value.selectedSet
            ?.takeIf { it.isUserSet }
            ?.localId
        val result = lib.importBrush(inputStream, setId = setId, filename = filename)
        if (result.isSuccess) {
            // isSuccess was checked first, so getOrThrow returns the brush here.
            val brush = result.getOrThrow()
            loadBrushLibrary(selectedBrushId = brush.localId, setId = brush.setId)
        }
        return result
    }



    fun saveRoomSettings(name: String, description: String) {
        analyticsHelper.trackSimpleEvent("mp_edit_room_saved")
        // A blank name is sent as null. The description is sent as given, even when blank.
        val nameOrNull = name.takeIf { it.isNotBlank() }
        val wrapperBytes = EventJsonCodec.encode(
            WebSocketGenerator.RoomSettings(
                name = nameOrNull,
                description = description,
            )).toByteString()
        webSocketHelper.sendBinary(wrapperBytes, "changeSettings name=$nameOrNull desc=$description")
        Logger2.logDebug("WebSocketHelper", "changeRoomSettings: name=$nameOrNull description=$description")
        // The edit-room dialog closes right after the message is handed to the socket, without
        // waiting for a reply.
        _showEditRoom.value = false
    }

}
