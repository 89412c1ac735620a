/*
 * Exposes one shared composable lambda, for row-based slots, that renders the
 * profile_signin_button_title string resource in upper case.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import java.util.Locale

class SignInButtonTextLambda {
    companion object {
        /**
         * No style is passed, so Text uses the enclosing component's text style. Locale.ROOT keeps
         * the upper-casing the same on every device locale.
         */
        val instance: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(R.string.profile_signin_button_title).uppercase(
                    Locale.ROOT
                ),
            )
        }
    }
}
