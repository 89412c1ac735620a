/*
 * Supplies a reusable composable that shows the misleading report-reason title from string
 * resources in the textP6medium style.
 */
package gartevo.sketchar.contests.compose.contestentry.compomemts

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import gartevo.sketchar.R
import gartevo.sketchar.ui.textP6medium

internal object MisleadingReasonLambda {
    /**
     * Held as an object property, so the same lambda reference is passed wherever this reason
     * label is used.
     */
    val instance = @Composable {
        androidx.compose.material3.Text(
            text = stringResource(id = R.string.report_reason_misleading_title),
            style = textP6medium
        )
    }
}
