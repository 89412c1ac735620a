/*
 * Displays the offensive-content report reason as one Text, resolving the string resource during
 * composition and using the themed P6 medium text style.
 */
package gartevo.sketchar.contestentry.compose.compomemts

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.shared.ui.getTextP6mediumThemed

internal object ReportOffensiveItem {
    @Composable
    operator fun invoke() {
        // Copying the style and overriding only the color to white keeps the rest of the theme.
        Text(
            text = stringResource(R.string.report_reason_offensive_title),
            style = getTextP6mediumThemed().copy(
                color = NavContentColors.white
            )
        )
    }
}
