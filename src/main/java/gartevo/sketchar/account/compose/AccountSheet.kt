/*
 * Draws the account sign-in and sign-up sheet as one stateless Compose function, with sizing that
 * differs for tablets and phones. The caller passes in every field value, validation message
 * resource, error pair and click callback, so all state lives outside and a change only shows up
 * when the caller recomposes with new values. Boolean flags on AuthScreenConfig decide which
 * sections are shown, and most sections sit inside AnimatedVisibility so that flipping a flag
 * animates them in or out. AuthMode picks the title, and the existingAccount pair carries a field
 * key plus a message that the field composables use to show an error.
 */
package gartevo.sketchar.account.compose

import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.account.AuthMode
import gartevo.sketchar.account.state.AuthScreenConfig
import gartevo.sketchar.navigation.content.maxSheetWidth
import gartevo.sketchar.shared.ui.sharedcomposables.StatusBarSpacer
import gartevo.sketchar.shared.ui.sketcharARBlueColor

/**
 * Holds no remembered state of its own except scroll position, so every text field and toggle only
 * reflects input after the matching onXChanged callback updates the caller's state.
 */
@Composable
fun AccountScreenContent(
    isTablet: Boolean,
    configuration: Configuration,
    elementsState: AuthScreenConfig,
    onCloseClick: () -> Unit,
    state: AuthMode,
    email: String,
    emailMessageRes: Int,
    existingAccount: Pair<String, String>,
    onEmailChanged: (String) -> Unit,
    onHaveAccountClick: (AuthMode) -> Unit,
    name: String,
    nameMessageRes: Int,
    onNameChanged: (String) -> Unit,
    password: String,
    passwordMessageRes: Int,
    onPasswordChanged: (String) -> Unit,
    onRestoreClick: () -> Unit,
    notificationsChecked: Boolean,
    onNotificationsCheckedChange: (Boolean) -> Unit,
    onPassKeyClick: () -> Unit,
    onSignUpClick: () -> Unit,
    onGoogleClick: () -> Unit,
    onFacebookClick: () -> Unit,
    onSnapchatClick: () -> Unit,
    onOptionClick: () -> Unit,
    onTermsClick: () -> Unit
) {
    // On tablets the sheet is capped at maxSheetWidth and kept below the status bar. On phones a
    // gray rectangle is drawn behind the sheet, so it shows through the 28dp rounded top corners,
    // while the square bottom corners let the sheet sit flush at the bottom.
    Surface(
        modifier = if(isTablet) Modifier.width(maxSheetWidth).statusBarsPadding()
        else Modifier.background(color = colorResource(id = R.color.gray_medium_6), shape = RectangleShape),
        shape = RoundedCornerShape(
            topStart = 28.dp,
            topEnd = 28.dp,
            bottomStart = 0.dp,
            bottomEnd = 0.dp
        ),
        color = sketcharARBlueColor
    ) {
        // A tablet sheet may grow to at most 92% of the screen height, so a screenHeightDp of 800
        // gives a cap of 736dp. A phone sheet fills the whole surface instead.
        val modifier = if(isTablet)  Modifier
            .heightIn(max = (configuration.screenHeightDp * 0.92f).dp) else Modifier.fillMaxSize()
        // Scrolling comes after the height limit, so content taller than the cap scrolls inside it
        // rather than stretching the sheet.
        val columnModifier = modifier
            .verticalScroll(rememberScrollState())
        Column(
            modifier = columnModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(8.dp))
            // The close button takes the Box's TopCenter alignment, while the small logo overrides
            // it with CenterEnd, so the two can share the same row.
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
                // Padding comes before the minimum touch-target size and the click handler, so the
                // padding stays outside the tappable area.
                CloseButton(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 9.dp)
                        .minimumInteractiveComponentSize()
                        .clickable(onClick = { onCloseClick() })
                )

                // The small logo appears without animation, unlike the big header below it, which
                // fades through AnimatedVisibility.
                if (elementsState.smallHeaderVisibility) {
                    Image(
                        painter = painterResource(id = R.drawable.logo_white),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .width(112.dp)
                            .height(17.dp)
                            .padding(horizontal = 0.dp)
                    )
                }
            }
            // The 42dp side padding applies only to the form. The terms row stays outside this
            // column so it can align to the end of the full sheet width.
            Column(
                modifier = Modifier.padding(horizontal = 42.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                AnimatedVisibility(visible = elementsState.bigHeaderVisibility) {
                    AccountLogoContent()
                }
                // SIGNUP mode gets the create-account title, and every other mode gets the sign-in
                // title.
                AccountTitle(
                    textRes = if (state == AuthMode.SIGNUP) R.string.auth_create_account
                    else R.string.profile_signin_save_projects_title
                )
                Spacer(modifier = Modifier.height(12.dp))
                // Passes the value returned by HaveAccountContent as the content, not a trailing
                // lambda, so HaveAccountContent is called with the current mode on each
                // recomposition.
                AnimatedVisibility(
                    visible = elementsState.signUpLoginVisibility,
                    content = HaveAccountContent(
                        state = state,
                        onHaveAccountClick = onHaveAccountClick
                    )
                )
                // The name field receives the whole existingAccount pair, while the email field
                // below gets only the message text after checking the key itself.
                AnimatedVisibility(visible = elementsState.nameVisibility) {
                    NameFieldContent(
                        name = name,
                        nameCheck = nameMessageRes,
                        errorMessage = existingAccount,
                        onNameChanged = onNameChanged
                    )
                }
                // The error text is shown only when the error belongs to the email field
                AccountTextField(
                    R.drawable.account_email_icon,
                    R.string.auth_email,
                    email,
                    emailMessageRes,
                    if (existingAccount.first == "email") existingAccount.second else "",
                    false,
                    onEmailChanged
                )
                Spacer(modifier = Modifier.height(12.dp))
                // Like the name field, the password field gets the raw error pair and its own
                // message resource.
                AnimatedVisibility(visible = elementsState.passwordVisibility) {
                    PasswordFieldContent(
                        password = password,
                        passwordCheck = passwordMessageRes,
                        errorMessage = existingAccount,
                        onPasswordChanged = onPasswordChanged
                    )
                }
                AnimatedVisibility(visible = elementsState.forgotPasswordVisibility) {
                    ForgotPasswordContent(
                        onRestoreClick = onRestoreClick
                    )
                }
                // The 10dp bottom padding sits on the AnimatedVisibility wrapper, outside the
                // animated content.
                AnimatedVisibility(
                    visible = elementsState.notificationsVisibility,
                    modifier = Modifier.padding(bottom = 10.dp)
                ) {
                    NotificationsToggleContent(
                        notificationsChecked = notificationsChecked,
                        onNotificationsCheckedChange = onNotificationsCheckedChange
                    )
                }
                // The submit button receives all three field message resources, the error pair and
                // the current mode. It also gets onPassKeyClick as well as onSignUpClick, so the
                // same passkey callback can be reached from here and from the passkey section
                // below.
                AnimatedVisibility(visible = elementsState.signUpLoginButtonVisibility) {
                    SubmitButtonContent(
                        elementsState = elementsState,
                        state = state,
                        nameCheck = nameMessageRes,
                        emailCheck = emailMessageRes,
                        passwordCheck = passwordMessageRes,
                        errorMessage = existingAccount,
                        onPassKeyClick = onPassKeyClick,
                        onSignUpClick = onSignUpClick
                    )
                }
                AnimatedVisibility(visible = elementsState.loginPasskeyVisibility) {
                    PasskeyLoginVisibility(
                        onPassKeyClick = onPassKeyClick
                    )
                }
                // onOptionClick goes to both the social sign-in row and the other-options section,
                // so both trigger the same caller action.
                AnimatedVisibility(visible = elementsState.continueWithVisibility) {
                    SocialSignInVisibility(
                        onGoogleClick = onGoogleClick,
                        onFacebookClick = onFacebookClick,
                        onSnapchatClick = onSnapchatClick,
                        onOptionClick = onOptionClick
                    )
                }
                AnimatedVisibility(visible = elementsState.otherOptionsVisibility) {
                    OtherOptionsVisibility(
                        onOptionClick = onOptionClick
                    )
                }
            }
            // Sits in the outer column at a fixed 50dp height and aligned to the end edge.
            AnimatedVisibility(
                visible = elementsState.termsVisibility,
                modifier = Modifier
                    .align(Alignment.End)
                    .height(50.dp)
            ) {
                TermsVisibility(
                    onTermsClick = onTermsClick
                )
            }
            // Last child of the scrolling column, so it scrolls together with the content rather
            // than staying pinned in place.
            StatusBarSpacer()
        }
    }
}
