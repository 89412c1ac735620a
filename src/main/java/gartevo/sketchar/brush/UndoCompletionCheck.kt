package gartevo.sketchar.brush

import gartevo.sketchar.brush.state.UndoRedoState

// Coroutine body run after an undo: finishes the lasso selection, then refreshes
// the surface when the undo state says so.
internal class UndoCompletionCheck(private val viewModel: BrushViewModel) {
    suspend operator fun invoke() {
        viewModel.finishLassoSelection()
        // The lasso is finished first; the cast throws if the panel holds another state type.
        if ((viewModel.undoPanelState.value as UndoRedoState).undoVisible) {
            viewModel.surfaceViewHelper.undoLastStroke()
        }
    }
}
