/*
 * Logs each brush size state, then hands only its slider fraction to the brushes helper as the new
 * brush size.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.flow.FlowCollector

import gartevo.sketchar.brush.state.BrushSizeState
import gartevo.sketchar.view.L

class BrushSizeCollector(private val model: BrushViewModel) : FlowCollector<BrushSizeState> {
    override suspend fun emit(value: BrushSizeState) {
        // The whole state is logged through its toString before the size is updated.
        L.d("brushSizeState", value.toString())

        model.brushesHelper.updateSizeInFraction(value.sliderFraction)
    }
}
