/*
 * Maps each layer list to a single layer and passes it on to the downstream collector.
 */
package gartevo.sketchar.growthplan.layersgame

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.base.LayerState

internal class FirstSelectedMapper(private val downstream: FlowCollector<LayerState>) :
    FlowCollector<List<LayerState>> {
    override suspend fun emit(value: List<LayerState>) {
        // Falls back to the first element when nothing is selected; an empty list throws
        // IndexOutOfBoundsException.
        downstream.emit(value.firstOrNull { it.isSelected } ?: value[0])
    }
}
