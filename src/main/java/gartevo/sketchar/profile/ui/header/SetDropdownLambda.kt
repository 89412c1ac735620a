/*
 * Exposes one shared composable lambda that renders the upload_dropdown_set string resource in the
 * textP6medium style.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.ui.textP6medium

class SetDropdownLambda {
    companion object {
        /**
         * Stored as a value, so it can be handed directly to a no-argument composable slot.
         */
        val instance: @Composable () -> Unit = {
            Text(
                style = textP6medium,
                text = stringResource(R.string.upload_dropdown_set)
            )
        }
    }
}
