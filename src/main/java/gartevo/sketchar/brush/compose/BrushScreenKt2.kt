/*
 * Builds the drawing screen from a SchoolBrushViewModel. It first collects several of the view
 * model's StateFlows as Compose state. It then emits three parts in order into the caller's
 * layout: the canvas surface, a full-size box of controls, and a full-size box of overlays. The
 * controls box holds the undo buttons and step navigation at the bottom, the top panel, the school
 * description and the undo popup. The overlays box holds the screen overlays, the color picker and
 * the alert popup. User actions go back only through lambdas that call view model methods, so the
 * screen reads state but never changes it directly.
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
import gartevo.sketchar.brush.compose.surface.canvasSurface
import gartevo.sketchar.brush.compose.step.stepNavigation
import gartevo.sketchar.brush.compose.toppanel.TopPanel
import gartevo.sketchar.brush.compose.undo.UndoButtons
import gartevo.sketchar.brush.compose.undo.UndoPopup
import gartevo.sketchar.brush.compose.warning.BrushAlertPopup
import gartevo.sketchar.brush.compose.colorpicker.ColorPicker
import gartevo.sketchar.brush.SchoolBrushViewModel
import gartevo.sketchar.shared.ui.extension.systemBarsPaddingIf
import gartevo.sketchar.shared.ui.extension.topInsetPadding

/**
 * BrushScreen - UI for drawing mode
 */
@Composable
fun BrushScreen(
    viewModel: SchoolBrushViewModel
) {
    // Collect state flows
    val undoPanelState by viewModel.undoPanelState.collectAsState()
    // Local boolean state that survives recomposition and starts at false; it is held by this
    // composable, not by the view model.
    val localFlag = remember { mutableStateOf(false) }
    // Each collectAsState subscribes while this composable is in composition, and every new
    // emission recomposes the code that reads that delegated value.
    val undoPopupState by viewModel.undoPopupFlow.collectAsState()
    // getSchoolStepsState() is called on every recomposition; collectAsState restarts collection
    // only if a different flow instance comes back.
    val schoolStepState by viewModel.getSchoolStepsState().collectAsState()
    val schoolState by viewModel.schoolState.collectAsState()
    // Subscribed for recomposition only
    viewModel.brushTransparencyState.collectAsState()
    // Like the step state, the alert flow is fetched by a call on every recomposition and is
    // handed to BrushAlertPopup below.
    val alertState by viewModel.getBrushAlertPopupState().collectAsState()
    // Passed with schoolState to showSchoolDescription, which also receives the view model.
    val referenceState by viewModel.schoolModeHelper.referenceColorWindowState.collectAsState()

    // Main canvas surface
    canvasSurface(viewModel, Modifier)
    
    // Controls layer
    Box(
        modifier = systemBarsPaddingIf(
            Modifier.fillMaxSize()
                .topInsetPadding(true),
            true
        ),
        contentAlignment = Alignment.TopStart
    ) {
        // Bottom controls
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            // The column is arranged to the bottom, so the undo buttons sit just above the step
            // navigation, with 28dp bottom padding under each.
            UndoButtons(
                undoPanelState = undoPanelState,
                viewModel = viewModel,
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(start = 6.dp, bottom = 28.dp)
            )

            // onNavigate marks the hint as shown by passing true, onDismiss closes the brush
            // alert, and isRtl is fixed to true at this call.
            stepNavigation(
                SchoolStepState = schoolStepState,
                onNavigate = { viewModel.markHintShown(true) },
                onDismiss = { viewModel.dismissBrushAlert() },
                isRtl = true,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = 28.dp)
            )
        }
        
        // Top panel
        TopPanel(
            modifier = Modifier
                .align(Alignment.TopCenter),
            zoomDisplayText = false,
            onClick = { viewModel.toggleBlendMenu() },
            onParticipantsClick = { viewModel.openParticipantsList() },
            isEnabled = true,
            isVisible = true
        )
        
        // School description
        showSchoolDescription(
            schoolState, viewModel, referenceState
        )
        
        // Undo popup
        UndoPopup(
            undoPopupState = undoPopupState
        )
    }
    
    // Overlays
    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // Inside a Box, later children draw over earlier ones, so the alert popup sits on top of
        // the color picker, which sits on top of the overlays.
        showScreenOverlays(viewModel)
        
        // Color picker
        ColorPicker(
            viewModel = viewModel,
            modifier = Modifier.align(Alignment.Center)
        )
        
        // Warning alert
        BrushAlertPopup(
            state = alertState,
            accept = { viewModel.handleAlertAction() },
            cancel = { viewModel.dismissBrushAlert() }
        )
    }
}
