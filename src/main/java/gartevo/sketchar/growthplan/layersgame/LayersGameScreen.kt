package gartevo.sketchar.growthplan.layersgame

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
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
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import gartevo.sketchar.R
import gartevo.sketchar.brush.compose.instruments.InstrumentsPanel
import gartevo.sketchar.brush.compose.layers.LayersButton
import gartevo.sketchar.brush.compose.layers.LayersOverlay
import gartevo.sketchar.brush.compose.layers.LayersPanel
import gartevo.sketchar.brush.compose.toppanel.TopPanel
import gartevo.sketchar.brush.state.InstrumentsConfig
import gartevo.sketchar.growthplan.layersgame.ui.Blocker
import gartevo.sketchar.growthplan.layersgame.ui.Hint
import gartevo.sketchar.growthplan.layersgame.ui.LevelProgress
import gartevo.sketchar.shared.ui.extension.applyNavigationBarsPadding
import gartevo.sketchar.shared.ui.extension.applyStatusBarsPadding
import gartevo.sketchar.shared.ui.noRippleClickable
import gartevo.sketchar.shared.ui.screenBackground

/**
 * Upper bound in dp for hint width. On narrow screens the 16 dp side margins set the width
 * instead.
 */
private const val MAX_HINT_WIDTH = 400

