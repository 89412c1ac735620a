/*
 * Passes a finished lasso to lassoSelected and then calls startToMove; an empty point list does
 * nothing, so neither callback fires.
 */
package gartevo.sketchar.brush.compose.add

import androidx.compose.ui.geometry.Offset

internal class LassoSelectionHandler(
    private val lassoSelected: (List<Offset>) -> Unit,
    private val startToMove: () -> Unit
) :
    (List<Offset>) -> Unit {
    override fun invoke(p1: List<Offset>) {
        if (!p1.isNullOrEmpty()) {
            lassoSelected(p1)
            startToMove() // start moving it immediately
        }
    }
}
