/*
 * Hands the given load id to the view model's decrementLoading and does nothing else.
 */
package gartevo.sketchar.brush

private fun BrushViewModel.loadToFileComplete(loadId: Int) {
    this.decrementLoading(loadId)
}
