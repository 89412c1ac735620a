/*
 * Semantics lambda that sets the node's test tag to testAnchor, so UI tests can find the node by
 * that tag.
 */
package gartevo.sketchar.brush.compose.instruments

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal class TestTagSemantics(
    private val testAnchor: String
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(p1: SemanticsPropertyReceiver) {
        p1.testTag = testAnchor
    }
}
