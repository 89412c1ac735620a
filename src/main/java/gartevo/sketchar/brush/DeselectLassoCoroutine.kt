/*
 * Finishes the lasso selection, then applies an empty lasso path.
 */
package gartevo.sketchar.brush

internal class DeselectLassoCoroutine(private val viewModel: BrushViewModel) {
    suspend fun run() {
        viewModel.finishLassoSelection()
        viewModel.applyLassoPath(ArrayList())
    }
}
