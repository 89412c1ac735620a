/*
 * Draws the form's main ActionButton, choosing its colour from the screen variant, the auth mode
 * and the per-field check codes. It routes the tap to either the passkey callback or the sign-up
 * callback. The button shows only errors tagged "MAIN".
 */
package gartevo.sketchar.account.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import gartevo.sketchar.account.AuthMode
import gartevo.sketchar.account.state.AuthScreenConfig

@Composable
fun SubmitButtonContent(
    elementsState: AuthScreenConfig,
    state: AuthMode,
    nameCheck: Int,
    emailCheck: Int,
    passwordCheck: Int,
    errorMessage: Pair<String, String>,
    onPassKeyClick: () -> Unit,
    onSignUpClick: () -> Unit
) {
    // Submit button and its action
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The SIGNUP_PASSKEY variant always gets white and always calls onPassKeyClick, whatever
        // the checks are. Any other variant calls onSignUpClick, even in LOGIN mode.
        ActionButton(
            text = elementsState.loginButtonText,
            errorMessage =
                if (errorMessage.first == "MAIN") errorMessage.second else "",
            color =
                if (elementsState.variant == AuthScreenConfig.AuthScreenVariant.SIGNUP_PASSKEY) Color.White
                else
                    when (state) {
                        AuthMode.SIGNUP -> {
                            // Sign-up is white only when all three checks equal 1. For example,
                            // name 1, email 1 and password 0 give the fixed tint.
                            if (nameCheck == 1 && emailCheck == 1 && passwordCheck == 1) Color.White else Color(
                                0xFFBCC6FF
                            )
                        }
                        AuthMode.LOGIN -> {
                            // Login ignores nameCheck, so only email and password must equal 1 for
                            // white.
                            if (emailCheck == 1 && passwordCheck == 1) Color.White else Color(
                                0xFFBCC6FF
                            )
                        }
                    }, onButtonClick = {
                if (elementsState.variant == AuthScreenConfig.AuthScreenVariant.SIGNUP_PASSKEY)
                    onPassKeyClick()
                else onSignUpClick()
            }
        )

        Spacer(modifier = Modifier.height(12.dp))
    }
}