@Composable
@Suppress("CyclomaticComplexMethod")
fun LayersGameScreen(viewModel: LayersGameViewModel) {
    val currentColor by viewModel.currentColor.collectAsState()
    val layers = viewModel.layers.collectAsState().value
    val layersState = viewModel.layersState.collectAsState().value
    val toolsState = viewModel.toolsState.collectAsState().value
    // Reads the same flow as layers but keeps a separate value for the preview.
    val layersPreview = viewModel.layers.collectAsState().value
    val levelState = viewModel.levelState.collectAsState().value
    val stepCounter = viewModel.stepCounter.collectAsState().value
    val firstTask = viewModel.firstTask.collectAsState().value
    val secondTask = viewModel.secondTask.collectAsState().value
    val showBlocker = viewModel.showPopupWindow.collectAsState().value
    val showToolsPanel = viewModel.showToolsPanel.collectAsState().value
    val showOnboardingTaskSecond = viewModel.showOnboardingTaskSecond.collectAsState().value
    val density = LocalDensity.current.density
    val fourthWindowTitleIndex = viewModel.fourthWindowTitleIndex.collectAsState().value
    val offsets = viewModel.offsets.collectAsState().value
    val isTablet = viewModel.isTablet

    // Measured in dp by the layout callbacks below.
    var screenTop by remember { mutableStateOf(0) }
    var screenHeight by remember { mutableStateOf(0) }
    var topPanelBottom by remember { mutableStateOf(0) }
    var hintsHeight by remember { mutableStateOf(0) }

    // A 360 dp screen gives min(328, 400) = 328. A 600 dp screen is capped at 400.
    val maxHintWidth = min(viewModel.screenWidthDp - 32, MAX_HINT_WIDTH)
    // Its root position and height, in dp, bound the panel height and the overlay.
    Box(
        modifier = Modifier
            .background(screenBackground, RectangleShape)
            .applyNavigationBarsPadding(true)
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
            LayersPreview(layersPreview)
        }
        // Later siblings draw above this catcher, so only taps outside them reach onBlockerClick
        // while locked.
        if (layersState.isLocked) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .noRippleClickable { viewModel.onBlockerClick() }
            )
        }
        // Only tablets show the layers button. Its placed center is reported to the view model.
        if (isTablet) {
            LayersButton(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 16.dp, bottom = (viewModel.panelLayout.bottomInset + 8).dp)
                    .onGloballyPositioned(createListener(viewModel, density)),
                onClick = noOpAction
            )
        }
        // Space kept under the panel: the tablet inset plus 64 dp, or a fixed 86 dp on phones.
        val stepsHeight = if (isTablet) viewModel.panelLayout.bottomInset.plus(64) else 86
        // This is the screen height minus the top panel, the hints plus a 16 dp gap, the steps
        // area and 8, never below 120. With an 800 screen, a top panel ending 80 below the screen
        // top, hints of 100 and steps of 86, it is 800-80-116-86-8 = 510. Until the first layout
        // all the measured values are 0, so the first frame uses 120.
        val panelHeight = max(
            120,
            screenHeight -
                (topPanelBottom - screenTop) -
                (if (hintsHeight > 0) hintsHeight + 16 else 0) -
                stepsHeight - 8
        )
        LayersPanel(
            viewModel.isInFlexLayout.value,
            layers,
            Color(currentColor),
            positionChangeHandler(viewModel),
            noOpDismissAction,
            noOpConfirmAction,
            onActionInvoker(viewModel),
            noOpResetAction,
            { viewModel.onLayerClick() },
            { viewModel.onLayerLongClick() },
            { viewModel.onLayersExpand() },
            panelHeight,
            arrowOffset = if (isTablet) 34 else -1,
            isCompact = false,
            itemSize = 108,
            showAddButton = false,
            selectedIndex = fourthWindowTitleIndex,
            onSelectedIndexChange = { viewModel.onLayersCollapse() },
            modifier = Modifier
                .padding(end = 6.dp, bottom = stepsHeight.dp)
                .align(Alignment.BottomEnd)
        )
        LayersOverlay(
            layersState,
            { viewModel.onLayerVisibilityToggle() },
            { viewModel.onLayerDelete() },
            {},
            { viewModel.onLayerDuplicate() },
            {},
            {},
            screenTop = screenTop,
            topOffset = viewModel.panelLayout.offset.y,
            screenHeight = screenHeight,
            minHeight = if (!isTablet) 126 else -1,
            showHeader = false
        )
        InstrumentsPanel(
            toolsState,
            InstrumentsConfig(),
            Modifier
                .padding(bottom = 16.dp)
                .align(Alignment.BottomCenter),
            viewModel.selectedTool,
            viewModel.toolSize.first,
            { viewModel.onToolSelected() },
            { viewModel.onColorSelected() },
            { viewModel.onSizeSelected() }
        )
        // Step 1 targets element 8, shifted 60 right and 6 down, with 44 and 44. Other steps
        // target element 2 with 108 and 56. The target is null while no offset is recorded for
        // that key.
        val blockerTarget = if (stepCounter == 1) {
            offsets[8]?.let { IntOffset(it.x + 60, it.y + 6) }
        } else {
            offsets[2]
        }
        Blocker(
            showBlocker,
            blockerTarget,
            if (stepCounter == 1) 44 else 108,
            if (stepCounter != 1) 56 else 44
        )
        // Its bottom edge in dp sets where the hints start and how much height the panel loses.
        TopPanel(
            showToolsPanel,
            onBack = { viewModel.onBackClick() },
            showShare = false,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .applyStatusBarsPadding(true)
                .onGloballyPositioned(
                    remember(density) {
                        { coordinates: LayoutCoordinates ->
                            topPanelBottom =
                                ((coordinates.positionInRoot().y + coordinates.size.height) / density).roundToInt()
                        }
                    }
                )
        )
        LevelProgress(
            levelState,
            onNext = { viewModel.onNextClick() },
            onRestart = { viewModel.onRestartClick() }
        )
        // Placed 8 dp below the top panel. Its measured height feeds panelHeight, so adding hints
        // shrinks the panel.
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
            // Extra hints appear only on steps 0, 4 and 5. The step 4 hint hides when
            // showOnboardingTaskSecond turns false.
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
            // Always composed. The second text is passed only when secondTask is enabled, and
            // firstTask.enabled is the third argument.
            Hint(
                firstTask.text,
                if (secondTask.enabled) secondTask.text else null,
                firstTask.enabled,
                maxWidth = maxHintWidth
            )
        }
    }
}
