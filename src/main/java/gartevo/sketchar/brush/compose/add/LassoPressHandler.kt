/*
 * Handles the first touch of a gesture. While a lasso selection is active, it resets the shared
 * transform to zoom 1, zero offset, resize factors 1 and angle 0, puts both shape corners on the
 * press point, clears the moved flag and the points, then calls onLassoStarted. Otherwise it only
 * calls onMoveStart.
 */
package gartevo.sketchar.brush.compose.add

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class LassoPressHandler(
    private val isLassoSelecting: MutableState<Boolean>,
    private val transform: MutableState<SelectionTransform>,
    private val shapeStart: MutableState<Offset>,
    private val shapeEnd: MutableState<Offset>,
    private val lassoMoved: MutableState<Boolean>,
    private val lassoPoints: MutableState<List<Offset>>,
    private val onLassoStarted: () -> Unit,
    private val onMoveStart: () -> Unit
) : (Offset) -> Unit {

    override fun invoke(offset: Offset) {
        if (isLassoSelecting.value) {
            transform.value = SelectionTransform(1.0f, Offset.Zero, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f)
            shapeStart.value = offset
            shapeEnd.value = offset
            lassoMoved.value = false
            lassoPoints.value = mutableListOf()
            onLassoStarted()
        } else onMoveStart()
    }
}
