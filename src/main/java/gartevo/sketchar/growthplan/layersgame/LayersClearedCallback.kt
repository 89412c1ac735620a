/*
 * A no-argument handler that calls onLayersCleared on the view model whenever it is invoked.
 */
package gartevo.sketchar.growthplan.layersgame

internal class LayersClearedCallback(
    private val viewModel: LayersGameViewModel,
): () -> Unit {
    override fun invoke() {
        viewModel.onLayersCleared()
    }
}
