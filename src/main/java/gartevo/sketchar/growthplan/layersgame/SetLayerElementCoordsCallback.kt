/*
 * Passes an id with its x and y coordinates to setLayerElementCoords, unchanged and in order.
 */
package gartevo.sketchar.growthplan.layersgame

internal class SetLayerElementCoordsCallback(
    private val viewModel: LayersGameViewModel,
): (Int, Int, Int) -> Unit {
    override fun invoke(id: Int, x: Int, y: Int) {
        viewModel.setLayerElementCoords(id, x, y)
    }
}
