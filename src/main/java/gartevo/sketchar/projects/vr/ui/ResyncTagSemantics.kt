/*
 * A semantics block that sets a fixed test tag on a node, so UI tests can find it.
 */
package gartevo.sketchar.projects.vr.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal object ResyncTagSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(it: SemanticsPropertyReceiver) {
        it.testTag = "vr_resync"
    }
}
