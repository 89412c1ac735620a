/*
 * Displays the download menu label as one Text, resolving the string resource while composing and
 * using the themed P6 medium text style.
 */
package gartevo.sketchar.contestentry.compose.compomemts

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.shared.ui.getTextP6mediumThemed

internal object DownloadItem {
    @Composable
    operator fun invoke() {
        // Copying the themed style and overriding only the color to white keeps the other style
        // settings.
        Text(
            text = stringResource(R.string.contest_entry_download),
            style = getTextP6mediumThemed().copy(
                color = NavContentColors.white
            )
        )
    }
}
