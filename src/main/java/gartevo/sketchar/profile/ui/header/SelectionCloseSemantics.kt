package gartevo.sketchar.profile.ui.header

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag

/**
 * Tags the node "selection_close" so UI tests can find it by that tag.
 */
internal fun Modifier.selectionCloseSemantics(): Modifier = semantics {
    testTag = "selection_close"
}
