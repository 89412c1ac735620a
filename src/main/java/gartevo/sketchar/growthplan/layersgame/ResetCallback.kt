/*
 * A no-argument handler that calls onReset on the view model each time.
 */
package gartevo.sketchar.growthplan.layersgame

internal class ResetCallback(
    private val viewModel: LayersGameViewModel,
): () -> Unit {
    override fun invoke() {
        viewModel.onReset()
    }
}
