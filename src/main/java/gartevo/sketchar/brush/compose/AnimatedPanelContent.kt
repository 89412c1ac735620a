/*
 * Returns the content of an animated visibility block rather than composing it directly: a
 * full-size Box that shows the undo popup only outside multiplayer, then the bottom panels, then
 * the editor panels. Each State is read through .value inside the lambda, so the reads happen when
 * that content composes, and a change recomposes it.
 */
package gartevo.sketchar.brush.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.brush.brushesv2.ui.BrushActions
import gartevo.sketchar.brush.compose.undo.UndoPopup
import gartevo.sketchar.brush.compose.undo.UndoPopupState
import gartevo.sketchar.brush.helper.SchoolState
import gartevo.sketchar.brush.state.BrushToolState
import gartevo.sketchar.brush.state.BrushesPanelState
import gartevo.sketchar.brush.state.ColorPaletteState
import gartevo.sketchar.brush.state.OpacityPanelState
import gartevo.sketchar.draw.state.ArSettingsState

private fun AnimatedPanelContent(
    isMultiplayer: Boolean,
    viewModel: BrushViewModel,
    panelState: BrushToolState,
    brushLibraryActions: BrushActions,
    undoPopupState: State<UndoPopupState>,
    opacityPanelState: State<OpacityPanelState>,
    opacityLayerPanelState: State<OpacityPanelState>,
    palettePanelState: State<ColorPaletteState>,
    brushesPanelState: State<BrushesPanelState>,
    settingsState: State<ArSettingsState>,
    schoolDescriptionState: State<SchoolState>
): @Composable AnimatedVisibilityScope.() -> Unit = {
    Box(modifier = Modifier.fillMaxSize()) {

        // In multiplayer the undo popup is left out entirely, so undoPopupState is never read
        // there.
        if (!isMultiplayer) {
            UndoPopup(undoPopupState.value)
        }

        // Box stacks its children in call order, so anything the editor panels emit is drawn above
        // the bottom panels and the undo popup.
        showBottomPanels(
            viewModel,
            panelState
        )

        showEditorPanels(
            opacityPanelState.value,
            viewModel,
            opacityLayerPanelState.value,
            palettePanelState.value,
            brushesPanelState.value,
            settingsState.value,
            schoolDescriptionState.value,
            brushLibraryActions
        )
    }
}
