/*
 * Exposes one shared composable lambda that renders the contest_entry_copy_link_title string
 * resource in the textP6medium style.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.ui.textP6medium

class CopyLinkTitleLambda {
    companion object {
        /**
         * Takes no receiver, so it fits any plain composable slot; the text follows the current
         * configuration's resources.
         */
        val instance: @Composable () -> Unit = {
            Text(
                style = textP6medium,
                text = stringResource(id = R.string.contest_entry_copy_link_title)
            )
        }
    }
}
