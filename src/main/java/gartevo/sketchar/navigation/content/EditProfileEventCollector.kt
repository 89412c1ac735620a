/*
 * Flow collector for edit-profile effects. On a close effect it refreshes the current user if the
 * profile was saved, then dismisses through PickerPendingHelper with the Dismiss action. Error
 * effects become alerts on the activity.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.profile.EditProfileViewModel
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.flow.FlowCollector

internal class EditProfileEventCollector<T>(
    private val activity: BaseBaseActivity?,
    private val closing: BooleanArray,
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
    private val scope: CoroutineScope,
    private val onNavigationEvent: suspend (NavAction) -> Unit
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The unchecked cast means every emitted value must be an EditProfileViewModel.Effect, or
        // emit throws ClassCastException.
        when (val e = value as EditProfileViewModel.Effect) {
            is EditProfileViewModel.Effect.Close -> {
                // The user is refreshed only after a save, and only when the activity and its
                // authorisation helper are non-null.
                if (e.saved) {
                    activity?.authorisationHelper?.let { helper ->
                        helper.refreshCurrentUser(null)
                    }
                }
                // The shared closing array, the focus manager and the keyboard controller are
                // passed on with the scope, so the dismiss step can use the caller's state.
                PickerPendingHelper.dismissAndNavigate(
                    closing,
                    focusManager,
                    keyboardController,
                    scope,
                    onNavigationEvent,
                    NavAction.Dismiss
                )
            }
            is EditProfileViewModel.Effect.ShowError -> activity?.alertError(e.message)
            is EditProfileViewModel.Effect.ShowErrorRes -> activity?.alertError(e.message)
        }
    }
}
