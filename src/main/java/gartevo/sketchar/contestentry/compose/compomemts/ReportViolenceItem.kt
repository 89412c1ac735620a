/*
 * Shows the violence report reason as a single Text, with the string resolved from resources
 * during composition and the themed P6 medium style.
 */
package gartevo.sketchar.contestentry.compose.compomemts

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.shared.ui.getTextP6mediumThemed

internal object ReportViolenceItem {
    @Composable
    operator fun invoke() {
        // The copied style keeps the theme's font settings and changes only the color to white.
        Text(
            text = stringResource(R.string.report_reason_violence_title),
            style = getTextP6mediumThemed().copy(
                color = NavContentColors.white
            )
        )
    }
}
