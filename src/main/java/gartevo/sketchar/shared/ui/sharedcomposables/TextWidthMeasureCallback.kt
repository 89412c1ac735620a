package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import gartevo.sketchar.base.Logger2

class TextWidthMeasureCallback(private val textWidth: MutableState<Int>): (TextLayoutResult) -> Unit {
    override fun invoke(res: TextLayoutResult) {
        // While d() is true nothing is written, so textWidth keeps its last value.
        if (!res.d()) {
            // Takes the high 32 bits of c, e.g. (120 shl 32) or 40 gives 120.
            textWidth.value = (res.c shr 32).toInt()
            Logger2.logDebug("textlayout", textWidth.value.toString())
        }
    }
}
