/*
 * Builds the drawing screen in three layers. A drawing surface comes first. Next is a box padded
 * clear of the top and bottom bars, holding the undo buttons, bottom and top panels and the undo
 * popup. Last is an unpadded full-size box with the color picker, loader and alert popup. Panel
 * states come from view model flows collected as Compose state, so each new emission recomposes
 * the screen.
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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.brush.compose.colorpicker.ColorPicker
import gartevo.sketchar.brush.compose.surface.SurfaceView
import gartevo.sketchar.brush.compose.undo.UndoButtons
import gartevo.sketchar.brush.compose.undo.UndoPopup
import gartevo.sketchar.brush.compose.warning.BrushAlertPopup
import gartevo.sketchar.brush.helper.SchoolState
import gartevo.sketchar.brush.state.BrushesPanelState
import gartevo.sketchar.brush.state.OpacityPanelState
import gartevo.sketchar.shared.ui.extension.bottomBarPadding
import gartevo.sketchar.shared.ui.extension.topBarPadding

@Composable
fun PixelBrushScreen(viewModel: BrushViewModel) {
    val undoPanel by viewModel.undoPanelState.collectAsState()
    var colorPickerVisible by remember { mutableStateOf(false) }
    val undoPopup by viewModel.undoPopupFlow.collectAsState()
    val opacityPanelState by viewModel.opacityPanelState.collectAsState()
    val colorPaletteState by viewModel.colorPalettePanelState.collectAsState()
    // Read straight from the view model rather than collected from a flow, unlike the neighbouring
    // states.
    val panelState = viewModel.panelState
    val alertPopup by viewModel.brushAlertPopupState.collectAsState()
    val settingsState by viewModel.settingsHelper.settingsState.collectAsState()

    // Emitted before both boxes, so in a stacking parent the panels and overlays draw over the
    // surface.
    SurfaceView(viewModel, Modifier)

    Box(modifier = Modifier
        .fillMaxSize()
        .topBarPadding()
        .bottomBarPadding()) {
        // Undo Panel
        UndoButtons(
            undoPanel, viewModel, modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = 6.dp, bottom = 73.dp)
        )

        showBottomPanels(viewModel, panelState)
        //Bottom
        BottomPanels(
            opacityPanelState,
            viewModel,
            OpacityPanelState(false),
            colorPaletteState,
            BrushesPanelState(false),
            settingsState,
            SchoolState(false),
        )

        showTopPanel(viewModel)
        // The popup exists only while the flow holds a non-null value; emitting null removes it.
        undoPopup?.let { UndoPopup(it) }
    }
    // This box has no bar padding, so the picker centres on the whole area. Being last, its
    // content draws above the panels.
    Box(modifier = Modifier
        .fillMaxSize()) {
        //Color picker
        ColorPicker(viewModel, modifier = Modifier.align(Alignment.Center))
        //Loader
        Loader(viewModel)
        //alert
        BrushAlertPopup(
            state = alertPopup,
            accept = { viewModel.handleAlertAction() },
            cancel = { viewModel.dismissBrushAlert() },
        )
    }
}
