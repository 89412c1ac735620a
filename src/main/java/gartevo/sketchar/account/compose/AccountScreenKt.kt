/*
 * Builds the sign-in and sign-up screen around one shared content block, shows it differently by
 * device type, and adds an alert popup that fades in and out. On tablets the content is a sheet
 * that slides up from the bottom over a darkening scrim, all driven by one remembered transition
 * state. There, closing only flips that state's target, and the caller's close callback fires
 * later, once the exit animation has settled. On other devices the content is shown directly and
 * close is reported at once. The form values, their message resources and the click handlers are
 * passed straight through to the content.
 */
package gartevo.sketchar.account.compose

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import gartevo.sketchar.account.AuthMode
import gartevo.sketchar.account.state.AuthScreenConfig
import gartevo.sketchar.navigation.content.isTablet
import gartevo.sketchar.shared.ui.titleTextStyle

@Composable
fun AccountScreen(
    state: AuthMode,
    elementsState: AuthScreenConfig,
    notificationsChecked: Boolean,
    name: String,
    email: String,
    password: String,
    onNameChanged: (String) -> Unit,
    onEmailChanged: (String) -> Unit,
    onPasswordChanged: (String) -> Unit,
    nameMessageRes: Int,
    emailMessageRes: Int,
    passwordMessageRes: Int,
    onOptionClick: () -> Unit,
    onCloseClick: () -> Unit,
    onSignUpClick: () -> Unit,
    onHaveAccountClick: (AuthMode) -> Unit,
    existingAccount: Pair<String, String> = Pair("", ""),
    onNotificationsCheckedChange: (Boolean) -> Unit,
    onGoogleClick: () -> Unit,
    onFacebookClick: () -> Unit,
    onSnapchatClick: () -> Unit,
    onRestoreClick: () -> Unit,
    onPassKeyClick: () -> Unit,
    onTermsClick: () -> Unit,
    showPopup: Boolean,
    leftPopupOption: () -> Unit,
    rightPopupOption: () -> Unit,
) {
    val isTablet = isTablet()
    val configuration = LocalConfiguration.current
    // The state is remembered across recompositions and starts hidden, so setting the target to
    // true on the first composition plays the enter slide instead of showing the sheet already in
    // place.
    val visibleState = remember { MutableTransitionState(false) }
    var wasShown by remember { mutableStateOf(false) }

    if (isTablet) {
        // slide the sheet in on first composition
        LaunchedEffect(Unit) {
            visibleState.targetState = true
        }
        // wasShown turns true once the enter animation has been requested, even if it is later
        // interrupted before finishing.
        LaunchedEffect(visibleState.targetState) {
            if (visibleState.targetState) {
                wasShown = true
            }
        }
        // report the close only after the exit animation has finished
        LaunchedEffect(wasShown, visibleState.currentState, visibleState.targetState, visibleState.isIdle) {
            // wasShown keeps the very first composition from closing the screen, because at that
            // point the state is idle with current and target both false, exactly as after an
            // exit. On close, the target becomes false and the transition runs with isIdle false.
            // When it settles with current false and isIdle true, onCloseClick is called.
            if (wasShown && visibleState.isIdle && !visibleState.currentState && !visibleState.targetState) {
                onCloseClick()
            }
        }
    }

    // The content's close button calls this action. On tablets it only starts the exit slide and
    // the scrim fade, and the effect above later turns that into onCloseClick.
    val closeAction: () -> Unit = if (isTablet) {
        { visibleState.targetState = false }
    } else {
        onCloseClick
    }

    // The content is built once so both presentations render the same thing, and it receives
    // closeAction in place of the caller's onCloseClick.
    val content = @Composable {
        AccountScreenContent(
            isTablet = isTablet,
            configuration = configuration,
            elementsState = elementsState,
            onCloseClick = closeAction,
            state = state,
            email = email,
            emailMessageRes = emailMessageRes,
            existingAccount = existingAccount,
            onEmailChanged = onEmailChanged,
            onHaveAccountClick = onHaveAccountClick,
            name = name,
            nameMessageRes = nameMessageRes,
            onNameChanged = onNameChanged,
            password = password,
            passwordMessageRes = passwordMessageRes,
            onPasswordChanged = onPasswordChanged,
            onRestoreClick = onRestoreClick,
            notificationsChecked = notificationsChecked,
            onNotificationsCheckedChange = onNotificationsCheckedChange,
            onPassKeyClick = onPassKeyClick,
            onSignUpClick = onSignUpClick,
            onGoogleClick = onGoogleClick,
            onFacebookClick = onFacebookClick,
            onSnapchatClick = onSnapchatClick,
            onOptionClick = onOptionClick,
            onTermsClick = onTermsClick,
        )
    }

    if (isTablet) {
        // The scrim follows the target rather than the current state, so it starts fading as soon
        // as close is requested. It reaches 0.6 alpha while shown and 0 while closing, over 250
        // ms.
        val scrimAlpha by animateFloatAsState(
            targetValue = if (visibleState.targetState) 0.6f else 0.0f,
            animationSpec = tween(durationMillis = 250),
            label = "account_scrim_alpha",
        )
        Box(modifier = Modifier.fillMaxSize()) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = Color.Black.copy(alpha = scrimAlpha)),
            )
            AnimatedVisibility(
                visibleState = visibleState,
                modifier = Modifier.align(alignment = Alignment.BottomCenter),
                enter = slideInVertically(animationSpec = tween(durationMillis = 300)) { fullHeight -> fullHeight },
                exit = slideOutVertically(animationSpec = tween(durationMillis = 250)) { fullHeight -> fullHeight },
            ) {
                content()
            }
        }
    } else {
        content()
    }

    AnimatedVisibility(
        visible = showPopup,
        enter = fadeIn(animationSpec = tween(durationMillis = 250)),
        exit = fadeOut(animationSpec = tween(durationMillis = 200)),
    ) {
        // The popup is emitted after the screen content, and with() makes renderAlertPopup a call
        // on this popup instance. That instance receives leftPopupOption as onDo and
        // rightPopupOption as onCreate.
        with(AccountScreenAlertPopup(onDo = leftPopupOption, onCreate = rightPopupOption)) { renderAlertPopup() }
    }
}

@Composable
fun AccountTitle(@StringRes textRes: Int) {
    // Resolves the string resource and shows it centred in the shared title style.
    Text(
        text = stringResource(id = textRes),
        textAlign = TextAlign.Center,
        style = titleTextStyle(),
    )
}
