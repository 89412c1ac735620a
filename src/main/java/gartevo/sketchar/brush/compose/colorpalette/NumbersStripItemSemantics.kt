/*
 * Tags each strip item for tests, turning the 0-based index into a 1-based name: index 0 gives
 * "numbers_strip_1".
 */
package gartevo.sketchar.brush.compose.colorpalette

import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import kotlin.Unit

private class NumbersStripItemSemantics(private val index: Int) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "numbers_strip_${index + 1}"
    }
}
