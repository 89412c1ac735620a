package gartevo.sketchar.main.banner

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.TextUnit

// Shrinks the text by 10% per layout pass until it fits, then marks it ready to draw
internal class ShrinkTextOnLayout(
    private val textSize: MutableState<TextUnit>,
    private val readyToDraw1: MutableState<Boolean>,
) : Function1<TextLayoutResult, Unit> {
    override fun invoke(textLayoutResult: TextLayoutResult) {
        // While the text overflows the size drops each pass, e.g. 20sp, then 18sp, then 16.2sp. The flag
        // is set only once it fits.
        if (textLayoutResult.hasVisualOverflow) {
            val currentTextSize = textSize.value
            val newTextSize = currentTextSize * 0.9
            textSize.value = newTextSize
        } else {
            readyToDraw1.value = true
        }
    }
}
