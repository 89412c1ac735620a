/*
 * Holds two read-only visibility flags, undo and redo, which both default to false when omitted.
 */
package gartevo.sketchar.brush.state

class UndoPanelState(val undoVisible: Boolean = false, val redoVisible: Boolean = false) {

}
