package gartevo.sketchar.draw.compose.settings

import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Can be passed as a semantics block. Each invoke hands the same anchor string as its test tag.
 */
class SliderAnchorSemantics(private val sliderAnchor: String) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = sliderAnchor
    }

}
