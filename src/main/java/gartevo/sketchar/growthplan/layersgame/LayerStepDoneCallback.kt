/*
 * A no-argument handler that calls onLayerStepDone on the view model each time.
 */
package gartevo.sketchar.growthplan.layersgame

internal class LayerStepDoneCallback(
    private val viewModel: LayersGameViewModel,
): () -> Unit {
    override fun invoke() {
        viewModel.onLayerStepDone()
    }
}
