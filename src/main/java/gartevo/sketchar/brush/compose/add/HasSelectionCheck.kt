/*
 * Reports whether any selection exists, which is true in every selection phase except NONE.
 */
package gartevo.sketchar.brush.compose.add

import gartevo.sketchar.brush.state.AddImageState
import gartevo.sketchar.brush.state.SelectionPhase

internal class HasSelectionCheck(private val state: AddImageState) : () -> Boolean {
    override fun invoke(): Boolean {
        return state.selectionState != SelectionPhase.NONE
    }
}
