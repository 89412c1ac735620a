/*
 * Semantics block that sets the node's test tag to the given title, so UI tests can find the node
 * by that string.
 */
package gartevo.sketchar.pictureedit.style

import androidx.compose.ui.semantics.testTag

internal class TitleSemanticsLambda(
    private val title: String,
) : (
        androidx.compose.ui.semantics.SemanticsPropertyReceiver,
    ) -> Unit {
    override fun invoke(semantics: androidx.compose.ui.semantics.SemanticsPropertyReceiver) {
        semantics.testTag = title
    }
}
