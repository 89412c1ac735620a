/*
 * Enumerates the six states a selection can be in, carrying no data.
 */
package gartevo.sketchar.engine.brush.state

enum class SelectionState {
    NONE,
    READY_TO_SELECT,
    CANCELLED,
    MOVING,
    SELECTED,
    SELECTED_AWAY
}
