/*
 * Stateless singleton semantics block that tags a node "entry_delete_cancel" so UI tests can find
 * it.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/** Applies "entry_delete_cancel" to the semantics receiver. */
internal object EntryDeleteCancelSemanticsSetter : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTag = "entry_delete_cancel"
    }
}
