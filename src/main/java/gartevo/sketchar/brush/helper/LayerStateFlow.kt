/*
 * Maps each emitted layer list to its entries with id zero or above, dropping the id -1 background
 * slot but keeping order, so collectors see only normal layers.
 */
package gartevo.sketchar.brush.helper

import gartevo.sketchar.base.LayerState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

class LayerStateFlow(
    private val upstream: Flow<List<LayerState>>,
) : Flow<List<LayerState>> {
    override suspend fun collect(collector: FlowCollector<List<LayerState>>) {
        upstream.map { list ->
            list.filter { it.id >= 0 }
        }.collect(collector)
    }
}
