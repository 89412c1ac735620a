package gartevo.sketchar.brush.state

/**
 * Видимость кнопок отмены и повтора.
 */
class UndoRedoState(
    val undoVisible: Boolean = false,
    val redoVisible: Boolean = false,
)
