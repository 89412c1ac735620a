package gartevo.sketchar.brush

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.base.LayerState

internal class LayersUpdatedCoroutine(
    private val brushViewModel: BrushViewModel,
    private val newlist: ArrayList<LayerState>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The changed flag is set only while the sketch counts as empty; otherwise it is left as
        // is.
        if (brushViewModel.saveProjectHelper().isEmptySketch()) {
            brushViewModel.saveProjectHelper().setProjectChanged(true)
        }
        brushViewModel.layersHelper.updateLayers(newlist, false)
    }
}
