/*
 * Reduces each emitted layer list to a single layer, which is the first selected one or else the
 * first of the stack's initial layers, and forwards that layer downstream.
 */
package gartevo.sketchar.brush.helper

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.base.LayerState

class FirstActiveLayerFlow(
    private val unsafeFlow: FlowCollector<LayerState>,
    private val layerStack: LayerStack
) : FlowCollector<List<LayerState>> {

    suspend override fun emit(value: List<LayerState>) {
        val active = value.firstOrNull { it.isSelected }
        val layer = active ?: LayerStack.getInitialLayers(layerStack)[0]
        unsafeFlow.emit(layer)
    }
}
