/*
 * Semantics block that sets the test tag "pick_artwork", so UI tests can find the node it is
 * applied to.
 */
package gartevo.sketchar.choose.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

private object PickArtworkSemanticsBlock : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "pick_artwork"
    }
}
