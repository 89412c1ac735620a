package gartevo.sketchar.brush

import gartevo.sketchar.base.LayerState
import gartevo.sketchar.base.LayerStateExt

class BrushListHandler(
    private val viewModel: BrushViewModel,
) : (ArrayList<LayerStateExt>) -> Unit {

    override fun invoke(newlist: ArrayList<LayerStateExt>) {
        // Replaces the whole layer list with the received one.
        viewModel.layersHelper.setLayers(ArrayList(newlist.map { it.toLayerState() }), true)
    }
}

/** The saver's layer entry as the layer stack's state: the same fields under the stack's names. */
private fun LayerStateExt.toLayerState() = LayerState(
    id = id,
    position = position,
    isSelected = selected,
    isVisible = visible,
    alpha = alpha,
    bitmap = layerThumbBitmap,
    bitmapId = bitmapId,
    name = name,
    isLocked = locked,
    isClipped = clipped,
    isAlphaLocked = alphaLock,
    isEditLocked = editLocked,
    blend = blend,
)
