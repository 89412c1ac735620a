package gartevo.sketchar.brush

import gartevo.sketchar.base.LayerState

class BrushListHandler(
    private val viewModel: BrushViewModel,
) : (ArrayList<LayerState>) -> Unit {

    override fun invoke(newlist: ArrayList<LayerState>) {
        // Replaces the whole layer list with the received one.
        viewModel.layersHelper.setLayers(newlist, true)
    }
}
