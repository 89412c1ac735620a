/*
 * A text layout callback that sets a shared flag to true on visual overflow; later layouts that
 * fit never reset it.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

class OverflowDetector(
    private val overflow: MutableState<Boolean>
) : (TextLayoutResult) -> Unit {

    override fun invoke(textLayoutResult: TextLayoutResult) {
        if (textLayoutResult.hasVisualOverflow) {
            overflow.value = true
        }
    }
}
