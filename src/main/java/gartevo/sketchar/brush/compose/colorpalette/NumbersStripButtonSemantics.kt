/*
 * A shared semantics block that sets the test tag "numbers_strip_button", so UI tests can locate
 * this button.
 */
package gartevo.sketchar.brush.compose.colorpalette

import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import kotlin.Unit

internal object NumbersStripButtonSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "numbers_strip_button"
    }
}
