/*
 * Publishes a reindexed copy of the layers to layersState, then syncs the layer names.
 */
package gartevo.sketchar.brush.helper

import gartevo.sketchar.base.LayerState

class AddToUndoAction(
    private val layers: List<LayerState>,
    private val helper: LayerStack
) {
    suspend fun run() {
        val nextLayers = ArrayList(layers)
        helper.reindexLayers(nextLayers)
        // The copy holds the same LayerState objects, so this also clears bitmaps on the caller's
        // layers.
        nextLayers.forEach { it.bitmap = null }
        helper.layersState.emit(nextLayers)
        helper.syncLayerNames(nextLayers)
    }
}
