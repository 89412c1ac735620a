/*
 * Semantics block that tags a node as spotlight_target so that UI tests can find it by that tag.
 */
package gartevo.sketchar.growthplan.layersgame.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

object SpotlightTargetSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "spotlight_target"
    }
}
