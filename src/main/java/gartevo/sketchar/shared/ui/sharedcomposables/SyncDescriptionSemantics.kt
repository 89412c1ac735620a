/*
 * Semantics block that sets the content description of the node it is applied to to the given
 * string, so accessibility services announce that text.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

private class SyncDescriptionSemantics(
    private val syncContentDescription: String,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = syncContentDescription
    }
}
