package gartevo.sketchar.pictureedit.style

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

/** Sets the test tag inside a `semantics` block. */
internal class SemanticsTagSetter(private val tag: String) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Every call writes the same tag that was captured at construction.
        receiver.testTag = tag
    }
}
