/*
 * Semantics block, used with Modifier.semantics, that gives the delete-confirm element a fixed
 * test tag.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal object DeleteConfirmSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTag = "collab_delete_confirm"
    }
}
