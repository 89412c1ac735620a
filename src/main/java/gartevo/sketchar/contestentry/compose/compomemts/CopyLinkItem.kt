/*
 * Shows the copy-link menu label as a single Text, with the string resolved from resources during
 * composition and the themed P6 medium style.
 */
package gartevo.sketchar.contestentry.compose.compomemts

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.shared.ui.getTextP6mediumThemed

internal object CopyLinkItem {

    @Composable
    operator fun invoke() {
        // Only the color is replaced in the copied style, so the theme's font settings still
        // apply.
        Text(
            text = stringResource(R.string.contest_entry_copy_link_title),
            style = getTextP6mediumThemed().copy(
                color = NavContentColors.white
            )
        )
    }
}
