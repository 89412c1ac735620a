/*
 * Function object that forwards each edited name to the profile view model's onNameChange.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.profile.EditProfileViewModel

class NameChangeReference(
    private val viewModel: EditProfileViewModel
) : (String) -> Unit {
    override fun invoke(name: String) {
        viewModel.onNameChange(name)
    }
}
