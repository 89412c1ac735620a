/*
 * Supplies a reusable composable that shows the offensive report-reason title in textP6medium,
 * with the resource and style written as full names.
 */
package gartevo.sketchar.contests.compose.contestentry.compomemts

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal object OffensiveReasonLambda {
    /**
     * Set up on first access to the object and reused after that.
     */
    val instance = @Composable {
        androidx.compose.material3.Text(
            text = stringResource(id = gartevo.sketchar.R.string.report_reason_offensive_title),
            style = gartevo.sketchar.ui.textP6medium
        )
    }
}
