/*
 * Draws the layers tutorial screen from the view model's state flows: a white canvas area, the
 * layers panel, the layer menu, the instrument row, a hole overlay, the top bar, a spotlight and a
 * column of hints. Layout callbacks measure the outer box, the top bar and the hint column in dp
 * and store the results in remembered state. Each new measurement recomposes the screen and feeds
 * the panel's height cap and the hint column's top padding. The step counter picks the hole's
 * target and its size arguments, and which fixed hints appear. Taps go back to the view model
 * through callback objects built on it.
 */
package gartevo.sketchar.growthplan.layersgame

import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import gartevo.sketchar.R
import gartevo.sketchar.brush.compose.instruments.InstrumentPanel
import gartevo.sketchar.brush.compose.layers.LayerMenuPopup
import gartevo.sketchar.brush.compose.layers.drawLayerIconButton
import gartevo.sketchar.brush.compose.toppanel.TopPanel
import gartevo.sketchar.brush.state.AddImageState
import gartevo.sketchar.brush.state.EditTarget
import gartevo.sketchar.brush.state.LayerStateExt
import gartevo.sketchar.brush.state.PanelState
import gartevo.sketchar.growthplan.layersgame.ui.HoleOverlay
import gartevo.sketchar.growthplan.layersgame.ui.LayersGamePanel
import gartevo.sketchar.growthplan.layersgame.ui.LayersGameSpotlight
import gartevo.sketchar.growthplan.layersgame.ui.TextPairContent
import gartevo.sketchar.shared.ui.extension.systemBarsPaddingIf
import gartevo.sketchar.shared.ui.extension.topInsetPadding
import gartevo.sketchar.shared.ui.noRippleClickable
import gartevo.sketchar.shared.ui.grayExtraLite4

/**
 * Upper bound on hint width in dp; screens narrower than this plus 32 dp use the screen width
 * minus 32 instead.
 */
private const val MAX_HINT_WIDTH = 400

/**
 * All state is collected at the top, so any emission recomposes the whole screen. Children of the
 * outer Box are drawn in declaration order, so the hole overlay, top bar, spotlight and hint
 * column sit above the panels and the canvas.
 */
