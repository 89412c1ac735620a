/*
 * Renders the block-entry menu label as one Text, reading its string resource during composition
 * and styling it with the themed P6 medium text style.
 */
package gartevo.sketchar.contestentry.compose.compomemts

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.shared.ui.getTextP6mediumThemed

internal object BlockEntryItem {
    @Composable
    operator fun invoke() {
        // The copy keeps the themed font settings and overrides only the color with white.
        Text(
            text = stringResource(R.string.block_entry_title),
            style = getTextP6mediumThemed().copy(
                color = NavContentColors.white
            )
        )
    }
}
