/*
 * Function object handing a selected layer's id and x and y offsets to the view model.
 */
package gartevo.sketchar.growthplan.layersgame

internal class OnLayerSelectedCallback(private val viewModel: LayersGameViewModel) :
    (Int, Int, Int) -> Unit {
    override fun invoke(layerId: Int, offsetX: Int, offsetY: Int) {
        viewModel.onLayerSelected(layerId, offsetX, offsetY)
    }
}
