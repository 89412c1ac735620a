/*
 * Holds one composable RowScope lambda that shows the sign-in button title in upper case. The text
 * comes from a string resource, so it follows the app's localisation.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import java.util.Locale
import gartevo.sketchar.R

@Suppress("SpellCheckingInspection")
object SignInButtonSingletons {
    /**
     * Locale.ROOT keeps the upper-casing the same on every device locale.
     */
    val lambda1: @Composable RowScope.() -> Unit = {
        val text = stringResource(R.string.profile_signin_button_title).uppercase(Locale.ROOT)
        Text(text = text)
    }
}
