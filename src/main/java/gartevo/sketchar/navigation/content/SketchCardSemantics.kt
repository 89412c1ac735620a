/*
 * A semantics block that tags a node with the test tag sketch_card, so UI tests can find the
 * sketch card.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object SketchCardSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        semanticsPropertyReceiver.testTag = "sketch_card"
    }
}
