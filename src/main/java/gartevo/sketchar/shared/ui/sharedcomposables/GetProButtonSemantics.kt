/*
 * A reusable semantics block that gives whatever node it is applied to one fixed test tag.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

object GetProButtonSemantics: (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantic: SemanticsPropertyReceiver) {
        semantic.testTag = "get_pro_button"
    }
}
