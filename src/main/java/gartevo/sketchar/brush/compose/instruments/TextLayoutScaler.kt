/*
 * Text layout callback for shrink-to-fit: each overflowing layout cuts the shared text size by a
 * tenth, and once a layout fits, it sets readyToDraw.
 */
package gartevo.sketchar.brush.compose.instruments

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.TextUnit

internal class TextLayoutScaler(
    private val itemTextSize: MutableState<TextUnit>,
    private val readyToDraw: MutableState<Boolean>
) : (TextLayoutResult) -> Unit {

    override fun invoke(p1: TextLayoutResult) {
        // E.g. 14 sp that keeps overflowing becomes 12.6 sp, then 11.34 sp, one step per
        // overflowing layout.
        if (p1.hasVisualOverflow) {
            // Shrinks the text by 10% and lays it out again
            itemTextSize.value = itemTextSize.value * 0.9
        } else {
            // The flag is only ever set true here, never reset, so a later overflow still shrinks
            // the text but doesn't hide it again.
            readyToDraw.value = true
        }
    }
}
