package gartevo.sketchar.navigation.content

import androidx.compose.ui.semantics.J
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Semantics for the edit profile close button.
 */
internal object EditProfileCloseSemantics : (SemanticsPropertyReceiver) -> Unit {
    /**
     * This object holds no state, so every close button shares this single instance.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        J.f(receiver, "edit_profile_close")
    }
}
