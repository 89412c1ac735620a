package gartevo.sketchar.brush.compose.layers

import androidx.compose.ui.semantics.J
import androidx.compose.ui.semantics.M

/** Tags the add-layer button for tests. */
private object AddLayerSemantics : (M) -> Unit {
    override fun invoke(receiver: M) {
        // Tests locate the button by this exact tag, so changing it breaks them.
        J.f(receiver, "canvas_layer_add")
    }
}
