/*
 * Text-change callback that forwards each new username value to the view model's onUsernameChange.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.profile.EditProfileViewModel

private class UsernameChangeReference(private val viewModel: EditProfileViewModel) : (String) -> Unit {
    override fun invoke(newValue: String) {
        viewModel.onUsernameChange(newValue)
    }
}
