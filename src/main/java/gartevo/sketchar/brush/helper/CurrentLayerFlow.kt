/*
 * Maps each emitted layer list to its first selected entry and falls back to the stack's first
 * initial layer when nothing is selected, so collectors always receive a LayerState.
 */
package gartevo.sketchar.brush.helper

import gartevo.sketchar.base.LayerState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

class CurrentLayerFlow(
    private val upstream: Flow<List<LayerState>>,
    private val layerStack: LayerStack
) : Flow<LayerState> {
    override suspend fun collect(collector: FlowCollector<LayerState>) {
        upstream.map { list ->
            list.firstOrNull { it -> it.isSelected }
                ?: layerStack.initialLayers[0]
        }.collect(collector)
    }
}
