/*
 * Holds only whether the add menu is shown, hidden by default.
 */
package gartevo.sketchar.brush.state

data class AddMenuState(val visible : Boolean = false)
