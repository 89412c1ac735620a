/*
 * Exposes one shared composable lambda that renders the auth_logout string resource in the
 * textP6medium style.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.ui.textP6medium

class LogoutTitleLambda {
    companion object {
        /**
         * One lambda instance shared by all callers; it can only run inside a composition.
         */
        val instance: @Composable () -> Unit = {
            Text(
                style = textP6medium,
                text = stringResource(id = R.string.auth_logout)
            )
        }
    }
}
