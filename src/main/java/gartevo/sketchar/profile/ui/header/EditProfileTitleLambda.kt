/*
 * Exposes one shared composable lambda that renders the profile_edit_profile_title string resource
 * in the textP6medium style.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.ui.textP6medium

class EditProfileTitleLambda {
    companion object {
        /**
         * Created once in the companion and reused; stringResource resolves the text during
         * composition, not at creation.
         */
        val instance: @Composable () -> Unit = {
            Text(
                style = textP6medium,
                text = stringResource(id = R.string.profile_edit_profile_title)
            )
        }
    }
}
