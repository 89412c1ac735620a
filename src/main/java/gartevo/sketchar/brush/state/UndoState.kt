/*
 * Defines an enum with exactly two constants, separating undo from redo; it carries no fields or
 * methods.
 */
package gartevo.sketchar.brush.state

enum class UndoState {
    UNDO, REDO
}
