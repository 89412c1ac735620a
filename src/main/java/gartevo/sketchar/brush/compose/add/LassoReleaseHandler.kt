/*
 * Ends a gesture by reading state that the press and transform handlers filled in. It either fires
 * a wand tap, hands the closed lasso points to lassoSelected, or reports the end of a move.
 */
package gartevo.sketchar.brush.compose.add

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import gartevo.sketchar.brush.state.SelectionShape

internal class LassoReleaseHandler(
    private val isLassoSelecting: MutableState<Boolean>,
    private val currentShape: State<SelectionShape>,
    private val lassoPoints: MutableState<List<Offset>>,
    private val lassoMoved: MutableState<Boolean>,
    private val currentOnWandTap: State<(Offset) -> Unit>,
    private val shapeStart: MutableState<Offset>,
    private val lassoSelected: (List<Offset>) -> Unit,
    private val onMoveEnd: () -> Unit,
) : (Boolean, Boolean) -> Unit {

    override fun invoke(panStart: Boolean, panEnd: Boolean) {
        // In wand mode no contour is kept: the points are dropped and selection mode ends either
        // way.
        if (isLassoSelecting.value && currentShape.value == SelectionShape.WAND) {
            lassoPoints.value = emptyList()
            isLassoSelecting.value = false
            // A wand tap fires only if panStart is true, panEnd is false and the transform handler
            // never set lassoMoved during this gesture. The tap uses the press point saved in
            // shapeStart.
            if (panStart && !panEnd && !lassoMoved.value) {
                currentOnWandTap.value(shapeStart.value)
            }
        } else if (isLassoSelecting.value) {
            if (panStart && !panEnd) {
                if (lassoPoints.value.size > 1) {
                    // Closes the polygon by repeating its first point. A single point or an empty
                    // list is passed on unchanged.
                    lassoPoints.value = lassoPoints.value + lassoPoints.value.first()
                }
                // The callback gets its own ArrayList copy, so clearing the state on the next line
                // does not empty what it received.
                lassoSelected(ArrayList<Offset>().apply { addAll(lassoPoints.value) })
            }
            lassoPoints.value = emptyList()
            isLassoSelecting.value = false
        } else if (panStart) onMoveEnd()
    }
}
