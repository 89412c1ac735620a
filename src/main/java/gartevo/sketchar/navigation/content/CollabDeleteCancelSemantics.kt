/*
 * Semantics block that sets the test tag "collab_delete_cancel" so UI tests can locate the node by
 * that tag.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object CollabDeleteCancelSemantics : (SemanticsPropertyReceiver) -> Unit { override fun invoke(receiver: SemanticsPropertyReceiver) { receiver.testTag = "collab_delete_cancel" } }
