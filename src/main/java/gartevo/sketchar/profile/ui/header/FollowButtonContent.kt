/*
 * Shows the follow button's label as unfollow text when followed is true and follow text
 * otherwise, in the white medium text style. Being a RowScope extension, it can only be called
 * inside a Row's content.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.textP4mediumWhite

@Composable
internal fun RowScope.FollowButtonContent(followed: Boolean) {
    Text(
        text = stringResource(
            id = if(followed){
                R.string.profile_unfollow
            } else {
                R.string.profile_follow
            }
        ),
        style = textP4mediumWhite
    )
}
