/*
 * Semantics block that sets the given test tag on an element, so UI tests can find the element by
 * that string.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

private class SemanticsTagSetter(
    private val tag: String,
) : Function1<SemanticsPropertyReceiver, Unit> {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTag = tag
    }
}
