package gartevo.sketchar.navigation.content

import androidx.compose.ui.semantics.J
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Stateless, so one shared instance serves every use. It always passes "collab_delete_cancel".
 */
private object CollabDeleteCancelSemantics : (SemanticsPropertyReceiver) -> Unit { override fun invoke(receiver: SemanticsPropertyReceiver) { J.f(receiver, "collab_delete_cancel") } }
