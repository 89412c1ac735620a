package gartevo.sketchar.brush.compose.layers

import gartevo.sketchar.base.LayerState

/**
 * Keys the lazy column items by layer id, taking the layers in reversed (displayed) order.
 */
internal class LayerIdKeyMapper(
    private val shownLayers: List<LayerState>,
) : (Int) -> Any {
    /**
     * Item 0 is the last layer. With 3 layers, item 0 maps to shownLayers[2].
     */
    override fun invoke(itemIndex: Int) =
        shownLayers[shownLayers.size - 1 - itemIndex].id
}
