/*
 * A stateless semantics lambda kept as one object, so each use shares the same instance and tag.
 */
package gartevo.sketchar.brush.compose.layers

import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/** Tags the add-layer button for tests. */
private object AddLayerSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "canvas_layer_add"
    }
}
