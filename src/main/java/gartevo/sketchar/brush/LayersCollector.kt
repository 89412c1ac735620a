/*
 * Logs each layer list, then pushes non-empty lists to the surface, retrying every second until
 * updateLayers accepts them.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

import gartevo.sketchar.brush.state.LayerStateExt
import gartevo.sketchar.view.L

class LayersCollector(private val model: BrushViewModel) : FlowCollector<List<LayerStateExt>> {
    override suspend fun emit(value: List<LayerStateExt>) {
        var toLog = ""
        // A selected layer with id 3, position 0 and bitmapId 7 adds "3pos:0sel7, " to the log.
        value.forEach { toLog += "${it.id}pos:${it.position}${if (it.selected) "sel" else ""}${it.bitmapId}, " }
        L.d("mergeLayerTest", "collect $toLog")

        // An empty list is logged but never sent to the surface.
        if (value.isEmpty()) return
        // Retry until the surface accepts the layers
        while (!model.surfaceViewHelper.updateLayers(value)) {
            // emit stays suspended in this loop and returns only once updateLayers returns true.
            delay(1000)
        }
    }
}
