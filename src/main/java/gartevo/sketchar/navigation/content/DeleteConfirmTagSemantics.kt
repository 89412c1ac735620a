/*
 * A single shared semantics block that tags a node with entry_delete_confirm, so UI tests can
 * locate the delete confirm button.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal object DeleteConfirmTagSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "entry_delete_confirm"
    }
}
