/*
 * A no-argument handler that calls onStepTapped on the view model each time.
 */
package gartevo.sketchar.growthplan.layersgame

internal class StepTappedCallback(
    private val viewModel: LayersGameViewModel,
): () -> Unit {
    override fun invoke() {
        viewModel.onStepTapped()
    }
}
