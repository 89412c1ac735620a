package gartevo.sketchar.brush

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.core.graphics.alpha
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
import gartevo.sketchar.multiplayer.state.WsState
import gartevo.sketchar.multiplayer.state.loadingOf
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.streak.StreakHelper

class BrushViewModel(
    private val analyticsHelper: AnalyticsTracker,
    val schoolModeHelper: SchoolModeHelper,
    val saveLoadProjectHelper: SketchPlaybackSaver,
    val brushesHelper: BrushesHelper,
    val surfaceViewHelper: SurfaceViewHelper,
    val onTouchCanvasHelper: CanvasTouchHandler,
    private val undoHelper: BaseUndoHelper,
    val layersHelper: LayerStack,
    val settingsHelper: BrushSettingsHelper,
    private val streakHelper: StreakHelper,
    private val selectionHelper: AddImageHelper,
    val webSocketHelper: RoomConnection,
    private val screenSize: Pair<Int, Int>,
    private val sketchARApiKotlin: SketchARApiKotlin
) : ViewModel() {
    val brushesSelectedList: SnapshotStateList<BrushV2> = brushesHelper.brushesSelectedList

    val addImageState: StateFlow<AddImageState> = selectionHelper.addImageState.asStateFlow()
    val colorPickerState = MutableStateFlow(ColorPickerState(0f, 0f, -1, false))
    private val _bucketActive = MutableStateFlow(false)

    /**
     * Combines the undo helper's panel state with bucket activity. Sharing is Eagerly so a value
     * exists before the UI subscribes, with lasso and save both off until then.
     */
    val undoPanelState = combine(undoHelper.undoPanelState, _bucketActive, ::UndoPanelStateTransform)
        .stateIn(viewModelScope, started = SharingStarted.Eagerly, UndoRedoState(
                isLassoEnabled = false,
                canSave = false,
            )
        )
    var currentBrush: StateFlow<BrushParams> = brushesHelper.currentBrushFlow.asStateFlow()
    private val _brushColor = MutableStateFlow(SketcharColors.sketcharARBlueColor.toArgb())
    val brushColor: StateFlow<Int> = _brushColor.asStateFlow()
    var backGroundColor: StateFlow<Int?> = saveLoadProjectHelper.backgroundColorFlow
    private var origin_from: String? = ""

    private val _smudgeStrengthState = MutableStateFlow<Float?>(null)
    val smudgeStrengthState = _smudgeStrengthState

    var panelState by mutableStateOf(BrushToolState())

    var layersPanelVisibility by mutableStateOf(false)
    val layersState = layersHelper.normalLayersState
    val allLayersState = layersHelper.layersState
    val currentLayer = layersHelper.currentLayer
    /**
     * Both names point to the same layersHelper.currentLayer flow.
     */
    val currentLayerState = layersHelper.currentLayer

    var instrumentPanelCoords by mutableStateOf(ImageBounds())
    var topPanelBottomDp by mutableStateOf(0)

    private val _layerMenuState = MutableStateFlow(LayerMenuState())
    val layerMenuState: StateFlow<LayerMenuState> = _layerMenuState.asStateFlow()

    private val _blendMenuState = MutableStateFlow(BlendMenuState())
    val blendMenuState: StateFlow<BlendMenuState> = _blendMenuState.asStateFlow()
    private val _renamingLayerId = MutableStateFlow(-1)
    val renamingLayerId: StateFlow<Int> = _renamingLayerId.asStateFlow()
    val undoPopupFlow: StateFlow<UndoPopupState?> = undoHelper.undoPopupFlow

    private val _opacityPanelState = MutableStateFlow(OpacityPanelState())
    val opacityPanelState: StateFlow<OpacityPanelState?> = _opacityPanelState.asStateFlow()
    private val _opacityLayerPanelState = MutableStateFlow(OpacityPanelState())
    val opacityLayerPanelState: StateFlow<OpacityPanelState?> = _opacityLayerPanelState.asStateFlow()
    private val _colorPalettePanelState = MutableStateFlow(ColorPaletteState())
    val colorPalettePanelState: StateFlow<ColorPaletteState?> = _colorPalettePanelState.asStateFlow()

    val schoolStepsState: StateFlow<SchoolStepState> = schoolModeHelper.currentStepsState
    val schoolState: StateFlow<SchoolState> = schoolModeHelper.currentSchoolState

    private val _brushSizeState = MutableStateFlow(BrushSizeState(0.5f, 2.0f, 2.0f, false))
    val brushSizeState: StateFlow<BrushSizeState> = _brushSizeState.asStateFlow()

    private val _brushTransparencyState = MutableStateFlow(BrushTransparencyState(0.5f, false))
    val brushTransparencyState: StateFlow<BrushTransparencyState> = _brushTransparencyState.asStateFlow()

    private val _zoomNavigationState = MutableStateFlow(ZoomNavigationState())
    val zoomNavigationState: StateFlow<ZoomNavigationState> = _zoomNavigationState.asStateFlow()

    private val _brushesPanelState = MutableStateFlow(BrushesPanelState(
        currentVisibleBrushList = brushesHelper.currentBrushSettings,
        isVisible = false,
        selectedTab = 0,
        brushSets = BrushSetCatalog.brushSets,
        selectedSet = BrushSetCatalog.brushSets.getOrNull(0)
    ))
    val brushesPanelState: StateFlow<BrushesPanelState> = _brushesPanelState.asStateFlow()

    private val _brushAlertPopupState = MutableStateFlow(BrushAlertPopupState(
        showAlertDialog = false,
        type = BrushAlertType.DISCARD_SKETCH
    ))
    val brushAlertPopupState: StateFlow<BrushAlertPopupState> = _brushAlertPopupState.asStateFlow()

    private val _addMenuState = MutableStateFlow(AddMenuState(false))
    val addMenuState: StateFlow<AddMenuState?> = _addMenuState.asStateFlow()

    private val _activeStrokes = MutableStateFlow<List<ActiveStroke>>(emptyList())
    val activeStrokes: StateFlow<List<ActiveStroke>> = _activeStrokes.asStateFlow()

    /**
     * With no replay or buffer, emit suspends until the collector below takes the value. Values
     * emitted while nothing collects are lost.
     */
    val brushEventFlow = MutableSharedFlow<BrushActions?>()

    /**
     * Each loading task gets its own id from the generator, and _loadingCounter tracks how many
     * are active. The loader shows while the count is above 0.
     */
    private val _loadingIds = ConcurrentHashMap<Int, Unit>()
    private val _loadingIdGenerator = AtomicInteger(0)

    val _loadingCounter = MutableStateFlow(0)

    /**
     * In multiplayer, loading also shows while a preview is loading, not only while the counter is
     * above zero. WhileSubscribed stops the upstream once the UI stops collecting, and false is
     * reported until the first value arrives.
     */
    val isLoading: StateFlow<Boolean> = if (saveLoadProjectHelper.isMultiplayer) {
        combine(_loadingCounter, webSocketHelper.websocketStatus) { count, status ->
            count > 0 || loadingOf(status) is PreviewState.LoadingPreview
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
     * Durations in milliseconds: 120000 (2 min), 300000 (5 min) and 60000 (1 min).
     */
    private val LONG_ENOUGH_TO_RATE = 2 * 60 * 1000
    private val LONG_ENOUGH_TO_ACT_SCORE = 5 * 60 * 1000
    private val LONG_ENOUGH_TO_PUBLISH = 60 * 1000

    private val startDrawingTs = System.currentTimeMillis()

    init {
        // The stuck-loader watcher runs only in debug builds.
        if (BaseApplication.DEBUG) {
            viewModelScope.launch {
                StuckLoaderWatcher(this@BrushViewModel)
            }
        }

        (undoHelper as? DrawUndoHelper)?.setOnLassoFrame(::showLassoFrameAfterUndo)

        onTouchCanvasHelper.setOnActiveStrokeCallback { pointerId, brushIndex, color, points ->
            sendStrokePoints(pointerId, brushIndex, color, points)
        }

        // === ВНЕДРЯЕМ КОЛЛБЭКИ В MULTIPLAYER HELPER ===
        webSocketHelper.setWaitForRenderReady {
            // Polls every 50 ms with no timeout. A null render thread counts as empty, so this
            // keeps waiting until a render thread exists and has layer states.
            while (surfaceViewHelper.renderThread?.layerStates.isNullOrEmpty()) {
                delay(50)
            }
        }

        webSocketHelper.setLoadPreviewToLayer { bitmap ->
            val currentState = loadingOf(webSocketHelper.websocketStatus.value)

            // Once a thumbnail is loaded, later thumbs are ignored so they cannot overwrite it or
            // reset the phase.
            if (currentState is PreviewState.ThumbLoaded) {
                AppLog.d("ThumbMode", "loadPreviewToLayer skipped \u2014 already ThumbLoaded")
                return@setLoadPreviewToLayer
            }
            // The bitmap is flipped before upload, and the GL upload is posted to the draw
            // thread's handler. Uploading on the calling thread would run outside the render
            // thread's GL context.
            val flipped = flipBitmapVertically(bitmap)
            surfaceViewHelper.renderThread?.let { renderThread ->
                renderThread.drawThreadHandler.post { renderThread.loadPreviewBitmap(flipped) }
            }

            // The render stage reached during LoadingPreview is carried into ThumbLoaded. Any
            // other state starts over from WaitingStart.
            val snapshot = if (currentState is PreviewState.LoadingPreview) {
                currentState.snapshot
            } else {
                RenderStage.WaitingStart
            }

            // The full preview may already be stored before the thumb arrives, in which case the
            // phase jumps straight to FullReady.
            val newPhase = if (fullPreviewBitmap != null) PreviewPhase.FullReady else PreviewPhase.ThumbReady
            webSocketHelper.updateLoadingState(PreviewState.ThumbLoaded(newPhase, snapshot))

            AppLog.d("ThumbMode", "Thumb \u2192 GL texture")

            // The thumbnail is rendered only once the full preview is stored and the render stage
            // has reached Ended. The full-preview callback below makes the same check, so
            // rendering starts whichever of the two callbacks finishes last.
            if (newPhase == PreviewPhase.FullReady && snapshot == RenderStage.Ended) {
                renderThumbnail()
            }
        }

        // Only ThumbLoaded and LoadingPreview are advanced to FullReady. In any other state the
        // bitmap is kept, but the loading state is left unchanged.
        webSocketHelper.setStoreFullPreview { bitmap ->
            fullPreviewBitmap = flipBitmapVertically(bitmap)
            AppLog.d("ThumbMode", "Full preview stored")

            val currentState = loadingOf(webSocketHelper.websocketStatus.value)
            if (currentState is PreviewState.ThumbLoaded) {
                webSocketHelper.updateLoadingState(currentState.copy(preview = PreviewPhase.FullReady))
                if (currentState.snapshot == RenderStage.Ended) {
                    renderThumbnail()
                }
            } else if (currentState is PreviewState.LoadingPreview) {
                webSocketHelper.updateLoadingState(currentState.copy(preview = PreviewPhase.FullReady))
                if (currentState.snapshot == RenderStage.Ended) {
                    renderThumbnail()
                }
            }
        }

        webSocketHelper.setTriggerRendering {
            renderThumbnail()
        }
        // =============================================

        viewModelScope.launch {
            surfaceViewHelper.transformChanged.collect {
                // Any canvas transform while the brush colour is not fully opaque (alpha below
                // 255) switches back to the pencil.
                if (brushColor.value.alpha < 255) onPencilClick()
            }
        }

        viewModelScope.launch { layerChanges().collect {
            onLayerManipulationFinished()
        } }

        if (saveLoadProjectHelper.isMultiplayer) {
            viewModelScope.launch {
                webSocketHelper.connectionErrors.collect { errorEvent ->
                    val message = when (errorEvent) {
                        gartevo.sketchar.multiplayer.state.ConnectionErrorEvent.OnKicked -> kicked
                        gartevo.sketchar.multiplayer.state.ConnectionErrorEvent.OnForbidden -> notAvailable
                        gartevo.sketchar.multiplayer.state.ConnectionErrorEvent.OnPasswordIncorrect -> incorrectPassword
                        gartevo.sketchar.multiplayer.state.ConnectionErrorEvent.OnRoomNotExist -> notAvailable
                    }
                    _events.value = MultiplayerEvent.ShowConnectionError(message)
                    // The error is cleared after it is turned into an event, so the same error is
                    // not delivered again.
                    webSocketHelper.clearError()
                }
            }

            viewModelScope.launch {
                webSocketHelper.websocketStatus.collect { status ->
                    if (status !is WsState.Disconnected) _events.value = null
                    when (status) {
                        is WsState.KickIssued -> navigateToSketches(kicked)
                        is WsState.NotConnected -> resetBrushes()
                        is WsState.Connecting -> {
                            setIsConnected(false)
                            setIsPlaying(false)
                        }
                        is WsState.ReadyToPlay -> {}
                        is WsState.Disconnected -> {}
                    }
                    AppLog.d(tag, "$status :: getIsConnected()=${getIsConnected()}")
                }
            }
        }

        viewModelScope.launch {
            webSocketHelper.userEventFlow.collect { event ->
                when (event) {
                    is RoomEvent.EraseRoom -> {
                        resetBrushes()
                    }
                    is RoomEvent.LayersPreviewReceived -> {
                        if (!saveLoadProjectHelper.isMultiplayer) return@collect
                        // Сбрасываем флаг только при получении финального +segments (дельты ничего не блокируют)
                        val isFinalSegment = event.segments > 0 && event.segment >= event.segments
                        if (isFinalSegment) {
                            _isTimelapseLoading.value = false
                        }
                        viewModelScope.launch(Dispatchers.Default) {
                            val bmp = gartevo.sketchar.common.decodeBitmapRespectingExifOrientation(event.bmp)
                            val resToUpload = if (event.justResize != null) {
                                val w = event.justResize.resizedWidth
                                val h = event.justResize.resizedHeight
                                // The preview is fitted inside the screen while keeping its aspect
                                // ratio. For example, on a 1080x1920 screen a 2000x1000 frame
                                // gives scale = min(0.54, 1.92) = 0.54, so the result is 1080x540.
                                // Each side is coerced to at least 1 so a tiny scale never yields
                                // a zero-size bitmap.
                                val scale = minOf(
                                    screenSize.first.toFloat() / w,
                                    screenSize.second.toFloat() / h,
                                )
                                bmp.createScaledImage(
                                    (w * scale).toInt().coerceAtLeast(1),
                                    (h * scale).toInt().coerceAtLeast(1),
                                )
                            } else bmp
                            AppLog.d("LayersPreviewReceived", "video=${event.justResize != null}, layerId=${event.layerId}, l=${event.isFinal}")
                            onUiState { copy(layerBitmap = resToUpload) }
                            bmp.safeRecycle()
                        }
                    }
                    is RoomEvent.LayerReceived -> {
                        if (!saveLoadProjectHelper.isMultiplayer) return@collect
                        viewModelScope.launch(Dispatchers.Default) {
                            AppLog.d("vm last layer", "255")
                            val oldBmpList = uiState.value?.layersList
                            onUiState {
                                copy(
                                    layerBitmap = event.getBitmapWithoutLastLayer(oldBmpList),
                                    layerLastBitmap = event.lastBufferedLayerBmp,
                                    layersList = uiState.value?.layersList,
                                    key = System.currentTimeMillis().toInt()
                                )
                            }

                            // The bitmap without the last layer stays visible for 250 ms before
                            // the timelapse ends and the full last-layer bitmap replaces it.
                            delay(250)
                            onTimelapseEnd()
                            resetBrushes()
                            onUiState {
                                copy(
                                    layerBitmap = event.lastBufferedLayerBmp,
                                    layerLastBitmap = null,
                                    layersList = uiState.value?.layersList,
                                    key = System.currentTimeMillis().toInt()
                                )
                            }
                        }
                    }

                    is RoomEvent.LayerPoints -> {
                        // The previous bitmap is read before the state update and recycled only
                        // after the new one is in place. An initial batch with a bitmap also
                        // clears layerLastBitmap.
                        val old = uiState.value?.layerBitmap
                        val new = event.lastBufferedLayerBmp
                        if (event.initial && new != null) {
                            onUiState {
                                copy(layerBitmap = new, layerLastBitmap = null)
                            }
                        } else {
                            onUiState {
                                copy(layerBitmap = new)
                            }
                        }
                        old?.safeRecycle()
                    }

                    is RoomEvent.EndDraw -> {
                        val old = uiState.value?.layerBitmap

                        // Only a client whose major version is at least the current one may
                        // replace the layer bitmap at the end of a stroke. The old bitmap is
                        // recycled only when a new one was applied.
                        if (decodeMajorVersionCode(event.clientVersionCode) >= currentMajorVersion) {
                            val new = event.lastBufferedLayerBmp
                            if (new != null) {
                                onUiState {
                                    copy(layerBitmap = new)
                                }
                                old?.safeRecycle()
                            }
                        }
                    }
                    is RoomEvent.StartPreview -> {
                        // Only every fifth StartPreview event shows the preview and enters
                        // LoadingPreview. The counter then resets, so each further group of five
                        // triggers it again.
                        collectStart++

                        if (collectStart == 5) {
                            _showPreview.value = true
                            webSocketHelper.updateLoadingState(
                                PreviewState.LoadingPreview(
                                    PreviewPhase.WaitingThumb,
                                    RenderStage.WaitingStart,
                                    0
                                )
                            )
                            collectStart = 0
                        }
                    }
                    is RoomEvent.LayersCount -> {
                        loadedLayersCount = 0
                        AppLog.d("LayersCount", "Sketch has ${event.count} layers")
                        // A changed layer count gets a new key so the UI state is treated as new.
                        if (event.count != surfaceViewHelper.renderThread?.layersCount) onUiState { copy(key = System.currentTimeMillis().toInt()) }
                        surfaceViewHelper.renderThread?.setLayersCount(event.count)
                        // Создаём белый слой в начале, так как мы используем только дельты
                        viewModelScope.launch {
                            surfaceViewHelper.renderThread?.createLayer()
                        }
                    }

                    is RoomEvent.CreateLayer -> {
                        // This requires the render thread to exist, and throws if it is null.
                        surfaceViewHelper.renderThread!!.layersCount = event.layersCount
                        surfaceViewHelper.renderThread!!.createLayer()
                    }

                    is RoomEvent.DeleteLayer -> {
                        surfaceViewHelper.renderThread?.let { _thread ->
                            _thread.removeLayer(event.id); _thread.setLayersCount(event.id)
                        }
                    }
                    is RoomEvent.UndoCache -> {
                        // Points whose layer ids are not among the first 255 render-thread layer
                        // ids need new layers. Caches are sorted by descending layerId, then by
                        // how many of their first 255 visibility flags are set. Only the count of
                        // missing ids matters below, because one layer is created per id and the
                        // id itself is not used.
                        val layersId: List<Int> = event.undoQueue.sortedWith(compareByDescending<UndoCacheEvent> { it.layerId }.thenByDescending { it.layerVisibility.take(255).count { it } })
                            .flatMap { cache -> cache.points.map { it.layerId }.distinct().filter { it !in surfaceViewHelper.renderThread!!.layersIds.take(255) }.sortedDescending() }
                            .distinct()

                        layersId.forEach { lId ->
                            surfaceViewHelper.renderThread!!.createLayer()
                        }

                        refreshOpensketch(
                            fromDraw = false,
                            lastSegmentIndex = null,
                            undoHelper = undoHelper,
                            callback = { command ->
                                if (aChannel.isEmpty) aChannel.trySend(command)
                            },
                            onLoadingStart = ::startLoading,
                            onLoadingEnd = ::decrementLoading,
                            onTimelapseEnd = ::onTimelapseEnd,
                        )
                    }
                    else -> {}
                }
            }
        }

        viewModelScope.launch(Dispatchers.Default) {
            brushesPanelState.collect { state ->
                if (state.addingToPanel != null) {
                    state.addingToPanel.let { set ->
                        val isAdded = set.brushes.all { brushesHelper.addBrushSetToList(it!!) }

                        if (isAdded) {
                            _brushesPanelState.update { it.copy(currentVisibleBrushList = brushesHelper.currentBrushSettings) }
                            settingsHelper.save(brushesHelper, screenSize.first, screenSize.second)
                        }
                    }
                    // addingToPanel is always reset, even on failure, so the same set is not
                    // processed again on the next emission.
                    _brushesPanelState.update { currentState -> currentState.copy(addingToPanel = null) }
                }
            }
        }

        viewModelScope.launch {
            opacityPanelState.collect {
                // The opacity value goes to the eraser in erase mode, or to the brush library
                // otherwise. A null panel state throws here.
                if (BrushConstants.isEraseMode) Eraser._brushTransparencyAlpha = it?.toolSize!!
                else BrushLibrary._brushTransparencyAlpha = it?.toolSize!!
                settingsHelper.save(brushesHelper, screenSize.first, screenSize.second)
            }
        }

        viewModelScope.launch {
            opacityLayerPanelState.collect { state ->
                onLayerOpacityChanged(state!!.effectiveSize)
            }
        }

        viewModelScope.launch {
            layerChanges().collect {
                retryCount = 0
                isRetryScheduled = false
                retryJob?.cancel()
            }
        }

        viewModelScope.launch {
            colorPickerState.collect { state ->
                val newColor = state.getComposeColor()

                _brushColor.value = newColor
            }
        }

        // A reference image is loaded only when bucketSize is non-zero. A null school state throws
        // here.
        viewModelScope.launch { schoolState.collect { if (it!!.bucketSize != 0) { loadReferenceImage(it) } } }

        viewModelScope.launch {
            currentBrush.collect {
                _brushTransparencyState.update { oldState -> oldState.copy(value = it.brushTransparencyAlpha) }
                _brushSizeState.update { oldState -> oldState.copy(value = it.brushSizeValue) }
            }
        }

        viewModelScope.launch {
            brushColor.collect { color ->

                if (BrushLibrary.isBucketMode()) {
                    // In bucket mode, smudge strength follows the colour's luminance, for example
                    // 1 for white and 0 for black. coerceIn keeps it inside 0..1.
                    _smudgeStrengthState.value = Color(color).luminance()
                        .coerceIn(0f, 1f)
                }
            }
        }

        viewModelScope.launch {
            backGroundColor.collect {
                surfaceViewHelper.renderThread?.setBackgroundColor(it)
            }
        }

        viewModelScope.launch {
            onTouchCanvasHelper.listener.vibrationEvents.collect { shouldVibrate ->
                if (shouldVibrate == true) vibrate()
            }
        }

        viewModelScope.launch {
            onTouchCanvasHelper.sizePreviewEvents.collect { shouldShow ->
                if (shouldShow == true) {
                    // Two different sizes are sent in a row so the size preview is triggered even
                    // when the current size itself does not change.
                    val curBrush = currentBrush.value.brushSizeValue
                    onToolbarSizeChanged(curBrush + 0.1f)
                    onToolbarSizeChanged(curBrush)
                }
            }
        }

        viewModelScope.launch {
            schoolModeHelper.toolbarHintFlow.collect {
                toolbarHint = it
            }
        }

        viewModelScope.launch {
            settingsHelper.settingsState.collect { settings ->
                if (settings?.size != null) {
                    _brushSizeState.update { curState ->
                        curState.copy(value = Lerp.lerp(curState.minSize, curState.maxSize, settings.size))
                    }
                }

                if (settings?.transparency != null) {
                    _brushTransparencyState.update { it.copy(value = settings.transparency) }
                }

                // The palette is rebuilt only when both white and black are present.
                if (settings?.white != null && settings.black != null) {
                    val selectedPalette = selectColorSet(
                        settings.palette,
                        white = settings.white,
                        black = settings.black
                    )

                    _colorPalettePanelState.update { state ->
                        state.copy(
                            colors = selectedPalette,
                            black = settings.black,
                            white = settings.white,
                            selectedId = settings.palette
                        )
                    }
                }

                // A missing smudge strength keeps the current value.
                _smudgeStrengthState.update { curState ->
                    settings?.smudgeStrength ?: curState
                }

                // Null settings reset zoom navigation to defaults. A missing auto-zoom-out flag
                // counts as false.
                _zoomNavigationState.update { curState ->
                    settings?.run { curState.copy(isAutoZoomOutEnabled = isAutoZoomOutEnabled ?: false) }
                        ?: ZoomNavigationState()
                }
            }
        }

        viewModelScope.launch {
            addImageState.collect { state ->
                if (state.selectedIndex != -1) {
                    onLassoCancelled()
                }

                undoHelper.setLassoModeEnabled(false)
            }
        }

        viewModelScope.launch {
            brushEventFlow.collect {
                if (it == null) return@collect

                // Photo mode first resets zoom to 1.0, then the action is passed to every helper.
                // The panel states are re-derived from surfaceViewHelper afterwards, and lasso
                // mode is updated last so it reflects the action just handled.
                if (it is BrushActions.onPhotoMode) {
                    surfaceViewHelper.containerEventFlow.emit(CanvasEvent.ZoomTo(1.0f))
                }

                onTouchCanvasHelper.onAction(it)
                undoHelper.onAction(it)
                selectionHelper.onAction(it)

                surfaceViewHelper.onAction(it)
                _brushesPanelState.update { curState -> surfaceViewHelper.update(curState) }
                _brushTransparencyState.update { curState -> surfaceViewHelper.update(curState) }
                _brushSizeState.update { curState -> surfaceViewHelper.update(curState) }
                undoHelper.setLassoModeEnabled(surfaceViewHelper.isLasso())
            }
        }

        messageShown = Hawk.get(BrushConstants.hintShownInLessons, false)

        viewModelScope.launch(Dispatchers.Default) {
            val lId = startLoading()
            val t0 = System.currentTimeMillis()
            // initSync runs only once and is called on Dispatchers.Default so it stays off the
            // main thread.
            if (!brushesHelper.isInitialized) {
                AppLog.d("RtInitDebug", "VM BrushesHelper.initSync START thread=${Thread.currentThread().name}")
                brushesHelper.initSync()
                AppLog.d("RtInitDebug", "VM BrushesHelper.initSync END dt=${System.currentTimeMillis() - t0}ms thread=${Thread.currentThread().name}")
            }

            // The default brush set is applied for a new project, or whenever no project is being
            // loaded.
            if (!saveLoadProjectHelper.isProjectLoading || saveLoadProjectHelper.isNewProject) {
                applyBrushSet("Pencil 2B", ::onBrushSetApplied)
            }

            AppLog.d("RtInitDebug", "VM preloadBrushes START thread=${Thread.currentThread().name}")
            brushesHelper.preloadBrushes()
            AppLog.d("RtInitDebug", "VM preloadBrushes END took=${System.currentTimeMillis() - t0}ms thread=${Thread.currentThread().name}")

            decrementLoading(lId)
        }

        if (schoolModeHelper.isBrushUnsupported) {
            viewModelScope.launch {
                _brushAlertPopupState.emit(BrushAlertPopupState(
                    showAlertDialog = true,
                    type = BrushAlertType.BRUSH_IS_NOT_SUPPORTED_UPDATE_REQUIRED
                ))
            }
        }

        viewModelScope.launch {
            var lastReadyState: WsState.ReadyToPlay? = null
            var expected = 0
            webSocketHelper.websocketStatus.collect { state ->

                when (state) {
                    is WsState.Connecting -> {
                        setIsPlaying(false)
                        setIsConnected(false)
                    }

                    is WsState.ReadyToPlay -> {
                        // Loaded-layer progress and undo history are reset on a full (non-delta)
                        // ready state, or when the loaded-layer count changes. The expected count
                        // keeps its previous value when the new one is null or 0.
                        if (state.isDelta.not() || lastReadyState?.loadedLayers != state.loadedLayers) {
                            val expectedCount = state.loadedLayers
                            if (expectedCount != null && expectedCount > 0) {
                                expected = expectedCount
                            }
                            loadedLayersCount = 0
                            undoHelper.clear()
                            AppLog.d("LayerPoints", "loadedLayersCount = $loadedLayersCount, expected = $expected")
                        }
                        lastReadyState = state
                    }
                    is WsState.Disconnected -> {}
                    is WsState.KickIssued -> {}
                    is WsState.NotConnected -> {}
                }

            }
        }
    }

    /**
     * 3000 ms is 3 s. viewModelScope starts coroutines immediately on the main thread, so
     * coroutines launched in the init block above may run before these properties exist. Code
     * there must not touch them before its first suspension.
     */
    private val zoomNavHideDelayMs = 3000L

    private val _numbersStripVisible = MutableStateFlow(false)
    val numbersStripVisible: StateFlow<Boolean> = _numbersStripVisible.asStateFlow()

    private val _brushEditorState = MutableStateFlow<BrushEditorState?>(null)
    val brushEditorState: StateFlow<BrushEditorState?> = _brushEditorState.asStateFlow()

    private val libraryReloadMutex = Mutex()

    /**
     * 30000 ms (30 s) and 5000 ms (5 s).
     */
    private val EXIT_SAVE_LIMIT_MS = 30000L
    private val EXIT_SAVE_AFTER_RENDER_GONE_MS = 5000L

    /**
     * These event flows have no replay, so an emission with no active collector is dropped.
     */
    val shouldShowFeedBack = MutableSharedFlow<Unit>()
    val shouldShowResult = MutableSharedFlow<Unit>()
    val shouldClose = MutableSharedFlow<Unit>()
    val shouldPreparePhoto = MutableSharedFlow<Unit>()

    /**
     * Built lazily, so the helper is created on first use rather than during construction.
     */
    private val magicWandHelper by lazy {
        MagicWandHelper(layersHelper, surfaceViewHelper, ::onMagicWandSelection)
    }

    private val _userNotification = MutableStateFlow<UserNotification?>(null)
    val userNotification: StateFlow<UserNotification?> = _userNotification.asStateFlow()

    private val _showParticipantsList = MutableStateFlow(false)
    val showParticipantsList: StateFlow<Boolean> = _showParticipantsList.asStateFlow()

    private val _showEditRoom = MutableStateFlow(false)
    val showEditRoom: StateFlow<Boolean> = _showEditRoom.asStateFlow()

    private val _isTimelapseLoading = MutableStateFlow(false)
    val isTimelapseLoading: StateFlow<Boolean> = _isTimelapseLoading.asStateFlow()

    private val _timelapseProgress = MutableStateFlow(0)
    val timelapseProgress: StateFlow<Int> = _timelapseProgress.asStateFlow()

    private val _timelapseReady = MutableSharedFlow<Unit>()
    val timelapseReady = _timelapseReady

    private val _isShareImageLoading = MutableStateFlow(false)
    val isShareImageLoading: StateFlow<Boolean> = _isShareImageLoading.asStateFlow()

    private val _shareImageProgress = MutableStateFlow(0)
    val shareImageProgress: StateFlow<Int> = _shareImageProgress.asStateFlow()

}
