/*
 * Semantics block that sets the node's test tag to the given anchor string, so UI tests can locate
 * it.
 */
package gartevo.sketchar.brush.compose.layers

import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal class TestAnchorSemantics(
    private val testAnchor: String,
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        p1.testTag = testAnchor
    }
}
