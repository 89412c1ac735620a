/*
 * Semantics block object that sets the edit-save test tag on a node, so UI tests can find the save
 * control.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

private object SaveEditSemantics : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "learn_edit_save"
    }

}
