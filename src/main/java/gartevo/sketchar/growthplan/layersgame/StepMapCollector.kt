/*
 * Reacts to each emitted map according to the view model's current step, looking only at its keys.
 * At step 1, when key 8 is present, it aims the spotlight at layer 8 and shows the eye label
 * popup. At step 3, when no drag has started and key 2 is present, it shows the floating popups.
 */
package gartevo.sketchar.growthplan.layersgame

import androidx.compose.ui.unit.IntOffset
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import gartevo.sketchar.R
import gartevo.sketchar.growthplan.layersgame.data.LayerLabelState

internal class StepMapCollector(private val viewModel: LayersGameViewModel) :
    FlowCollector<Map<Int, *>> {
    override suspend fun emit(value: Map<Int, *>) {
        if (viewModel.stepCounter.value == 1 && 8 in value) {
            // Uses IntOffset.Zero when layer 8 has no coordinates.
            viewModel.setSpotlightCoords(viewModel.returnLayer8Coords() ?: IntOffset.Zero)
            viewModel.setSpotlightVisibility(true, true)
            viewModel.floatingPopupState.update {
                LayerLabelState(
                    stringRes = R.string.step4_task1_3_eye,
                    visibility = true
                )
            }
        }
        if (viewModel.stepCounter.value == 3 && viewModel.isDragStarted.not() && 2 in value) {
            viewModel.showFloatingPopups()
        }
    }
}
