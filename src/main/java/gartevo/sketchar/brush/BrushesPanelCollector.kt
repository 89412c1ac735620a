/*
 * Selects the brush whose id the panel state carries, and in the callback lets the model set the
 * slider fraction from the selected brush.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.flow.FlowCollector

import gartevo.sketchar.brush.state.BrushesPanelState

class BrushesPanelCollector(private val model: BrushViewModel) : FlowCollector<BrushesPanelState> {
    override suspend fun emit(value: BrushesPanelState) {
        model.brushesHelper.clickOnBrush(value.selectedBrushID) { brush ->
            model.setSliderFractionExternally(brush)
        }
    }
}
