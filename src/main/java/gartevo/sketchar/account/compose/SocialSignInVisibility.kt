/*
 * Lists the social sign-in choices under an "or" label. Google, Facebook and Snapchat buttons come
 * from showIconTextButton, then a passkey button from showPasskeyButton, all spaced 12 dp apart.
 * Each button forwards its tap to one of the four callbacks, and nothing is stored here, so the
 * caller handles every resulting action.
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
import gartevo.sketchar.shared.ui.getTextP4mediumWhite

@Composable
fun AnimatedVisibilityScope.SocialSignInVisibility(
    onGoogleClick: () -> Unit,
    onFacebookClick: () -> Unit,
    onSnapchatClick: () -> Unit,
    onOptionClick: () -> Unit
) {
    Column(Modifier, verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(
            text = stringResource(R.string.auth_or),
            modifier = Modifier
                .height(25.dp)
                .align(Alignment.CenterHorizontally),
            style = getTextP4mediumWhite(),
        )

        // Google passes no textColor or buttonColor, so it takes showIconTextButton's defaults,
        // while Facebook and Snapchat override them with colour resource ids.
        showIconTextButton(
            R.drawable.account_google_icon,
            R.string.auth_google_signup, onButtonClick = onGoogleClick
        )
        showIconTextButton(
            R.drawable.account_facebook_icon,
            R.string.auth_facebook_signup,
            textColor = R.color.white, buttonColor = R.color.facebook_blue,
            onButtonClick = onFacebookClick
        )
        showIconTextButton(
            R.drawable.account_snapchat_icon,
            R.string.auth_snapchat_signup,
            buttonColor = R.color.snapchat_yellow,
            onButtonClick = onSnapchatClick
        )
        // The passkey button is wired to onOptionClick, since this function has no separate
        // passkey callback parameter.
        showPasskeyButton(onClick = onOptionClick)
    }
}
