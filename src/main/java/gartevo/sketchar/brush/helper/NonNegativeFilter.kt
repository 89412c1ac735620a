/*
 * Drops layers with negative ids from each emitted list before forwarding it. An empty result is
 * still emitted.
 */
package gartevo.sketchar.brush.helper

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.base.LayerState

class NonNegativeFilter(private val unsafeFlow: FlowCollector<List<LayerState>>) : FlowCollector<List<LayerState>> {
    suspend override fun emit(value: List<LayerState>) {
        val filtered = value.filter { it.id >= 0 }
        unsafeFlow.emit(filtered)
    }
}
