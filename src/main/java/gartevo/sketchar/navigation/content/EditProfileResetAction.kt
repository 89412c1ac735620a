/*
 * A no-argument callback that calls save() on the edit-profile view model each time it is invoked.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.profile.EditProfileViewModel

internal class EditProfileResetAction(private val viewModel: EditProfileViewModel) : () -> Unit {
    override operator fun invoke() {
        viewModel.save()
    }
}
