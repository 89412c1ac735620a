/*
 * A reusable predicate that reports true only while the state's selection phase is SELECTED or
 * MOVING.
 */
package gartevo.sketchar.brush.compose.add

import gartevo.sketchar.brush.state.AddImageState
import gartevo.sketchar.brush.state.SelectionPhase

internal class IsSelectedOrMoving(
    private val state: AddImageState,
) : () -> Boolean {
    override fun invoke(): Boolean =
        state.selectionState == SelectionPhase.SELECTED || state.selectionState == SelectionPhase.MOVING
}
