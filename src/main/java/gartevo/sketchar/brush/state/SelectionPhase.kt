package gartevo.sketchar.brush.state

/**
 * Фаза жизненного цикла выделения.
 */
enum class SelectionPhase {
    /** Выделения нет. */
    NONE,
    /**
     * Ordinals follow declaration order, so reordering entries changes them.
     */
    READY_TO_SELECT,
    CANCELLED,
    MOVING,
    SELECTED,
    SELECTED_AWAY,
}
