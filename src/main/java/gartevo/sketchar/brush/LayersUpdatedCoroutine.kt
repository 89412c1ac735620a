/*
 * Copies a renderer layer list into the layer stack as LayerState entries, field by field and in
 * the same order, replacing the stack's current layers. Before that, an empty sketch is marked as
 * changed.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.base.LayerState
import gartevo.sketchar.brush.state.LayerStateExt

internal class LayersUpdatedCoroutine(
    private val brushViewModel: BrushViewModel,
    private val newlist: ArrayList<LayerStateExt>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only an empty sketch gets its changed flag set here, so that receiving layers counts as
        // an edit; for any other project the flag is left as it is.
        if (brushViewModel.saveLoadProjectHelper.isEmptySketch()) {
            brushViewModel.saveLoadProjectHelper.projectChanged = true
        }
        // The renderer's entries as the layer stack's state (same fields under the stack's names).
        brushViewModel.layersHelper.setLayers(
            ArrayList(newlist.map {
                LayerState(
                    id = it.id,
                    position = it.position,
                    isSelected = it.selected,
                    isVisible = it.visible,
                    alpha = it.alpha,
                    bitmap = it.layerThumbBitmap,
                    bitmapId = it.bitmapId,
                )
            }),
            false
        )
    }
}
