/*
 * Same grow-only update as the logging listener, without logs, so the shared height ends as the
 * largest height measured so far.
 */
package gartevo.sketchar.growthplan.step2.task1.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class RowHeightMeasurer(
    private val density: Float,
    private val rowHeight: MutableState<Dp>
) : (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        // The packed size keeps the height in its lower 32 bits
        val newHeight = (size.height / density).toInt().toFloat()
        if (newHeight.dp > rowHeight.value) {
            rowHeight.value = newHeight.dp
        }
    }
}
