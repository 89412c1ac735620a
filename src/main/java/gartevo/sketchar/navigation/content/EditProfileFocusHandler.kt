/*
 * Tracks which profile field has focus, and checks the username when the username field loses
 * focus.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState
import gartevo.sketchar.profile.EditProfileViewModel

private class EditProfileFocusHandler(
    private val closing: BooleanArray,
    private val viewModel: EditProfileViewModel,
    private val focusedField: MutableState<ProfileField?>,
) : (Boolean) -> Unit {
    override fun invoke(focused: Boolean) {
        if (!focused) {
            // The check runs only when the username was the focused field and closing[0] is false;
            // the shared one-element array lets others set that flag.
            if (focusedField.value == ProfileField.USERNAME && !closing[0]) {
                viewModel.checkUsername()
            }
        }
        // On focus the username becomes the focused field. On focus loss the field is cleared only
        // if it was the username, so another field's focus is kept.
        focusedField.value = if (focused) {
            ProfileField.USERNAME
        } else if (focusedField.value == ProfileField.USERNAME) {
            null
        } else {
            focusedField.value
        }
    }
}
