/*
 * Performs the same single step as the completion handler: the load id goes straight to
 * decrementLoading.
 */
package gartevo.sketchar.brush

private fun BrushViewModel.loadToFileDispatch(loadId: Int) {
    decrementLoading(loadId)
}
