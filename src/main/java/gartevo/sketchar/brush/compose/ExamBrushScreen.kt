/*
 * Builds the exam drawing screen from the state flows of a LessonBrushViewModel, collecting each
 * one so that any change recomposes the screen. The drawing surface and the added-image panel are
 * always emitted. After them comes one of two layers, chosen by the add-image selection state:
 * either the full tool overlay (tool panels, undo controls, school description, layer and bottom
 * panels, popups) or, while an image selection is being edited, only the selection edit panel.
 * User actions in popups go straight back to view model methods through lambdas.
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
import gartevo.sketchar.base.L
import gartevo.sketchar.brush.LessonBrushViewModel
import gartevo.sketchar.brush.compose.colorpicker.ColorPicker
import gartevo.sketchar.brush.compose.surface.SurfaceView
import gartevo.sketchar.brush.compose.undo.UndoButtons
import gartevo.sketchar.brush.compose.undo.UndoPopup
import gartevo.sketchar.brush.compose.warning.BrushAlertPopup
import gartevo.sketchar.brush.state.SelectionKind
import gartevo.sketchar.brush.state.SelectionPhase
import gartevo.sketchar.growthplan.ui.exam.ExamCheckPopup
import gartevo.sketchar.shared.ui.extension.bottomBarPadding
import gartevo.sketchar.shared.ui.extension.topBarPadding

@Composable
fun ExamBrushScreen(viewModel: LessonBrushViewModel) {
    // Each collectAsState call turns a view model flow into Compose state, so a new emission
    // recomposes this screen.
    val layerMenuState by viewModel.layerMenuState.collectAsState()
    val undoPanelState  by viewModel.undoPanelState.collectAsState()
    val showStageFlag = remember {
        mutableStateOf(false)
    }
    val undoPopupState by viewModel.undoPopupFlow.collectAsState()
    val opacityPanelState by viewModel.opacityPanelState.collectAsState()
    val opacityLayerPanelState by viewModel.opacityLayerPanelState.collectAsState()
    val colorPalettePanelState by viewModel.colorPalettePanelState.collectAsState()
    // panelState and layersPanelVisibility are read without collectAsState and passed on to the
    // panel composables unchanged.
    val panelState = viewModel.panelState
    val layersState by viewModel.layersState.collectAsState()
    val layersPanelVisibility = viewModel.layersPanelVisibility
    val schoolState by viewModel.schoolState.collectAsState()
    val brushSizeState by viewModel.brushSizeState.collectAsState()
    val brushTransparencyState by viewModel.brushTransparencyState.collectAsState()
    val brushesPanelState by viewModel.brushesPanelState.collectAsState()
    val brushAlertPopupState by viewModel.brushAlertPopupState.collectAsState()
    val settingsState by viewModel.settingsHelper.settingsState.collectAsState()
    val widgetState by viewModel.schoolModeHelper.referenceColorWindowState.collectAsState()
    val checkExamState by viewModel.checkExamState.collectAsState()
    val addedImagesState by viewModel.addImageState.collectAsState()

    L.d("color_check", "in BrushScreen ${brushTransparencyState.brushAlpha}")
    // Step numbering starts at zero, so only the very first school step counts as first.
    val isFirstStep = schoolState.currentStep == 0

    // The drawing surface is emitted ahead of every overlay Box below.
    SurfaceView(viewModel, Modifier)

    Box(modifier = Modifier.fillMaxSize()) {
        showAddImagePanel(addedImagesState, viewModel)
    }

    // The tools stay on screen when the selection kind is LASSO or no selection phase is active.
    // Any other combination, such as an image selection in a non-NONE phase, swaps the whole tool
    // overlay for the selection edit panel.
    if(addedImagesState.isLayer == SelectionKind.LASSO  || addedImagesState.selectionState == SelectionPhase.NONE) {
        // Padding for the top and bottom bars keeps the tool controls clear of the system bars.
        Box(modifier = Modifier
            .fillMaxSize()
            .topBarPadding()
            .bottomBarPadding()) {
            // The tools panel is hidden on the first step
            if(!isFirstStep) showSizeAndTransparency(brushSizeState, viewModel, brushTransparencyState)
            UndoButtons(undoPanelState, viewModel, modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = 6.dp, bottom = 73.dp)
            )
            showTopPanel(viewModel)
            showSchoolDescription(schoolState, viewModel, widgetState)
            showLayerPanel(viewModel, layersPanelVisibility, layerMenuState)
            showBottomPanels(viewModel, panelState)
            BottomPanels(
                opacityPanelState,
                viewModel,
                opacityLayerPanelState,
                colorPalettePanelState,
                brushesPanelState,
                settingsState,
                schoolState
            )

            undoPopupState?.let { UndoPopup(it) }
            // Dismissing the exam check calls hideCheckExam, and continuing calls
            // continueCheckExam.
            ExamCheckPopup(checkExamState, {viewModel.hideCheckExam()} ,{viewModel.continueCheckExam()})
        }
        // This Box has no bar padding, so the color picker is centered on the full screen. Being
        // emitted later, it sits above the padded tool Box.
        Box(modifier = Modifier
            .fillMaxSize()) {
            ColorPicker(
                viewModel,
                Modifier.align(Alignment.Center)
            )

            Loader(viewModel)

            // The first lambda runs the alert's action and the second only dismisses the alert.
            BrushAlertPopup(brushAlertPopupState,{viewModel.handleAlertAction()}, {viewModel.dismissBrushAlert()} )
        }
    }else{
        Box(modifier = Modifier.fillMaxSize()) {
            showSelectionEditPanel(viewModel)
        }
    }


}
