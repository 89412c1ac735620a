/*
 * Handles the picker's activity result by clearing the pending flag first, so a cancelled pick
 * also resets it, and then passing any returned URI to the profile view model.
 */
package gartevo.sketchar.navigation.content

import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import gartevo.sketchar.profile.EditProfileViewModel

class PickerResultHandler(
    private val pickerPending: MutableState<Boolean>,
    private val viewModel: EditProfileViewModel,
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        setValueState(this.pickerPending, false)
        // A result with no data or no URI leaves the picture unchanged.
        result.data?.data?.let { data ->
            this.viewModel.setUserPicUri(data)
        }
    }
}
