/*
 * Shows the block-user title from string resources in the shared TextP6mediumThemed text style.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.TextP6mediumThemed

internal object BlockUserTitle {
    /**
     * The invoke operator lets callers write BlockUserTitle() as if it were a composable function.
     */
    @Composable
    operator fun invoke() {
        Text(
            text = stringResource(R.string.block_user_title),
            style = TextP6mediumThemed,
        )
    }
}
