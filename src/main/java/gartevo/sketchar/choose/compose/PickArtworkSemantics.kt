/*
 * Semantics block that gives its node the test tag "pick_artwork", so UI tests can find that node.
 */
package gartevo.sketchar.choose.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.SemanticsProperties

private object PickArtworkSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver[SemanticsProperties.TestTag] = "pick_artwork"
    }
}
