/*
 * Exposes one shared composable lambda that renders the report_reason_offensive_title string
 * resource in the textP6medium style.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.ui.textP6medium

class OffensiveReasonLambda {
    companion object {
        /**
         * Has no receiver or parameters, so it fits any plain composable slot; the text is
         * resolved at composition.
         */
        val instance: @Composable () -> Unit = {
            Text(
                style = textP6medium,
                text = stringResource(id = R.string.report_reason_offensive_title)
            )
        }
    }
}
