/*
 * Reloads the layers, then redoes the last stroke only if the undo panel shows redo.
 */
package gartevo.sketchar.brush

suspend fun redoContinuation(viewModel: BrushViewModel) {
    viewModel.reloadLayers()

    val redoVisible = (viewModel.undoPanelState.value).redoVisible

    if (redoVisible) {
        viewModel.surfaceViewHelper.redoLastStroke()
    }
}
