/*
 * Passes each opacity panel state's value to the layers helper's setLayerOpacity.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.flow.FlowCollector

import gartevo.sketchar.brush.state.OpacityPanelState

class OpacityLayerCollector(private val model: BrushViewModel) : FlowCollector<OpacityPanelState> {
    override suspend fun emit(value: OpacityPanelState) {
        model.layersHelper.setLayerOpacity(value.opacityValue)
    }
}
