/*
 * Renders the "or" caption followed by a vertical stack of sign-up buttons for Google, Facebook,
 * Snapchat and passkey, in that order, spaced 12 dp apart. Each button forwards its click to the
 * matching callback given at construction. The render function is a member extension on
 * AnimatedVisibilityScope, so callers need that scope and this instance as receivers.
 */
package gartevo.sketchar.account.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.ui.textP4mediumWhite

class AccountScreenSignupButtons(
    private val onGoogle: () -> Unit,
    private val onFacebook: () -> Unit,
    private val onSnapchat: () -> Unit,
    private val onPasskey: () -> Unit,
) {

    @Composable
    fun AnimatedVisibilityScope.renderSignupButtons() {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.auth_or),
                modifier = Modifier
                    .height(25.dp)
                    .align(Alignment.CenterHorizontally),
                style = textP4mediumWhite
            )
            // The Google button passes only the icon and label, so it relies on
            // ContinueWithButton's default colours. onButtonClick must therefore be named.
            ContinueWithButton(
                R.drawable.account_google_icon, R.string.auth_google_signup, onButtonClick = onGoogle
            )
            // The Facebook button passes all five arguments by position, so their order must match
            // ContinueWithButton's parameter order.
            ContinueWithButton(
                R.drawable.account_facebook_icon,
                R.string.auth_facebook_signup,
                R.color.white,
                R.color.facebook_blue,
                onFacebook
            )
            // The Snapchat button overrides only the background colour by name and keeps the other
            // defaults.
            ContinueWithButton(
                R.drawable.account_snapchat_icon,
                R.string.auth_snapchat_signup,
                backgroundColorRes = R.color.snapchat_yellow,
                onButtonClick = onSnapchat
            )
            ContinueWithPasskey(onClick = onPasskey)
        }
    }
}
