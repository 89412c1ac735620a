/*
 * Function object handing a deleted layer's id to the view model.
 */
package gartevo.sketchar.growthplan.layersgame

internal class OnLayerDeletedCallback(private val viewModel: LayersGameViewModel) : (Int) -> Unit {
    override fun invoke(layerId: Int) {
        viewModel.onLayerDeleted(layerId)
    }
}
