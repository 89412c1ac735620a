/*
 * Draws the account screen from the activity's view-model state and sends each user action back
 * through the activity. The uiState flow is collected as Compose state, so each new value
 * recomposes AccountScreen with its fields. Every callback is a handler object built around the
 * activity rather than an inline lambda.
 */
package gartevo.sketchar.account

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import gartevo.sketchar.account.compose.AccountScreen
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoadingBox

@Composable
fun AccountContent(activity: AccountActivity) {
    // Collecting here ties recomposition to the view model, so a new uiState value re-runs this
    // function.
    val state = activity.viewModel.uiState.collectAsState()

    Box(modifier = Modifier.fillMaxSize()) {
        // The error message is passed as existingAccount, and the popup's left and right options
        // are the passkey-offer declined and accepted handlers.
        AccountScreen(
            state = state.value.state,
            elementsState = state.value.elements,
            notificationsChecked = state.value.notificationsChecked,
            name = state.value.name,
            email = state.value.email,
            password = state.value.password,
            onNameChanged = NameChangeForwarder(activity),
            onEmailChanged = EmailChangeForwarder(activity),
            onPasswordChanged = PasswordChangeForwarder(activity),
            nameMessageRes = state.value.nameCheck,
            emailMessageRes = state.value.emailCheck,
            passwordMessageRes = state.value.passwordCheck,
            onOptionClick = OptionClickHandler(activity),
            onCloseClick = AccountCloseClickHandler(activity),
            onSignUpClick = SignUpClickHandler(activity),
            onHaveAccountClick = HaveAccountClickForwarder(activity),
            existingAccount = state.value.errorMessage,
            onNotificationsCheckedChange = ToggleForwarder(activity),
            onGoogleClick = GoogleClickHandler(activity),
            onFacebookClick = FacebookClickHandler(activity),
            onSnapchatClick = SnapchatClickHandler(activity),
            onRestoreClick = RestoreClickHandler(activity),
            onPassKeyClick = AccountPassKeyClickHandler(activity),
            onTermsClick = AccountTermsClickHandler(activity),
            showPopup = state.value.popupVisibility,
            leftPopupOption = PasskeyOfferDeclinedHandler(activity),
            rightPopupOption = PasskeyOfferAcceptedHandler(activity)
        )

        // This comes after AccountScreen in the same Box, so while isLoading is true the loading
        // box draws over the screen.
        if (state.value.isLoading) {
            ImageLoadingBox()
        }
    }
}
