/*
 * Semantics block that sets the test tag "no_connection_stub" on a node, so UI tests can find that
 * stub by its tag.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal object NoConnectionStubSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTag = "no_connection_stub"
    }
}
