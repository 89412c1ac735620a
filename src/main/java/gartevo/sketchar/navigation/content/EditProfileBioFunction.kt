/*
 * Function object that passes each edited bio string, unchanged, to the view model's onBioChange.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.profile.EditProfileViewModel

private class EditProfileBioFunction(private val viewModel: EditProfileViewModel) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.onBioChange(it)
    }
}
