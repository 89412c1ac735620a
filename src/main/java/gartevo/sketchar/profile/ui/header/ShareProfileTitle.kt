/*
 * Shows the share-profile title from string resources in the shared TextP6mediumThemed text style.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.TextP6mediumThemed

internal object ShareProfileTitle {
    @Composable
    operator fun invoke() {
        // Reads the same string resource as ShareProfileTitleSecond, so both show identical text.
        Text(
            text = stringResource(R.string.profile_share_profile_title),
            style = TextP6mediumThemed,
        )
    }
}
