/*
 * Click handler that flips a shared like icon between selected and normal, then sends the
 * resulting like state for the artist and logs it.
 */
package gartevo.sketchar.explorev3.ui.featured

import androidx.compose.runtime.MutableState
import gartevo.sketchar.R
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.explorev3.ExploreEvent

internal class LikeClick(
    private val onUiEvent: (ExploreEvent) -> Unit,
    private val artist: FeedItem.PublicEntry,
    private val likeDrawableId: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        // Any drawable other than the selected one counts as not liked, so a tap from any such
        // state selects it.
        likeDrawableId.value =
            if (likeDrawableId.value != R.drawable.like_icon_selected_bg) R.drawable.like_icon_selected_bg
            else R.drawable.like_icon_normal_bg
        // The flag is read after the flip, so it carries the new state: a normal icon before the
        // tap sends true.
        onUiEvent(
            ExploreEvent.LikeToggled(
                artist.id,
                likeDrawableId.value == R.drawable.like_icon_selected_bg
            )
        )
        TimberLogger.logDebug(
            "isliked",
            "${artist.id} send:${likeDrawableId.value == R.drawable.like_icon_selected_bg}"
        )
    }
}
