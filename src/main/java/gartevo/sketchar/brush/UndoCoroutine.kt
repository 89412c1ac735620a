/*
 * Reloads the layers, then undoes the last stroke only if the undo panel state says undo is
 * visible.
 */
package gartevo.sketchar.brush

internal class UndoCoroutine(private val viewModel: BrushViewModel) {
    suspend fun run() {
        viewModel.reloadLayers()
        if (viewModel.undoPanelState.value.undoVisible) {
            viewModel.surfaceViewHelper.undoLastStroke()
        }
    }
}
