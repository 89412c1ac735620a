/*
 * Semantics block that sets the fixed test tag hub_canvas_tile on its receiver.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal val HubCanvasTileSemantics: SemanticsPropertyReceiver.() -> Unit = {
    testTag = "hub_canvas_tile"
}
