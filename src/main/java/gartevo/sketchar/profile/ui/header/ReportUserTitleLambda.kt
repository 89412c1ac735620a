/*
 * Exposes one shared composable lambda that renders the report_user_title string resource in the
 * textP6medium style.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.ui.textP6medium

class ReportUserTitleLambda {
    companion object {
        /**
         * One instance shared by every caller; it must be invoked from a composable context.
         */
        val instance: @Composable () -> Unit = {
            Text(
                style = textP6medium,
                text = stringResource(id = R.string.report_user_title)
            )
        }
    }
}
