/*
 * Semantics block that sets the node's test tag to the anchor string given at construction.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal class AnchorTagSemantics(
    private val anchorTag: String
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = anchorTag
    }
}
