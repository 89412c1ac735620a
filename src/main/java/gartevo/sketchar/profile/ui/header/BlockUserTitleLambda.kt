/*
 * Exposes one shared composable lambda that renders the block_user_title string resource in the
 * textP6medium style.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.ui.textP6medium

class BlockUserTitleLambda {
    companion object {
        /**
         * Stored as a value, so it can be passed directly wherever a no-argument composable slot
         * is expected.
         */
        val instance: @Composable () -> Unit = {
            Text(
                style = textP6medium,
                text = stringResource(id = R.string.block_user_title)
            )
        }
    }
}
