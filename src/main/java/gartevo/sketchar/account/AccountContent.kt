package gartevo.sketchar.account

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import gartevo.sketchar.account.compose.AccountScreen
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoadingBox

/**
 * Everything shown comes from the view model's state and every callback wraps the activity, so
 * this composable keeps no state of its own.
 */
@Composable
fun AccountContent(activity: AccountActivity) {
    // Collecting here recomposes this function on each new uiState emission.
    val state = activity.viewModel.uiState.collectAsState()

    Box(modifier = Modifier.fillMaxSize()) {
        AccountScreen(
            uiState = state.value.state,
            uiData = state.value.elements,
            isNotifications = state.value.notificationsChecked,
            name = state.value.name,
            email = state.value.email,
            password = state.value.password,
            onUpdateActivationStatusChangeEvent = AccountStringEventAction(activity),
            onNotificationsStateChange = AccountBrushEventAction(activity),
            onLoginErrorEvent = LoginErrorForwarder(activity),
            isNameCheck = state.value.nameCheck,
            isEmailCheck = state.value.emailCheck,
            isPasswordCheck = state.value.passwordCheck,
            onSignOutEvent = SignOutDispatcher(activity),
            onSignInEvent = SignInDispatcher(activity),
            onPendingDeleteEvent = AccountDeleteDispatcher(activity),
            onItemClicked = ItemClickForwarder(activity),
            errorMsg = state.value.errorMessage,
            onSyncChange = ToggleForwarder(activity),
            onSyncFinish = AccountRefreshCallback(activity),
            onActionCEvent = ActionCDispatcher(activity),
            onActionPEvent = ActionPDispatcher(activity),
            onActionNEvent = ActionNDispatcher(activity),
            onSignOutAction = AccountSignOutAction(activity),
            onDeleteAction = AccountDeleteAction(activity),
            isPopup = state.value.popupVisibility,
            onEditAction = AccountEditAction(activity),
            onLinkedAction = AccountLinkAction(activity)
        )

        // Drawn after AccountScreen in the same Box, so the loading box covers the screen while
        // isLoading is true.
        if (state.value.isLoading) {
            ImageLoadingBox()
        }
    }
}
