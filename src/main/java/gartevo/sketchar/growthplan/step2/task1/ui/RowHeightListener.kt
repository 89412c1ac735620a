/*
 * Converts each measured pixel size to dp and raises a shared row height to it, logging every
 * measurement and every increase.
 */
package gartevo.sketchar.growthplan.step2.task1.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import gartevo.sketchar.base.TimberLogger

internal class RowHeightListener(
    private val density: Float,
    private val rowHeight: MutableState<Dp>
) : (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        // The packed size keeps the height in its lower 32 bits
        val newHeight = (size.height / density).toInt().toFloat()
        TimberLogger.logDebug("newHeight", newHeight.dp.toString())
        // Only growth is stored, so the value never drops.
        if (newHeight.dp > rowHeight.value) {
            TimberLogger.logDebug("newHeight", "was " + rowHeight.value.toString() + " set " + newHeight.dp.toString())
            rowHeight.value = newHeight.dp
        }
    }
}
