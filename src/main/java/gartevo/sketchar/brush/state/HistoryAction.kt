package gartevo.sketchar.brush.state

/** Действие истории: отмена или повтор. */
enum class HistoryAction {
    /**
     * With only two entries, a `when` expression over them needs no else.
     */
    UNDO,
    REDO,
}
