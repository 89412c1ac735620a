/*
 * Supplies a reusable composable that shows the report-entry title from string resources in
 * textP6medium.
 */
package gartevo.sketchar.contests.compose.contestentry.compomemts

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import gartevo.sketchar.R
import gartevo.sketchar.ui.textP6medium

internal object ReportEntryLambda {
    /**
     * The object keeps one lambda instance, so references to it stay equal across uses.
     */
    val instance = @Composable {
        androidx.compose.material3.Text(
            text = stringResource(id = R.string.report_entry_title),
            style = textP6medium
        )
    }
}
