/*
 * Runs a guided layers tutorial whose progress lives in stepCounter. UI callbacks check the
 * current step before acting, and many of them move it on. The init block fills the LayerStack
 * with the tutorial bitmaps. It then starts three collectors in viewModelScope: one reacts to step
 * changes, and two react to on-screen coordinates reported by the UI, placing the spotlight and
 * popups. Placement depends on the UI calling setLayersToolCoords and setLayerElementCoords after
 * layout. Layer edits are handed to LayerStack, and the result is read back through layersState
 * and currentLayer.
 */
package gartevo.sketchar.growthplan.layersgame

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.IntOffset
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.brush.helper.LayerStack
import gartevo.sketchar.brush.state.BrushAlertPopupState
import gartevo.sketchar.brush.state.BrushAlertType
import gartevo.sketchar.brush.state.PanelState
import gartevo.sketchar.brush.state.ColorPaletteState
import gartevo.sketchar.brush.state.EditTarget
import gartevo.sketchar.brush.state.LayerMenuState
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.base.LayerState
import gartevo.sketchar.growthplan.layersgame.data.LayerLabelState
import gartevo.sketchar.growthplan.layersgame.data.LayersGameSpotlightState
import gartevo.sketchar.growthplan.layersgame.data.LayersGameAssets
import gartevo.sketchar.growthplan.layersgame.helper.BitmapLoader
import gartevo.sketchar.projects.projects.LayerNames
import gartevo.sketchar.shared.data.Bounds
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.streak.StreakHelper
import kotlin.math.roundToInt

