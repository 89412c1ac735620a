package gartevo.sketchar.brush

import gartevo.sketchar.brush.state.UndoRedoState

internal class UndoPanelStateTransform {
    // While the flag is set, the undo panel is forced visible
    suspend operator fun invoke(
        currentState: UndoRedoState,
        dismissPopup: Boolean
    ): UndoRedoState {
        // A new state is built only when undo is hidden; otherwise the same instance returns.
        return if (dismissPopup && !currentState.undoVisible)
            UndoRedoState(true, currentState.redoVisible)
        else
            currentState
    }
}
