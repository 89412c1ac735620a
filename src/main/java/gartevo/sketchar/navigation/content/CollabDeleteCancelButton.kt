/*
 * Builds the cancel button of the collaboration-delete confirmation dialog, with fixed
 * accessibility semantics and a click that hides the dialog by updating the shared
 * showDeleteCollabConfirm state.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics

/**
 * A singleton object, so the same semantics lambda instance is handed to Modifier.semantics on
 * every recomposition.
 */
private object CollabDeleteCancelButtonSemantics : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        val role = Role.Button
        semantics.role = role
        semantics.contentDescription = "Cancel delete collaboration"
    }
}

/** Cancel TextButton for the collab delete confirmation dialog. */
@Composable
internal fun CollabDeleteCancelButton(showDeleteCollabConfirm: MutableState<Boolean>) {
    // remember has no keys, so the action built on first composition keeps the first MutableState
    // passed in, and a different state object passed later is ignored.
    TextButton(
        onClick = remember { HideDeleteConfirmAction(showDeleteCollabConfirm) },
        modifier = Modifier.semantics(false, CollabDeleteCancelButtonSemantics),
        content = DeleteDialogComposables.cancelButtonAlt
    )
}
