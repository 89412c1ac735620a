/*
 * Tells whether the selection is in SELECTED_AWAY, the phase in which the overlay attaches no
 * gesture handling.
 */
package gartevo.sketchar.brush.compose.add

import gartevo.sketchar.brush.state.AddImageState
import gartevo.sketchar.brush.state.SelectionPhase

internal class SelectedAwayCheck(private val state: AddImageState) : () -> Boolean {
    override fun invoke(): Boolean {
        return state.selectionState == SelectionPhase.SELECTED_AWAY
    }
}
