/*
 * A stateless singleton semantics block that tags one node for UI tests, so a single instance
 * serves every use.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Semantics for the edit profile close button.
 */
internal object EditProfileCloseSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Any test that finds this node by tag must use exactly this string.
        receiver.testTag = "edit_profile_close"
    }
}
