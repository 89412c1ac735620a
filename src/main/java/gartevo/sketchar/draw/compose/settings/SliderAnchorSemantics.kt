package gartevo.sketchar.draw.compose.settings

import androidx.compose.ui.semantics.J
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Can be passed as a semantics block. Each invoke hands the same anchor string to J.f.
 */
class SliderAnchorSemantics(private val sliderAnchor: String) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        J.f(receiver, sliderAnchor)
    }

}
