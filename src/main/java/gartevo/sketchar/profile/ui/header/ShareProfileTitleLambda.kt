/*
 * Exposes one shared composable lambda that renders the profile_share_profile_title string
 * resource in the textP6medium style.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.ui.textP6medium

class ShareProfileTitleLambda {
    companion object {
        /**
         * Created once in the companion; the string is resolved each time it composes.
         */
        val instance: @Composable () -> Unit = {
            Text(
                style = textP6medium,
                text = stringResource(id = R.string.profile_share_profile_title)
            )
        }
    }
}
