/*
 * Lays out a 36dp bar with a like icon and its counter, followed by a share icon. Both controls
 * report taps only through onEvent. The like group sends ShowContent, and the share icon sends
 * ShowError carrying state.link. All displayed values are read from the passed state, so the bar
 * redraws whenever the caller supplies a new state.
 */
package gartevo.sketchar.onecontest.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.onecategory.CountFormatter.formatCount
import gartevo.sketchar.onecontest.OneContestEvent
import gartevo.sketchar.onecontest.OneContestState
import gartevo.sketchar.shared.ui.bodyTextStyle
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
fun LikeShareBar(
    onEvent: (OneContestEvent) -> Unit,
    state: OneContestState
) {
    // The fixed height lets the inner fillMaxHeight stretch the like group's tap area to the full
    // 36dp.
    Row(
        modifier = Modifier.height(36.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Like icon with the likes counter
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .padding(horizontal = 6.dp)
                .throttledClickable(onClick = {
                    onEvent(OneContestEvent.ShowContent)
                }),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The selected or normal drawable is picked from state.is_liked on each recomposition.
            ResourceImage(
                if (state.is_liked) R.drawable.like_icon_selected_black
                else R.drawable.like_icon_normal_black
            )
            // The raw likesCount goes through formatCount before display.
            val formattedCount = formatCount(state.likesCount)
            Spacer(modifier = Modifier.size(6.dp))
            Text(
                formattedCount,
                modifier = Modifier.padding(top = 4.dp),
                textAlign = androidx.compose.ui.text.style.TextAlign.Center,
                style = bodyTextStyle().copy(
                    color = NavContentColors.black
                )
            )
        }
        Spacer(modifier = Modifier.size(12.dp))
        ResourceImage(
            R.drawable.share_icon,
            Modifier.throttledClickable(
                onClick = {
                    onEvent(OneContestEvent.ShowError(state.link))
                })
        )
        // A trailing 12dp gap keeps the share icon off the row's end edge.
        Spacer(modifier = Modifier.size(12.dp))
    }
}
