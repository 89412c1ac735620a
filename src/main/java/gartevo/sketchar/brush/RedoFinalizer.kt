/*
 * Finishes the lasso selection, then redoes the last stroke only when the undo panel shows redo.
 */
package gartevo.sketchar.brush

suspend fun redoFinalizer(viewModel: BrushViewModel) {
    viewModel.finishLassoSelection()

    val redoVisible = (viewModel.undoPanelState.value).redoVisible

    if (redoVisible) {
        viewModel.surfaceViewHelper.redoLastStroke()
    }
}
