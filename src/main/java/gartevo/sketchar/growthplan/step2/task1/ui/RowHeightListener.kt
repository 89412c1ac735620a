package gartevo.sketchar.growthplan.step2.task1.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.L
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.facebook.v

import gartevo.sketchar.base.Logger2

internal class RowHeightListener(
    private val density: Float,
    private val rowHeight: MutableState<Dp>
) : (L) -> Unit {
    override fun invoke(size: L) {
        // The packed size keeps the height in its lower 32 bits
        val newHeight = ((size.a() and 0xffffffffL).toInt() / density).toInt().toFloat()
        Logger2.logDebug("newHeight", newHeight.dp.toString())
        // Height only grows, so a shorter measurement never shrinks the row.
        if (newHeight.dp > rowHeight.value) {
            v.o("was ", rowHeight.value.toString(), " set ", newHeight.dp.toString(), "newHeight")
            rowHeight.value = newHeight.dp
        }
    }
}
