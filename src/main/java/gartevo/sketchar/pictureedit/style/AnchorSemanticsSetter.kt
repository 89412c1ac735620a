/*
 * Sets the semantics test tag of the receiving node to the anchor string given at construction.
 */
package gartevo.sketchar.pictureedit.style

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal class AnchorSemanticsSetter(private val anchor: String) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = anchor
    }
}
