/*
 * Passes every auth-screen input straight into AccountScreen without reading or changing any of
 * it: the mode and layout config, the field values, the validation codes, the error text, the
 * popup state and all the click and change callbacks. It holds no state of its own, so the caller
 * owns every value and must react to every callback.
 */
package gartevo.sketchar.account.compose

import androidx.compose.runtime.Composable
import gartevo.sketchar.account.AuthMode
import gartevo.sketchar.account.state.AuthScreenConfig

@Composable
private fun AuthScreenContent(
    state: AuthMode,
    elementsState: AuthScreenConfig,
    notificationsChecked: Boolean,
    name: String,
    email: String,
    password: String,
    onNameChanged: (String) -> Unit,
    onEmailChanged: (String) -> Unit,
    onPasswordChanged: (String) -> Unit,
    nameCheck: Int,
    emailCheck: Int,
    passwordCheck: Int,
    onOptionClick: () -> Unit,
    onCloseClick: () -> Unit,
    onSignUpClick: () -> Unit,
    onHaveAccountClick: (AuthMode) -> Unit,
    errorMessage: Pair<String, String>,
    onNotificationsCheckedChange: (Boolean) -> Unit,
    onGoogleClick: () -> Unit,
    onFacebookClick: () -> Unit,
    onSnapchatClick: () -> Unit,
    onRestoreClick: () -> Unit,
    onPassKeyClick: () -> Unit,
    onTermsClick: () -> Unit,
    popupVisibility: Boolean,
    leftPopupOption: () -> Unit,
    rightPopupOption: () -> Unit,
) {
    // Only the first three arguments are named and the rest bind by position, so this order must
    // follow AccountScreen's parameters. A swap among the three Strings or the three Int checks
    // would still compile.
    AccountScreen(
        state = state,
        elementsState = elementsState,
        notificationsChecked = notificationsChecked,
        name,
        email,
        password,
        onNameChanged, onEmailChanged, onPasswordChanged, nameCheck, emailCheck, passwordCheck,
        onOptionClick,
        onCloseClick,
        onSignUpClick,
        onHaveAccountClick,
        errorMessage,
        onNotificationsCheckedChange,
        onGoogleClick,
        onFacebookClick,
        onSnapchatClick,
        onRestoreClick,
        onPassKeyClick,
        onTermsClick,
        popupVisibility,
        leftPopupOption,
        rightPopupOption
    )
}
