/*
 * Exposes a flow of layer lists as a flow of single layers: each collection wraps the downstream
 * collector in FirstSelectedMapper and collects the source.
 */
package gartevo.sketchar.growthplan.layersgame

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.base.LayerState

class CurrentLayerCollector(
    private val flow: Flow<List<LayerState>>
) : Flow<LayerState> {
    override suspend fun collect(collector: FlowCollector<LayerState>) {
        flow.collect(FirstSelectedMapper(collector))
    }
}
