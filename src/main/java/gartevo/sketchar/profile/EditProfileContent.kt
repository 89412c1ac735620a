/*
 * Shows the edit-profile screen inside a box clipped to the window corner radius. It passes the
 * screen a navigation handler that finishes the activity and a setter that switches the window
 * between opaque and translucent.
 */
package gartevo.sketchar.profile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.EditProfileScreen

@Composable
fun EditProfileContent(activity: EditProfileActivity) {
    Box(
        Modifier
            .clip(RoundedCornerShape(dimensionResource(R.dimen.window_roundness)))
    ) {
        EditProfileScreen(
            remember(activity) { CloseOnNavigateLambda(activity)::invoke },
            remember(activity) { WindowFormatSetter(activity) }
        )
    }
}
