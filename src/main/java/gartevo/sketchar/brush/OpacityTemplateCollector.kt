/*
 * Passes each opacity panel state's value to the surface helper's setTemplateOpacity, so the
 * template rather than a layer changes.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.flow.FlowCollector

import gartevo.sketchar.brush.state.OpacityPanelState

class OpacityTemplateCollector(private val model: BrushViewModel) : FlowCollector<OpacityPanelState> {
    override suspend fun emit(value: OpacityPanelState) {
        model.surfaceViewHelper.setTemplateOpacity(value.opacityValue)
    }
}
