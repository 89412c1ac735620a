/*
 * Top-level composable for the lesson brush screen. It turns the view model's state flows into
 * Compose state, then emits the canvas and the UI layers that sit over it. The add-image panel is
 * always present. The add-image state's selection kind and phase choose what comes next: the full
 * set of drawing controls, popups, colour picker and alerts, or only the selection edit panel. Any
 * collected flow that emits causes a recomposition, so the screen switches branches as soon as the
 * view model updates addImageState.
 */
package gartevo.sketchar.brush.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.brush.LessonBrushViewModel
import gartevo.sketchar.brush.compose.colorpicker.ColorPicker
import gartevo.sketchar.brush.compose.surface.canvasSurface
import gartevo.sketchar.brush.compose.undo.UndoButtons
import gartevo.sketchar.brush.compose.undo.UndoPopup
import gartevo.sketchar.brush.compose.warning.BrushAlertPopup
import gartevo.sketchar.brush.state.SelectionKind
import gartevo.sketchar.brush.state.SelectionPhase
import gartevo.sketchar.growthplan.ui.exam.ExamCheckPopup
import gartevo.sketchar.shared.ui.extension.systemBarsPaddingIf
import gartevo.sketchar.shared.ui.extension.topInsetPadding

@Composable
fun BrushScreen(viewModel: LessonBrushViewModel) {
    val layerMenuState by viewModel.layerMenuState.collectAsState()
    val undoPanelState by viewModel.undoPanelState.collectAsState()
    val undoPopupState by viewModel.undoPopupFlow.collectAsState()
    val opacityState by viewModel.opacityPanelState.collectAsState()
    val opacityLayerState by viewModel.opacityLayerPanelState.collectAsState()
    val paletteState by viewModel.colorPalettePanelState.collectAsState()
    // panelState and layersVisible are read as plain properties, not collected from flows, unlike
    // the values above.
    val panelState = viewModel.panelState
    val layersVisible = viewModel.layersPanelVisibility
    val schoolState by viewModel.schoolState.collectAsState()
    val brushSize by viewModel.brushSizeState.collectAsState()
    val transparency by viewModel.brushTransparencyState.collectAsState()
    val brushesPanel by viewModel.brushesPanelState.collectAsState()
    val alertPopup by viewModel.brushAlertPopupState.collectAsState()
    val helperVisible by viewModel.settingsHelper.settingsState.collectAsState()
    val referenceState by viewModel.schoolModeHelper.referenceColorWindowState.collectAsState()
    val examState by viewModel.checkExamState.collectAsState()
    val addImage by viewModel.addImageState.collectAsState()
    val showWelcome = remember { mutableStateOf(false) }

    // Step 0 counts as simple drawing. For example, currentStep 0 hides the size and transparency
    // controls, while step 1 shows them.
    val simpleDrawing = schoolState.currentStep == 0

    // Runs on every recomposition of the screen, so it logs the brush alpha each time any
    // collected state changes.
    TimberLogger.logDebug("color_check", "in BrushScreen ${transparency.brushAlpha}")

    // The canvas is emitted before any of the overlay Boxes below.
    canvasSurface(viewModel, Modifier)

    Box(Modifier.fillMaxSize(), Alignment.Center) {

        // The add-image panel lies outside the selection branch, so it appears whatever the
        // selection state is.
        showAddImagePanel(addImage, viewModel)
    }

    // Drawing controls show when the selection kind is LASSO or no selection is in progress. A
    // non-lasso selection in any phase other than NONE takes the else branch instead.
    if (addImage.isLayer == SelectionKind.LASSO || addImage.selectionState == SelectionPhase.NONE) {
        // Drawing controls
        Box(
            modifier = Modifier
                .fillMaxSize()
                .topInsetPadding(true)
                .systemBarsPaddingIf(true), contentAlignment = Alignment.Center
        ) {

            // Hidden in simple drawing mode, meaning school step 0.
            if (!simpleDrawing) showSizeAndTransparency(brushSize, viewModel, transparency)

            // Undo and redo controls are pinned to the top-start corner of the inset-padded area.
            UndoButtons(
                state = undoPanelState,
                viewModel = viewModel,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 6.dp, bottom = 73.dp)
            )

            showMultiplayerTopPanel(viewModel)
            showSchoolDescription(schoolState, viewModel, referenceState)
            showLayerPanel(viewModel, layersVisible, layerMenuState)

            // Which bottom panels appear depends on panelState, read directly from the view model.
            showBottomPanels(viewModel, panelState)

            showEditorPanels(
                opacityState,
                viewModel,
                opacityLayerState,
                paletteState,
                brushesPanel,
                helperVisible,
                schoolState
            )

            // The undo popup shows only while its flow holds a non-null value.
            undoPopupState?.let { UndoPopup(it) }

            // The button continues the exam; closing hides the check popup.
            ExamCheckPopup(
                state = examState,
                onCloseClick = { viewModel.hideCheckExam() },
                onButtonClick = { viewModel.continueCheckExam() }
            )
        }

        // Color picker, animated panel and warnings
        Box(Modifier.fillMaxSize(), Alignment.Center) {
            // The colour picker sits in its own full-size Box aligned to the centre-end edge. That
            // Box has no inset padding, unlike the controls Box.
            ColorPicker(
                viewModel = viewModel, modifier = Modifier.align(Alignment.CenterEnd)
            )
            showAnimatedPanel(viewModel)
            // HandleAlertAction and DismissBrushAlertAction supply the alert's two callbacks, each
            // bound to this view model.
            BrushAlertPopup(
                alertPopup,
                HandleAlertAction(viewModel),
                DismissBrushAlertAction(viewModel)
            )
        }
    } else {
        // An active selection replaces the drawing controls
        Box(Modifier.fillMaxSize(), Alignment.Center) {
            // While a non-lasso selection is active, the selection edit panel is the only UI over
            // the canvas apart from the add-image panel.
            showSelectionEditPanel(viewModel)
        }
    }
}
