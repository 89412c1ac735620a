/*
 * Exposes one shared composable lambda that renders the settings_title string resource in the
 * textP6medium style.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.ui.textP6medium

class SettingsTitleLambda {
    companion object {
        /**
         * Built once and reused; the text follows the resources of the current composition.
         */
        val instance: @Composable () -> Unit = {
            Text(
                style = textP6medium,
                text = stringResource(id = R.string.settings_title)
            )
        }
    }
}
