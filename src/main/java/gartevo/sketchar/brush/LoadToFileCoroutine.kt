/*
 * Ends the loading state registered under loadId and does nothing else.
 */
package gartevo.sketchar.brush

internal suspend fun loadToFileCoroutine(viewModel: BrushViewModel, loadId: Int) {
    viewModel.decrementLoading(loadId)
}
