/*
 * Defines a semantics block that sets a fixed test tag, so UI tests can find the node by it.
 */
package gartevo.sketchar.brushresult.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal val ShareDrawInArSemantics: SemanticsPropertyReceiver.() -> Unit = {
    testTag = "share_draw_in_ar"
}
