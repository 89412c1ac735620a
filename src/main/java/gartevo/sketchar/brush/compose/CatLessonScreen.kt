/*
 * Builds a lesson drawing screen: it reads the view model's state flows, draws the drawing
 * surface, then places two full-size boxes of controls after it. The first box is inset by top and
 * bottom bar padding and holds the undo buttons and step panel, a top panel, the school
 * description and an optional undo popup. The second box has no inset and holds the loader, color
 * picker and brush alert popup. User actions go back to the view model through lambdas, and state
 * comes in through collected flows, so any flow change recomposes the screen.
 */
package gartevo.sketchar.brush.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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

import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.brush.LessonBrushViewModel
import gartevo.sketchar.brush.compose.colorpicker.ColorPicker
import gartevo.sketchar.brush.compose.step.StepPanel
import gartevo.sketchar.brush.compose.surface.SurfaceView
import gartevo.sketchar.brush.compose.toppanel.TopPanel
import gartevo.sketchar.brush.compose.undo.UndoButtons
import gartevo.sketchar.brush.compose.undo.UndoPopup
import gartevo.sketchar.brush.compose.undo.UndoPopupState
import gartevo.sketchar.brush.compose.warning.BrushAlertPopup
import gartevo.sketchar.brush.state.UndoPanelState
import gartevo.sketchar.shared.ui.extension.bottomBarPadding
import gartevo.sketchar.shared.ui.extension.topBarPadding

@Composable
fun CatLessonScreen(
    viewModel: LessonBrushViewModel
) {
    // Each collectAsState call subscribes for as long as this composable stays in composition, and
    // a new emission recomposes only the readers of that value.
    val undoPanelState by viewModel.undoPanelState.collectAsState()
    val brushSettingsWindowState = remember { mutableStateOf(false) }
    val undoPopupState by viewModel.undoPopupFlow.collectAsState()
    val schoolStepsState by viewModel.schoolStepsState.collectAsState()
    val schoolState by viewModel.schoolState.collectAsState()
    val brushTransparencyState by viewModel.brushTransparencyState.collectAsState()
    val brushAlertPopupState by viewModel.brushAlertPopupState.collectAsState()
    val referenceColorWindowState by viewModel.schoolModeHelper.referenceColorWindowState.collectAsState()

    // The surface is called before both boxes, so it comes first in the caller's layout.
    SurfaceView(viewModel, Modifier)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .topBarPadding()
            .bottomBarPadding(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Arrangement.Bottom pushes the undo buttons and step panel to the bottom, with the
        // buttons stacked above the panel.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            UndoButtons(
                state = undoPanelState,
                viewModel = viewModel,
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(start = 6.dp, bottom = 28.dp)
            )
            StepPanel(
                schoolStepState = schoolStepsState,
                prevStep = {
                    viewModel.advanceSchoolMode()
                },
                nextStep = {
                    viewModel.stopSchoolMode()
                },
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = 28.dp)
            )
        }
        // Declared after the column, so it draws above the column wherever the two overlap inside
        // this box.
        TopPanel(
            isShown = true,
            onBack = { viewModel.onBackPressed() },
            onFinish = { viewModel.finishDrawing() },
            modifier = Modifier
                .align(Alignment.TopCenter)
        )

        showSchoolDescription(
            schoolDescriptionState = schoolState,
            viewModel = viewModel,
            imageWindowState = referenceColorWindowState
        )
        // The popup is composed only while the flow holds a non-null state, and it leaves the
        // screen as soon as the flow emits null.
        undoPopupState?.let { UndoPopup(undoPopupState = it) }
    }
    // Unlike the first box, this one has no bar padding, so its children are placed against the
    // full screen bounds.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Loader(viewModel)
        ColorPicker(
            viewModel,
            modifier = Modifier
                .align(Alignment.Center)
        )
        // The popup is always composed and gets its state directly, so it decides for itself when
        // it is visible.
        BrushAlertPopup(
            brushAlertPopupState,
            accept = { viewModel.handleAlertAction() },
            cancel = { viewModel.dismissBrushAlert() },
        )
    }
}
