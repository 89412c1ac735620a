/*
 * Suspend effect that decides whether the profile editor may stay open. A user who is not
 * authorised gets the picker dismissed at once. For an authorised user whose profile is not loaded
 * yet, it asks the activity's authorisation helper to refresh the current user, with
 * EditProfileAuthHandler reporting back to the view model. Without a network it shows a
 * no-internet toast and dismisses instead.
 */
package gartevo.sketchar.navigation.content

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.R
import gartevo.sketchar.account.AuthStateHelper
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.base.NetworkUtils
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.profile.EditProfileViewModel

private suspend fun EditProfileLaunchEffect(
    context: Context, activity: BaseBaseActivity?, closing: BooleanArray, focusManager: FocusManager, keyboardController: SoftwareKeyboardController?, scope: CoroutineScope, onNavigationEvent: suspend (NavAction) -> Unit, state: State<EditProfileViewModel.State>, viewModel: EditProfileViewModel
) {
    if (!AuthStateHelper.authState.isAuthorised()) {
        PickerPendingHelper.dismissPicker(closing, focusManager, keyboardController, scope, onNavigationEvent, (NavAction.Dismiss));
    } else {
        // When the user is already loaded nothing happens, so the editor stays open with the
        // current state.
        if (!state.value.isUserLoaded()) {
            if (NetworkUtils.isNetworkAvailable(context.getApplicationContext())) {
                // If activity is null, or it has no helper, no refresh starts and the screen stays
                // open.
                activity?.getAuthorisationHelper()?.refreshCurrentUser(EditProfileAuthHandler(viewModel));
            } else {
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(context, R.string.alert_message_no_internet, 0).show();
                PickerPendingHelper.dismissPicker(closing, focusManager, keyboardController, scope, onNavigationEvent, (NavAction.Dismiss));
            }
        }
    }
}
