/*
 * Semantics block that sets the test tag by which UI tests can find the selection bar's delete
 * image.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal object SelectionDeleteSemantics : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(
        receiver: SemanticsPropertyReceiver,
    ) {
        receiver.testTag = "selection_delete"
    }
}
