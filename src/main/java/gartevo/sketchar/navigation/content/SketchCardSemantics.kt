package gartevo.sketchar.navigation.content

import androidx.compose.ui.semantics.J
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object SketchCardSemantics : (SemanticsPropertyReceiver) -> Unit {
    /**
     * A stateless singleton, so every sketch card shares one instance.
     */
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        J.f(semanticsPropertyReceiver, "sketch_card")
    }
}
