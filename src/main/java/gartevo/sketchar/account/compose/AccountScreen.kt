/*
 * Lays out the sign-up and log-in screen as a Compose tree that owns no input state: text,
 * per-field check codes, the error pair and every callback come from the caller, and only the
 * scroll position is remembered locally. Each optional section sits behind one boolean flag of
 * AccountScreenState inside AnimatedVisibility, so changing the flags in the caller animates
 * sections in and out. The SIGNUP or LOGIN AccountState picks the header text, and the
 * restore-password popup is drawn over the scrolling column. allFieldsChecked turns the check
 * codes into a yes or no for the whole form, and the previews render several Variants with
 * placeholder values.
 */
package gartevo.sketchar.account.compose

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.account.AccountFragment
import gartevo.sketchar.account.state.AccountScreenState
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.shared.ui.textP4mediumWhite
import gartevo.sketchar.shared.ui.textP5mediumWhite
import gartevo.sketchar.shared.ui.extension.topBarPadding
import gartevo.sketchar.ui.sharedcomposables.FooterSpacer

/**
 * Composes from top to bottom in a fixed order, so reordering the calls below reorders the screen.
 * errorMessage pairs a field key (first) with the message (second); the default ("", "") means no
 * error. The email field filters the pair here, while the name, password and button composables
 * get the whole pair.
 */
@Composable
fun AccountScreen(
    state: AccountFragment.AccountState,
    elementsState: AccountScreenState,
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
    onHaveAccountClick: (AccountFragment.AccountState) -> Unit,
    errorMessage: Pair<String, String> = Pair("", ""),
    onNotificationsCheckedChange: (Boolean) -> Unit,
    onGoogleClick: () -> Unit,
    onFacebookClick: () -> Unit,
    onSnapchatClick: () -> Unit,
    onRestoreClick: () -> Unit,
    onPassKeyClick: () -> Unit,
    onTermsClick: () -> Unit,
    popupVisibility: Boolean,
    leftPopupOption: () -> Unit,
    rightPopupOption: () -> Unit
) {
    // The gray background is given through the modifier, so it is drawn as a plain rectangle
    // behind the blue surface and shows only at the two rounded top corners.
    Surface(
            modifier = Modifier
                .background(
                    colorResource(id = R.color.gray_medium_6)
                ),
            shape = RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp),
            color = sketcharARBlueColor
    ) {
        // rememberScrollState keeps the scroll offset across recompositions, so animated sections
        // appearing or vanishing do not jump the list back to the top.
        Column(
                modifier = Modifier.fillMaxHeight()
                    .topBarPadding()
                    .verticalScroll(rememberScrollState())
        ) {
            Spacer(modifier = Modifier.height(8.dp))
            // The close button and the small logo share one full-width Box, so the logo is
            // centered on the screen width regardless of the button's size.
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                // Padding comes before minimumInteractiveComponentSize and clickable, so the
                // tappable area is the inner region (at least the minimum touch size), not the
                // outer padding.
                CloseButton(modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 9.dp)
                    .minimumInteractiveComponentSize()
                    .clickable(onClick = onCloseClick)
                )
                if (elementsState.smallHeaderVisibility) {
                    Image(
                        painter = painterResource(id = R.drawable.logo_white),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .width(112.dp)
                            .height(17.dp)
                            .padding(horizontal = 0.dp, vertical = 0.dp)
                    )
                }
            }
            // Only the form sections get the 42dp side inset; the terms row and the footer below
            // sit outside this Column and use the full width.
            Column(modifier = Modifier.padding(horizontal = 42.dp)) {
                // Inside a Column this is the ColumnScope AnimatedVisibility, which by default
                // expands and shrinks vertically, so the sections below slide rather than jump
                // when a flag changes.
                AnimatedVisibility(
                        visible = elementsState.bigHeaderVisibility,
                        content = { BigLogo() }
                )
                // SIGNUP shows the create-account title; any other state, such as LOGIN, shows the
                // sign-in title.
                HeaderText(
                        text = if (state == AccountFragment.AccountState.SIGNUP)
                            R.string.auth_create_account
                        else
                            R.string.profile_signin_save_projects_title
                )
                Spacer(modifier = Modifier.height(12.dp))
                // The sign-up/log-in switch gets the current state and hands the chosen
                // AccountState back through onHaveAccountClick, so the caller decides what to
                // switch to.
                AnimatedVisibility(visible = elementsState.signUpLoginVisibility) {
                    SignUpLogin(
                            state = state,
                            onHaveAccountClick = onHaveAccountClick
                    )
                }
                AnimatedVisibility(visible = elementsState.nameVisibility) {
                    NameField(
                            nameText = name,
                            nameState = nameCheck,
                            errorMessage = errorMessage,
                            onNameChanged = onNameChanged
                    )
                }
                // The email field is not behind a flag and is always shown. It receives the
                // message only when the error key is "email"; for example, ("password", "Too
                // short") gives it "".
                AccountInputText(
                    resId = R.drawable.account_email_icon,
                    stringId = R.string.auth_email,
                    text = email,
                    checkedState = emailCheck,
                    errorMessage =
                        if (errorMessage.first == "email") errorMessage.second else "",
                    onBecomingVisible = false,
                    onTextChanged = onEmailChanged
                )
                Spacer(modifier = Modifier.height(12.dp))
                // The password field and the name field above get the full error pair, so any
                // filtering by key happens inside them.
                AnimatedVisibility(visible = elementsState.passwordVisibility) {
                    PasswordField(
                            passwordText = password,
                            passwordCheck = passwordCheck,
                            errorMessage = errorMessage,
                            onPasswordChanged = onPasswordChanged
                    )
                }
                AnimatedVisibility(
                        visible = elementsState.forgotPasswordVisibility,
                        content = { ForgotPassword(onRestoreClick) }
                )
                // The 10dp bottom padding sits on the animated container, not on the row, and
                // separates the notifications row from the button below it.
                AnimatedVisibility(
                        visible = elementsState.notificationsVisibility,
                        modifier = Modifier.padding(bottom = 10.dp)
                ) {
                    NotificationsRow(
                            notificationsState = notificationsChecked,
                            onNotificationsCheckedChange = onNotificationsCheckedChange
                    )
                }
                AnimatedVisibility(
                        visible = elementsState.signUpLoginButtonVisibility
                ) {
                    // The button gets both onPassKeyClick and onSignUpClick along with the raw
                    // check codes, so one button can lead to either flow depending on what it
                    // decides from elementsState and state.
                    SignUpLoginButton(
                            elementsState = elementsState,
                            state = state,
                            nameState = nameCheck,
                            emailState = emailCheck,
                            passwordState = passwordCheck,
                            errorMessage = errorMessage,
                            onPasskey = onPassKeyClick,
                            onSignUpClick = onSignUpClick
                    )
                }
                // The separate passkey entry calls the same onPassKeyClick as the button above, so
                // both lead to one handler in the caller.
                AnimatedVisibility(
                        visible = elementsState.loginPasskeyVisibility,
                        content = {
                            LoginPasskey(
                                    onPasskeyClick = onPassKeyClick
                            )
                        }
                )
                // The "more" action here and the one in MoreSigninOptions below both call
                // onOptionClick.
                AnimatedVisibility(visible = elementsState.continueWithVisibility) {
                    ContinueWith(
                        onGoogleClick = onGoogleClick,
                        onFacebookClick = onFacebookClick,
                        onSnapchatClick = onSnapchatClick,
                        onMoreClick = onOptionClick
                    )
                }
                AnimatedVisibility(visible = elementsState.otherOptionsVisibility) {
                    Column {
                        Spacer(modifier = Modifier.height(37.dp))
                        MoreSigninOptions(onMoreClick = onOptionClick)
                    }
                }
            }
            // Centered with the ColumnScope align and given a fixed 50dp height while visible.
            AnimatedVisibility(
                        visible = elementsState.termsVisibility,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .height(50.dp)

            ) {
                Terms(onTermsClick = onTermsClick)
            }
            // FooterSpacer comes last, inside the scroll, so the final section can be scrolled
            // clear of the bottom edge.
            FooterSpacer()
        }
        // The popup is a sibling of the scrolling Column inside the Surface, so it is layered over
        // the form and does not scroll with it. The left option restores the password and the
        // right option keeps it.
        AnimatedVisibility(
                visible = popupVisibility,
                content = { RestorePasswordPopup(
                        onRestorePassword = leftPopupOption,
                        onDontChangePassword = rightPopupOption)
                }
        )
    }
}

