/*
 * Shows the misleading-content report reason from string resources in the shared
 * TextP6mediumThemed text style.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.TextP6mediumThemed

internal object ReportReasonMisleadingTitle {
    /**
     * The invoke operator lets callers write ReportReasonMisleadingTitle() as if it were a
     * composable function.
     */
    @Composable
    operator fun invoke() {
        Text(
            text = stringResource(R.string.report_reason_misleading_title),
            style = TextP6mediumThemed,
        )
    }
}
