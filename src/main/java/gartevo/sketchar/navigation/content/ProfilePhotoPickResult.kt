/*
 * Handles the profile photo picker's result by first clearing the pending flag, then giving any
 * returned Uri to the edit-profile view model.
 */
package gartevo.sketchar.navigation.content

import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState

import gartevo.sketchar.profile.EditProfileViewModel

internal class ProfilePhotoPickResult(
    private val pickerPending: MutableState<Boolean>,
    private val viewModel: EditProfileViewModel
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        // Cleared even when nothing was picked, so a cancelled pick also ends the pending state.
        pickerPending.value = false
        result.data?.data?.let(viewModel::setUserPicUri)
    }
}
