/*
 * A no-argument handler that calls closeLayerMenu on the view model each time.
 */
package gartevo.sketchar.growthplan.layersgame

internal class CloseLayerMenuCallback(
    private val viewModel: LayersGameViewModel,
): () -> Unit {
    override fun invoke() {
        viewModel.closeLayerMenu()
    }
}
