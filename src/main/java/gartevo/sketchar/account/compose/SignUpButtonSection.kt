/*
 * Renders the main submit button, taking its label, color, error text and click routing from the
 * screen state. The button takes an alternate color instead of white unless the variant is passkey
 * sign-up or every field check passes, and it shows only errors tagged for the main form. On
 * click, the remembered action checks the variant and calls the passkey handler for passkey
 * sign-up, otherwise the other handler.
 */
package gartevo.sketchar.account.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import gartevo.sketchar.account.AccountFragment
import gartevo.sketchar.account.state.AccountScreenState

internal class SignUpButtonSection(
    private val state: AccountScreenState,
    private val accountState: AccountFragment.AccountState,
    private val nickErrorRes: Int,
    private val emailErrorRes: Int,
    private val passwordErrorRes: Int,
    private val errorMessageState: Pair<String, String>,
    private val onPasskey: () -> Unit,
    private val onOther: () -> Unit,
) {
    @Composable
    fun AnimatedVisibilityScope.renderSignUpButton() {
        val signupButtonType = state.loginButtonText
        // Passkey sign-up skips field validation here: SIGNUP_PASSKEY with empty fields still gets
        // white, while any other variant whose field checks fail gets the alternate color.
        val containerColor = if (state.variant != AccountScreenState.Variant.SIGNUP_PASSKEY &&
            !allFieldsChecked(
                accountState,
                nickErrorRes,
                emailErrorRes,
                passwordErrorRes,
            )
        ) {
            Color(0xFFBCC6FF)
        } else {
            Color.White
        }
        // The error message is shown here only when it belongs to the main form
        val signupButtonErrorMessage = if (errorMessageState.first == "MAIN") {
            errorMessageState.second
        } else {
            ""
        }

        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            SignUpButton(
                text = signupButtonType,
                errorMessage = signupButtonErrorMessage,
                color = containerColor,
                onButtonClick = rememberSignUpButtonAction(state, onPasskey, onOther),
            )
            Spacer(Modifier.height(12.dp))
        }
    }

    private class SignUpButtonAction(
        private val state: AccountScreenState,
        private val onPasskey: () -> Unit,
        private val onOther: () -> Unit,
    ) : () -> Unit {
        override fun invoke() {
            // The variant is read when the click happens, not during composition, so the branch
            // follows whatever variant the state object holds at that moment.
            if (state.variant == AccountScreenState.Variant.SIGNUP_PASSKEY) {
                onPasskey()
            } else {
                onOther()
            }
        }
    }

    @Composable
    private fun rememberSignUpButtonAction(
        state: AccountScreenState,
        onPasskey: () -> Unit,
        onOther: () -> Unit,
    ): () -> Unit = remember(state, onPasskey, onOther) {
        SignUpButtonAction(state, onPasskey, onOther)
    }
}
