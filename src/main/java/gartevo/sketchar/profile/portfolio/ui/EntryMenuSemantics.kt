/*
 * Sets the fixed test tag "entry_menu" on a node's semantics so UI tests can locate the entry
 * menu.
 */
package gartevo.sketchar.profile.portfolio.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal class EntryMenuSemantics : (SemanticsPropertyReceiver) -> Unit {
    public override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "entry_menu"
    }
}
