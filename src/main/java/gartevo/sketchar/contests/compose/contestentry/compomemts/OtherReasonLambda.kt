/*
 * Supplies a reusable composable that shows the other report-reason title string in the
 * textP6medium style.
 */
package gartevo.sketchar.contests.compose.contestentry.compomemts

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal object OtherReasonLambda {
    /**
     * Takes no arguments, so the shown text comes only from the string resource lookup.
     */
    val instance = @Composable {
        androidx.compose.material3.Text(
            text = stringResource(id = gartevo.sketchar.R.string.report_reason_other_title),
            style = gartevo.sketchar.ui.textP6medium
        )
    }
}
