/*
 * Flow collector that passes each offset to setInitialOffset while the step counter is 0; offsets
 * from later steps are dropped.
 */
package gartevo.sketchar.growthplan.layersgame

import androidx.compose.ui.unit.IntOffset
import kotlinx.coroutines.flow.FlowCollector

internal fun offsetCollector(viewModel: LayersGameViewModel) = FlowCollector<IntOffset> { offset ->
    if (viewModel.stepCounter.value == 0) {
        viewModel.setInitialOffset(offset)
    }
}
