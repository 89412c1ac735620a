/*
 * Shows the misleading-content report reason as a single Text, with the string resolved from
 * resources while composing and the themed P6 medium style.
 */
package gartevo.sketchar.contestentry.compose.compomemts

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.shared.ui.getTextP6mediumThemed

internal object ReportMisleadingItem {

    @Composable
    operator fun invoke() {
        // The themed style is copied with only its color replaced, keeping the theme's font
        // settings.
        Text(
            text = stringResource(R.string.report_reason_misleading_title),
            style = getTextP6mediumThemed().copy(
                color = NavContentColors.white
            )
        )
    }
}
