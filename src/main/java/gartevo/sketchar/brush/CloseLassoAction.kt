/*
 * Ends the current lasso selection through the view model; run must be called from a coroutine.
 */
package gartevo.sketchar.brush

internal class CloseLassoAction(
    private val viewModel: BrushViewModel
) {
    suspend fun run() {
        viewModel.finishLassoSelection()
    }
}
