package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import gartevo.sketchar.base.TimberLogger

class TextWidthMeasureCallback(private val textWidth: MutableState<Int>): (TextLayoutResult) -> Unit {
    override fun invoke(res: TextLayoutResult) {
        // While the text overflows nothing is written, so textWidth keeps its last value.
        if (!res.hasVisualOverflow) {
            textWidth.value = res.size.width
            TimberLogger.logDebug("textlayout", textWidth.value.toString())
        }
    }
}
