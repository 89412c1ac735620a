/*
 * Builds a semantics block that sets the node's content description to the given text.
 */
package gartevo.sketchar.pictureedit.style

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

private fun SetDescriptionBlock(description: String): SemanticsPropertyReceiver.() -> Unit {
    return {
        contentDescription = description
    }
}
