/*
 * Logs the new layer list and passes it to the model's layers helper; update is suspending and
 * must run in a coroutine.
 */
package gartevo.sketchar.brush

import java.util.ArrayList

import gartevo.sketchar.brush.state.LayerStateExt
import gartevo.sketchar.view.L

class LayersUpdateCoroutine(
    private val layers: ArrayList<LayerStateExt>,
    private val model: BrushViewModel
) {
    suspend fun update() {
        L.d("dragtest", "onLayersUpdated $layers")
        model.layersHelper.update(layers)
    }
}
