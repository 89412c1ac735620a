/*
 * Callable semantics block that holds a tag chosen at construction and writes it as the receiver's
 * test tag on each invocation.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal class SemanticsAnchorSetter(private val anchor: String) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = anchor
    }
}