/**
 * Renders the SIGNUP header with the LOGIN_PASSKEY set of flags, so the title and the visible
 * sections come from different modes. All check codes are 0, meaning no field has passed.
 */
@Preview(showBackground = true)
@Composable
fun AccountScreenPreview() {
    AccountScreen(
        state = AccountFragment.AccountState.SIGNUP,
        elementsState = AccountScreenState.newInstance(
            AccountScreenState.Variant.LOGIN_PASSKEY
        ),
        notificationsChecked = true,
        name = "My Name",
        email = "e-mail@",
        password = "password",
        onNameChanged = { },
        onEmailChanged = { },
        onPasswordChanged = { },
        nameCheck = 0,
        emailCheck = 0,
        passwordCheck = 0,
        onOptionClick = { },
        onCloseClick = { },
        onSignUpClick = { },
        onHaveAccountClick = { },
        errorMessage = Pair("", ""),
        onNotificationsCheckedChange = { },
        onGoogleClick = { },
        onFacebookClick = { },
        onSnapchatClick = { },
        onRestoreClick = { },
        onPassKeyClick = { },
        onTermsClick = { },
        popupVisibility = false,
        leftPopupOption = { },
        rightPopupOption = { }
    )
}

/**
 * Same placeholder data as the first preview, with the LOGIN_OTHER flags.
 */
