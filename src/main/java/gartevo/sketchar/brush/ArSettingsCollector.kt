/*
 * Collects AR settings states and forwards only their grid flag to the surface helper's setGridOn.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.flow.FlowCollector

import gartevo.sketchar.draw.state.ArSettingsState

class ArSettingsCollector(private val model: BrushViewModel) : FlowCollector<ArSettingsState> {
    override suspend fun emit(value: ArSettingsState) {
        model.surfaceViewHelper.setGridOn(value.grid)
    }
}