class LayersGameViewModel(
    private val analyticsHelper: AnalyticsTracker,
    val layersHelper: LayerStack,
    private val getBitmapHelper: BitmapLoader,
    val screenSize: Pair<Int, Int>,
    val streakHelper: StreakHelper,
    private val density: Float
) : ViewModel() {

    /**
     * Tutorial step, starting at 0. onStepTapped advances it from any of 0 to 3. Moving a layer or
     * onLayerStepDone moves it from 3 to 4. Picking layer 3, 4 or 5 moves it from 4 to 5.
     */
    val stepCounter = MutableStateFlow(0)

    val layersPanelVisibility: MutableState<Boolean> = mutableStateOf(false)

    val layersState: StateFlow<List<LayerState>> = layersHelper.layersState
    private var dragStarted = false

    val panelState = MutableStateFlow(
        PanelState(
            PanelState.InstrumentTool.LAYERS,
            PanelState.ProjectType.MODE_LAYERS_EDUCATION,
            color = Color.Unspecified
        )
    )

    val backGroundColor = MutableStateFlow(Color.White.toArgb())

    private val _layerMenuState = MutableStateFlow(LayerMenuState())
    val layerMenuState = _layerMenuState.asStateFlow()

    private val _colorPalettePanelState = MutableStateFlow(ColorPaletteState())
    private val colorPalettePanelState = _colorPalettePanelState.asStateFlow()

    var instrumentPanelCoords by mutableStateOf(Bounds())
        private set

    private val _brushColor = MutableStateFlow(SketcharColors.sketcharARBlueColor.toArgb())
    val brushColor = _brushColor.asStateFlow()

    private val _brushAlertPopupState = MutableStateFlow(
        BrushAlertPopupState(
            visibility = false,
            type = BrushAlertType.DISCARD_SKETCH
        )
    )
    private val brushAlertPopupState = _brushAlertPopupState.asStateFlow()

    /**
     * A SharedFlow with no replay, so a value emitted while nothing collects is dropped.
     */
    val shouldVibrate = MutableSharedFlow<Boolean>()

    val shouldFinish = MutableSharedFlow<Boolean>()

    val spotlightState = MutableStateFlow(LayersGameSpotlightState(true, IntOffset(0, 0)))

    val layersToolCoords = MutableStateFlow(IntOffset(0, 0))

    val floatingPopupState =
        MutableStateFlow(LayerLabelState(R.string.step4_task1_3, false, IntOffset.Zero))

    val secondFloatingPopupState =
        MutableStateFlow(LayerLabelState(R.string.step4_task1_3, false, IntOffset.Zero))

    val layersPanelBlockerVisibility = MutableStateFlow(false)

    val finishIsVisible = MutableStateFlow(false)

    /**
     * Row positions keyed by layer id. Each update replaces the whole map so that the StateFlow
     * sees a new, unequal value.
     */
    val layerElementsCoords = MutableStateFlow<Map<Int, IntOffset>>(mutableMapOf())

    val forthStepPopupVisibility = MutableStateFlow(false)

    val scrollToLayerId = MutableStateFlow<Int?>(null)

    /**
     * Holds a placeholder layer with id -1 and the empty bitmap until the first emission. Eager
     * sharing starts collecting as soon as the ViewModel is built.
     */
    internal val currentLayer = CurrentLayerCollector(layersHelper.layersState).stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        LayerState(
            id = -1,
            position = 0,
            isVisible = true,
            bitmap = layersHelper.emptyBitmap
        )
    )

    /**
     * Converts the pixel width to dp, for example 1080 px / 2.75 = 392.7, which rounds to 393.
     */
    val screenWidthDp: Int
        get() = (screenSize.first / density).roundToInt()

    init {
        layersHelper.layersState.update {
            // Id and position both equal the list index, while the display name uses index + 1.
            // For example, index 4 gets id 4 and the name for 5.
            LayersGameAssets.layersGameLayersRecourses.mapIndexed { offset, resourceId ->
                val layerId = offset + 1
                // Layers at indexes 3, 4 and 5 start hidden.
                val visible = offset !in 3..5
                // Each resource is loaded synchronously while the constructor runs.
                val bitmap = getBitmapHelper.loadBitmap(resId = resourceId)
                LayerState(
                    id = offset,
                    position = offset,
                    isVisible = visible,
                    bitmap = bitmap,
                    name = LayerNames.defaultLayerName(layerId)
                )

            }
        }

        viewModelScope.launch {
            // Step 2 never rests. It moves straight to 3, where the finish control shows (the
            // streak timestamps are shifted on finish, in OnFinishClickedCoroutine).
            stepCounter.collect { counter ->
                when (counter) {
                    0 -> {
                        finishIsVisible.update { false }
                    }

                    1 -> {
                        finishIsVisible.update { false }

                        floatingPopupState.update {
                            LayerLabelState(R.string.step4_task1_2, false, IntOffset.Zero)
                        }
                        // Passing true for isOn stores isTransparent as false.
                        setSpotlightVisibility(true, true)
                        setSpotlightCoords(IntOffset(-8, 8))
                    }

                    2 -> {
                        finishIsVisible.update { false }
                        stepCounter.update { 3 }
                    }

                    3 -> {
                        finishIsVisible.update { true }
                    }
                }
            }
        }
        // Keeps the spotlight on the layers tool whenever its position is reported.
        viewModelScope.launch {
            layersToolCoords.collect { coords ->
                if (isTablet()) {
                    val toolX = coords.x - 8
                    setSpotlightCoords(IntOffset(toolX, coords.y))
                } else {
                    // On phones the spotlight shifts 12 px left, so a tool at (100, 40) gives (88,
                    // 40).
                    val toolX = coords.x - 12
                    setSpotlightCoords(IntOffset(toolX, coords.y))
                    // At step 4, the first report with a nonzero x opens the popups once; the
                    // visibility flag stops any repeat.
                    if (coords.x != 0) {
                        if (stepCounter.value == 4) {
                            if (!forthStepPopupVisibility.value) {
                                forthStepPopupVisibility.update { true }
                                showFloatingPopups()
                            }
                        }
                    }
                }
            }
        }
        // Only step 0 uses row positions, to put the spotlight on layer 8 once that row has
        // reported.
        viewModelScope.launch {
            layerElementsCoords.collect {
                when (stepCounter.value) {
                    0 -> {
                        val coords = getLayer8Coords()
                        if (coords != null) {
                            setSpotlightVisibility(true, true)
                            setSpotlightCoords(coords)
                        }
                    }
                }
            }
        }
    }

    /**
     * Steps 4 and above ignore taps.
     */
    fun onStepTapped() {
        if (stepCounter.value != 0 && stepCounter.value != 1 && stepCounter.value != 2 && stepCounter.value != 3) {
            return
        }
        advanceStep()
    }

    fun onLayerStepDone() {
        if (stepCounter.value == 3) {
            setSpotlightVisibility(false, false)
            advanceStep()
        }
    }

    fun onLayersDone() {
        // Does nothing from step 0 through 4, so it only acts at step 5 or later.
        if (stepCounter.value >= 0 && stepCounter.value < 5) return
        closeLayerMenu()
        // Closes the menu first, so it never stays open over a changed layer list.
        layersHelper.deleteCurrentLayer()
    }

    fun onReset() {
        closeLayerMenu()
        layersHelper.duplicateLayer()
    }

    fun onLayerSelected(layerId: Int, offsetX: Int, offsetY: Int) {
        // At step 4, choosing one of the initially hidden layers 3 to 5 finishes that step.
        if (stepCounter.value == 4) {
            if (layerId in (3..5)) {
                stepCounter.value = stepCounter.value + 1
            }
        }
        // Tapping the already current layer toggles its menu. Any other row closes the menu and
        // hands the id to resetLayer.
        if (layerId == currentLayer.value.id) {
            _layerMenuState.update {

                it.copy(
                    visibile = !it.visibile,
                    merge = layersState.value.size < 8,
                    delete = layersState.value.size > 1,
                    show = !currentLayer.value.isVisible,
                    duplicate = false
                )

            }

            // The menu is placed 28 px below the tapped layer row
            _layerMenuState.update { it.also { it.offset = IntOffset(offsetX, offsetY + 28) } }
        } else {
            closeLayerMenu()
            layersHelper.resetLayer(layerId)
        }
    }

    fun closeLayerMenu() {
        // Skips the update when the menu is already closed, avoiding a needless emission.
        if (_layerMenuState.value.visibile) {
            _layerMenuState.update {
                it.copy(visibile = false)
            }
        }
    }


    fun moveLayer(fromId: Int, toId: Int) {
        layersHelper.moveLayerTo(fromId, toId)
        // At step 3, any completed move counts as the task and advances to 4.
        if (stepCounter.value == 3) {
            advanceStep()
        }
    }

    fun showColorPalette(goal: EditTarget) {
        // Only background-colour requests are logged to analytics.
        if (goal == EditTarget.CanvasBg)
            analyticsHelper.trackParamEvent(
                "project_canvas_tools_tapped",
                "tools_type",
                "background_color"
            )
        val title = when (goal) {
            EditTarget.Brush -> R.string.canvas_menu_palette
            EditTarget.CanvasBg -> R.string.brush_panel_palette_background
        }

        val color = when (goal) {
            EditTarget.Brush -> brushColor.value
            EditTarget.CanvasBg -> backGroundColor.value
        }

        // The current colour is passed in both colour slots, and the final argument is true.
        _colorPalettePanelState.update {
            ColorPaletteState(
                goal,
                title,
                color,
                color,
                true
            )
        }
    }

    fun advanceStep() {
        stepCounter.update { it + 1 }
    }

    fun setInstrumentPanelCoords(col: Int, row: Int, offset: IntOffset) {
        instrumentPanelCoords = Bounds(col, row, offset)
    }

    fun setLayersToolCoords(value: IntOffset) {
        layersToolCoords.update { value }
    }

    fun setLayerElementCoords(id: Int, x: Int, y: Int) {
        // Positions are only recorded during steps 0 to 3; reports from later steps are discarded.
        if (stepCounter.value in 0..3) {
            layerElementsCoords.update {
                mutableMapOf<Int, IntOffset>().apply {
                    putAll(it)
                    put(id, IntOffset(x, y))
                }
            }
        }
    }

    fun setSpotlightVisibility(visible: Boolean, isOn: Boolean) {
        // isOn is stored inverted as isTransparent, while the current offset is kept.
        spotlightState.update { LayersGameSpotlightState(visible, it.offset, !isOn) }
    }

    fun setSpotlightCoords(value: IntOffset) {
        // Keeps visibility and transparency, changing only the offset.
        spotlightState.update { LayersGameSpotlightState(it.isVisible, value, it.isTransparent) }
    }

    private fun showFloatingPopups() {
        // Anchors the popups to layer 2's row, offset by (54, 28). For example, a row at (20, 300)
        // puts the spotlight at (74, 328). If row 2 has not reported, nothing changes.
        val coords = layerElementsCoords.value[2]

        val newOffsetFirstBubble = if (coords != null) {
            val x = coords.x + 54
            val y = coords.y + 28
            IntOffset(x, y)

        } else null

        if (newOffsetFirstBubble != null) {
            setSpotlightCoords(newOffsetFirstBubble)
            floatingPopupState.update {

                LayerLabelState(
                    text = R.string.step4_task1_4,
                    isVisible = true,
                    intOffset = IntOffset.Zero
                )
            }
            secondFloatingPopupState.update {
                LayerLabelState(
                    text = R.string.step4_task1_5,
                    isVisible = true,
                    intOffset = IntOffset.Zero
                )
            }
        }
    }

    fun onDragStarted() {
        // The vibration request is emitted on every drag, whatever the step.
        viewModelScope.launch {
            shouldVibrate.emit(true)
        }
        // At step 3 the spotlight is hidden once dragging begins.
        if (stepCounter.value == 3) {
            dragStarted = true
            setSpotlightVisibility(false, false)

        }
    }

    fun onLayersCleared() {
        closeLayerMenu()
        layersHelper.mergeDown()
    }

    fun onLayerDeleted(layerId: Int) {
        closeLayerMenu()
        // Besides closing the menu, this only toggles the visibility of the given layer in
        // LayerStack.
        layersHelper.toggleLayerVisibility(layerId)
        // At step 1, acting on layer 8 removes the panel blocker and jumps straight to step 3,
        // skipping 2.
        if (stepCounter.value == 1) {
            if (layerId == 8) {
                layersPanelBlockerVisibility.update { false }
                stepCounter.value = 3
            }
        }
    }

    private fun getLayer8Coords(): IntOffset? {
        val coords = layerElementsCoords.value[8]
        return if (coords != null) {
            // Places the spotlight 82 px right and 28 px down from layer 8's row, so a row at (10,
            // 300) gives (92, 328).
            IntOffset(coords.x + 82, coords.y + 28)
        } else null

    }

    fun isTablet(): Boolean {
        // Tablet layout from 600 dp of screen width, e.g. 1600 px at density 2 is 800 dp.
        return screenWidthDp >= 600
    }

}
