/*
 * Tags a semantics node with the test tag profile_stars so UI tests can locate it.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal object ProfileStarsSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "profile_stars"
    }
}
