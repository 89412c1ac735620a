package gartevo.sketchar.main.banner

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.TextUnit

// Shrinks the text by 10% per layout pass until it fits, then marks it ready to draw
internal class ShrinkTextOnLayoutSecond(
    private val textSize: MutableState<TextUnit>,
    private val readyToDraw2: MutableState<Boolean>,
) : Function1<TextLayoutResult, Unit> {
    override fun invoke(textLayoutResult: TextLayoutResult) {
        // Same rule as the first text, e.g. 20sp becomes 18sp. It sets readyToDraw2 instead.
        if (textLayoutResult.hasVisualOverflow) {
            val currentTextSize = textSize.value
            val newTextSize = currentTextSize * 0.9
            textSize.value = newTextSize
        } else {
            readyToDraw2.value = true
        }
    }
}