@Composable
@Suppress("CyclomaticComplexMethod")
fun LayersGameScreen(viewModel: LayersGameViewModel) {
    val backGroundColor by viewModel.backGroundColor.collectAsState()
    val layersPreview = viewModel.layersState.collectAsState().value
    // The panel rows read the brush panel's layer form, as BrushScreen maps it.
    val layers = layersPreview.map { LayerStateExt(it.id, it.position, it.isSelected, it.isVisible, it.alpha, it.bitmap, it.bitmapId) }
    val layerMenuState = viewModel.layerMenuState.collectAsState().value
    val toolsState = viewModel.panelState.collectAsState().value
    val stepCounter = viewModel.stepCounter.collectAsState().value
    val firstTask = viewModel.floatingPopupState.collectAsState().value
    val secondTask = viewModel.secondFloatingPopupState.collectAsState().value
    val showBlocker = viewModel.layersPanelBlockerVisibility.collectAsState().value
    val showFinish = viewModel.finishIsVisible.collectAsState().value
    // Negated, so the step-4 hint is visible only while the fourth-step popup is hidden.
    val showOnboardingTaskSecond = !viewModel.forthStepPopupVisibility.collectAsState().value
    val spotlightState = viewModel.spotlightState.collectAsState().value
    val density = LocalDensity.current.density
    val offsets = viewModel.layerElementsCoords.collectAsState().value
    val isTablet = viewModel.isTablet()
    // Null when the context is not an Activity; the back button then does nothing.
    val activity = LocalContext.current as? Activity

    // Measured in dp by the layout callbacks below.
    var screenTop by remember { mutableStateOf(0) }
    var screenHeight by remember { mutableStateOf(0) }
    var topPanelBottom by remember { mutableStateOf(0) }
    // Stays 0 until the hint column is first measured; while it is 0, no hint gap is taken out of
    // the panel height.
    var hintsHeight by remember { mutableStateOf(0) }

    // For example, a 360 dp screen gives min(328, 400) = 328, and an 800 dp screen gives 400.
    val maxHintWidth = min(viewModel.screenWidthDp - 32, MAX_HINT_WIDTH)
    // remember(density) keeps the same callback across recompositions and builds a new one only
    // when density changes.
    Box(
        modifier = Modifier
            .background(grayExtraLite4, RectangleShape)
            .systemBarsPaddingIf(true)
            .onGloballyPositioned(
                remember(density) {
                    { coordinates: LayoutCoordinates ->
                        screenTop = (coordinates.positionInRoot().y / density).roundToInt()
                        screenHeight = (coordinates.size.height / density).roundToInt()
                    }
                }
            )
    ) {
        Surface(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxSize(0.8f),
            shape = RectangleShape,
            color = Color.White
        ) {
            // LayersGameContent returns a composable lambda, which is invoked right away inside
            // the Surface.
            LayersGameContent(layersPreview)()
        }
        // Later siblings draw above this catcher, so only taps outside them close the layer menu
        // while it is open.
        if (layerMenuState.visibile) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .noRippleClickable(CloseLayerMenuCallback(viewModel))
            )
        }
        // The layers icon button is shown only on tablets. Its click does nothing, and its
        // measured center is reported through createListener to setLayersToolCoords.
        if (isTablet) {
            drawLayerIconButton(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 16.dp, bottom = 16.dp)
                    .onGloballyPositioned(createListener(viewModel, density)),
                onClick = noOpAction
            )
        }
        // Space kept under the panel for the instruments row: a fixed 86 dp.
        val stepsHeight = 86
        // The space left for the panel is the box height minus the top bar's height within the
        // box, the hints plus a 16 dp gap, the instruments row and 8 dp, with a floor of 120 dp.
        // For example, with screenHeight 700, topPanelBottom 80, screenTop 24 and hintsHeight 100:
        // 700 - 56 - 116 - 86 - 8 = 434. Before anything is measured the result is negative, so
        // the floor gives 120.
        val panelHeight = max(
            120,
            screenHeight -
                (topPanelBottom - screenTop) -
                (if (hintsHeight > 0) hintsHeight + 16 else 0) -
                stepsHeight - 8
        )
        // The arguments are positional, so they must keep the order of LayersGamePanel's
        // parameters. The bottom padding leaves room for the instruments row, and heightIn caps
        // the panel at panelHeight.
        LayersGamePanel(
            viewModel.layersPanelVisibility.value,
            layers,
            Color(backGroundColor),
            positionChangeHandler(viewModel),
            { viewModel.onDragStarted() },
            EmptyCallback,
            OnLayerSelectedCallback(viewModel),
            { BrushStateCallback(viewModel)(EditTarget.CanvasBg) },
            SetLayerElementCoordsCallback(viewModel),
            modifier = Modifier
                .padding(end = 6.dp, bottom = stepsHeight.dp)
                .heightIn(max = panelHeight.dp)
                .align(Alignment.BottomEnd)
        )
        // The delete callback reads currentLayer when it is tapped, not when the screen is
        // composed, so it deletes the layer that is current at tap time.
        LayerMenuPopup(
            layerMenuState,
            ResetCallback(viewModel),
            { OnLayerDeletedCallback(viewModel)(viewModel.currentLayer.value.id) },
            LayerStepDoneCallback(viewModel),
            LayersDoneCallback(viewModel),
            LayersClearedCallback(viewModel),
            CloseLayerMenuCallback(viewModel)
        )
        InstrumentPanel(
            toolsState,
            AddImageState(),
            Modifier
                .padding(bottom = 16.dp)
                .align(Alignment.BottomCenter),
            viewModel.brushColor,
            viewModel.screenSize.first,
            OffsetCallback(viewModel),
            { tool, _ ->
                if (tool == PanelState.InstrumentTool.LAYERS) {
                    // Only the LAYERS tool toggles the panel; other tools are ignored here. The
                    // spotlight tap, by contrast, always sets the panel to visible.
                    viewModel.layersPanelVisibility.value = !viewModel.layersPanelVisibility.value
                }
            },
            PointerOffsetCallback(viewModel)
        )
        // In step 1 the hole targets element 8, shifted by 60 and 6 dp; every other step targets
        // element 2. If no coordinates are stored for that key, the target is null.
        val blockerTarget = if (stepCounter == 1) {
            offsets[8]?.let { IntOffset(it.x + 60, it.y + 6) }
        } else {
            offsets[2]
        }
        // Step 1 passes 44 for both size arguments; every other step passes 108 and 56.
        HoleOverlay(
            showBlocker,
            blockerTarget,
            if (stepCounter == 1) 44 else 108,
            if (stepCounter != 1) 56 else 44
        )
        // topPanelBottom is the bar's bottom edge in root dp. Subtracting screenTop gives its
        // depth inside the box, which the panel height and the hint padding both use.
        TopPanel(
            showFinish,
            onBack = { activity?.onBackPressed() },
            onFinish = ViewModelLaunchCallback(viewModel),
            isBackEnabled = true,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .topInsetPadding(true)
                .onGloballyPositioned(
                    remember(density) {
                        { coordinates: LayoutCoordinates ->
                            topPanelBottom =
                                ((coordinates.positionInRoot().y + coordinates.size.height) / density).roundToInt()
                        }
                    }
                )
        )
        // Step 0 puts the spotlight on the layers tool: tapping it opens the panel and counts the
        // step tap.
        LayersGameSpotlight(
            spotlightState,
            onClick = {
                viewModel.layersPanelVisibility.value = true
                StepTappedCallback(viewModel)()
            },
            onPress = EmptyCallback
        )
        // The column starts 8 dp below the top bar. For example, 80 - 24 + 8 = 64 dp of top
        // padding. Its measured height feeds hintsHeight, which shrinks panelHeight, so the panel
        // settles after a later layout pass.
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = (topPanelBottom - screenTop + 8).dp)
                .onSizeChanged(
                    remember(density) {
                        { size: IntSize ->
                            hintsHeight = (size.height / density).roundToInt()
                        }
                    }
                ),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Steps 0, 4 and 5 add fixed hints above the task hint; any other step adds none.
            when (stepCounter) {
                0 -> {
                    Hint(
                        R.string.step4_task1_1,
                        visible = true,
                        maxWidth = maxHintWidth
                    )
                    Hint(
                        R.string.step4_task1_2,
                        visible = true,
                        maxWidth = maxHintWidth
                    )
                }

                4 -> {
                    Hint(
                        R.string.step4_task1_6,
                        visible = showOnboardingTaskSecond,
                        maxWidth = maxHintWidth
                    )
                }

                5 -> {
                    Hint(
                        R.string.step4_task1_7,
                        visible = true,
                        maxWidth = maxHintWidth
                    )
                }
            }
            // Always composed. The second text is passed only when secondTask is visible, and
            // firstTask.isVisible shows the pair.
            Hint(
                firstTask.text,
                if (secondTask.isVisible) secondTask.text else null,
                firstTask.isVisible,
                maxWidth = maxHintWidth
            )
        }
    }
}

/**
 * One hint, or two stacked hint cards when text2 is given (TextPairContent), shown while visible
 * and at most maxWidth dp wide. The heights hold the cards' measured heights.
 */
@Composable
private fun ColumnScope.Hint(
    text: Int,
    text2: Int? = null,
    visible: Boolean,
    maxWidth: Int,
    firstHeight: MutableIntState = remember { mutableIntStateOf(0) },
    secondHeight: MutableIntState = remember { mutableIntStateOf(0) },
) {
    // The arguments go to TextPairContent in its own order: width, second text, first height,
    // first text, second height.
    AnimatedVisibility(visible, content = TextPairContent(maxWidth, text2, firstHeight, text, secondHeight))
}
