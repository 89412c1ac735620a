/*
 * A no-argument handler that calls onLayersDone on the view model whenever it is invoked.
 */
package gartevo.sketchar.growthplan.layersgame

internal class LayersDoneCallback(
    private val viewModel: LayersGameViewModel,
): () -> Unit {
    override fun invoke() {
        viewModel.onLayersDone()
    }
}