@Preview(showBackground = true)
@Composable
fun AccountScreenPreview3() {
    AccountScreen(
        state = AccountFragment.AccountState.SIGNUP,
        elementsState = AccountScreenState.newInstance(
            AccountScreenState.Variant.LOGIN_OTHER
        ),
        notificationsChecked = true,
        name = "My Name",
        email = "e-mail@",
        password = "password",
        onNameChanged = { },
        onEmailChanged = { },
        onPasswordChanged = { },
        nameCheck = 0,
        emailCheck = 0,
        passwordCheck = 0,
        onOptionClick = { },
        onCloseClick = { },
        onSignUpClick = { },
        onHaveAccountClick = { },
        errorMessage = Pair("", ""),
        onNotificationsCheckedChange = { },
        onGoogleClick = { },
        onFacebookClick = { },
        onSnapchatClick = { },
        onRestoreClick = { },
        onPassKeyClick = { },
        onTermsClick = { },
        popupVisibility = false,
        leftPopupOption = { },
        rightPopupOption = { }
    )
}

/**
 * Same placeholder data, with the SIGNUP_OTHER_WITH_BUTTON flags.
 */
@Composable
@Preview
private fun AccountScreenPreview2() {
    AccountScreen(
        state = AccountFragment.AccountState.SIGNUP,
        elementsState = AccountScreenState.newInstance(
            AccountScreenState.Variant.SIGNUP_OTHER_WITH_BUTTON
        ),
        notificationsChecked = true,
        name = "My Name",
        email = "e-mail@",
        password = "password",
        onNameChanged = { },
        onEmailChanged = { },
        onPasswordChanged = { },
        nameCheck = 0,
        emailCheck = 0,
        passwordCheck = 0,
        onOptionClick = { },
        onCloseClick = { },
        onSignUpClick = { },
        onHaveAccountClick = { },
        errorMessage = Pair("", ""),
        onNotificationsCheckedChange = { },
        onGoogleClick = { },
        onFacebookClick = { },
        onSnapchatClick = { },
        onRestoreClick = { },
        onPassKeyClick = { },
        onTermsClick = { },
        popupVisibility = false,
        leftPopupOption = { },
        rightPopupOption = { }
    )
}

/**
 * The only preview with popupVisibility set to true, so it shows the restore-password popup over
 * the SIGNUP_OTHER_KEYBOARD layout.
 */
@Preview
@Composable
private fun AccountScreenPreview4() {
    AccountScreen(
        state = AccountFragment.AccountState.SIGNUP,
        elementsState = AccountScreenState.newInstance(
                AccountScreenState.Variant.SIGNUP_OTHER_KEYBOARD
        ),
        notificationsChecked = true,
        name = "My Name",
        email = "e-mail@",
        password = "password",
        onNameChanged = { },
        onEmailChanged = { },
        onPasswordChanged = { },
        nameCheck = 0,
        emailCheck = 0,
        passwordCheck = 0,
        onOptionClick = { },
        onCloseClick = { },
        onSignUpClick = { },
        onHaveAccountClick = { },
        errorMessage = Pair("", ""),
        onNotificationsCheckedChange = { },
        onGoogleClick = { },
        onFacebookClick = { },
        onSnapchatClick = { },
        onRestoreClick = { },
        onPassKeyClick = { },
        onTermsClick = { },
        popupVisibility = true,
        leftPopupOption = { },
        rightPopupOption = { }
    )
}

@Composable
fun allFieldsChecked(
    state: AccountFragment.AccountState,
    nameCheck: Int,
    emailCheck: Int,
    passwordCheck: Int
): Boolean {
    // Starts false, so a state matched by no branch below, or a failing check, returns false.
    var buttonEnabled = false
    when (state) {
        AccountFragment.AccountState.SIGNUP -> {
            if (nameCheck == 1 && emailCheck == 1 && passwordCheck == 1) buttonEnabled = true
        }
        AccountFragment.AccountState.LOGIN -> {
            if (emailCheck == 1 && passwordCheck == 1) buttonEnabled = true
        }
    }
    return buttonEnabled
}

@Composable
fun HeaderText(@StringRes text: Int) {
    Text(
        text = stringResource(text),
        modifier = Modifier,
        textAlign = TextAlign.Center,
        style = textP4mediumWhite
    )
}

/**
 * Places the prompt and the link text side by side with a 5dp gap, aligned to the top.
 */
@Preview
@Composable
fun ForgotPasswordPreview() {
    Row(horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top) {
        Text(
            text = stringResource(id = R.string.auth_forgot_password),
            textAlign = TextAlign.End,
            style = textP5mediumWhite
        )
        Spacer(modifier = Modifier.width(5.dp))
        // Merging adds W600 weight and an underline on top of the base style, so it looks like a
        // link; nothing here handles clicks.
        Text(
            text = stringResource(id = R.string.auth_click_here),
            textAlign = TextAlign.End,
            style = textP5mediumWhite.merge(TextStyle(
                fontWeight = FontWeight.W600, textDecoration = TextDecoration.Underline))
        )
    }
}
