/*
 * Reloads the brush library, passing null for both arguments.
 */
package gartevo.sketchar.brush

suspend fun reloadUserBrushesContinuation(viewModel: BrushViewModel) {
    viewModel.loadBrushLibrary(null, null)
}
