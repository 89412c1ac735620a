/*
 * Renders the report-entry menu label as one Text, reading its string resource during composition
 * and applying the themed P6 medium style.
 */
package gartevo.sketchar.contestentry.compose.compomemts

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.shared.ui.getTextP6mediumThemed

internal object ReportEntryItem {
    @Composable
    operator fun invoke() {
        // Only the color changes in the copied style, to white, so the other theme settings still
        // apply.
        Text(
            text = stringResource(R.string.report_entry_title),
            style = getTextP6mediumThemed().copy(
                color = NavContentColors.white
            )
        )
    }
}
