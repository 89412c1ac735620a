/*
 * Wraps a call to the BottomPanels extension on a stored BoxScope in a composable object. The box
 * scope, panel states, view model and brush library actions are captured once, and the panels are
 * drawn whenever the object is invoked.
 */
package gartevo.sketchar.brush.compose

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.BoxScope

import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.brush.brushesv2.ui.BrushActions
import gartevo.sketchar.brush.helper.SchoolState
import gartevo.sketchar.brush.state.BrushesPanelState
import gartevo.sketchar.brush.state.ColorPaletteState
import gartevo.sketchar.brush.state.OpacityPanelState
import gartevo.sketchar.draw.state.ArSettingsState

class BottomPanelsContent(private val thisBottomPanels: BoxScope, private val opacityPanelState: OpacityPanelState, private val viewModel: BrushViewModel, private val opacityLayerPanelState: OpacityPanelState, private val palettePanelState: ColorPaletteState, private val brushesPanelState: BrushesPanelState, private val settingsState: ArSettingsState, private val schoolStepState: SchoolState, private val brushLibraryActions: BrushActions) {
    @Composable
    operator fun invoke() {
        // The BoxScope becomes the receiver and the other fields pass in constructor order. The
        // two OpacityPanelState fields share a type, so the compiler will not catch them being
        // swapped; opacityPanelState must stay ahead of opacityLayerPanelState.
        thisBottomPanels.BottomPanels(opacityPanelState, viewModel, opacityLayerPanelState, palettePanelState, brushesPanelState, settingsState, schoolStepState, brushLibraryActions)
    }
}
