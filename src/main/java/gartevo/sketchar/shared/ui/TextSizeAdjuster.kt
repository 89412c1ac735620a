/*
 * Shrinks text to fit its bounds. Each layout result that overflows its height scales both the
 * text size and the line height by 0.9. Once a layout fits, readyToDraw is set.
 */
package gartevo.sketchar.shared.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.TextUnit
import gartevo.sketchar.base.logDebug

internal class TextSizeAdjuster(
    private val textSize: MutableState<TextUnit>,
    private val lineHeight: MutableState<TextUnit>,
    private val premiumIncludesString: AnnotatedString,
    private val readyToDraw: MutableState<Boolean>
) : (TextLayoutResult) -> Unit {
    override fun invoke(textLayoutResult: TextLayoutResult) {

        if (textLayoutResult.didOverflowHeight) {
            // For example, 20.sp becomes 18.sp, then 16.2.sp. Line height shrinks by the same
            // factor, which keeps their ratio.
            textSize.value = textSize.value * 0.9
            lineHeight.value = lineHeight.value * 0.9
            logDebug("textSize", "0.9! ${textSize.value} $premiumIncludesString")
            logDebug("lineHeight", "0.9! ${lineHeight.value}")
        } else {
            logDebug("textSize", "ready!")
            readyToDraw.value = true
        }
    }
}
