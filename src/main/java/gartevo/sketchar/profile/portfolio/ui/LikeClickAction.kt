/*
 * Toggles an entry's like state, which is stored as the drawable currently shown, then reports the
 * entry id and the new liked flag.
 */
package gartevo.sketchar.profile.portfolio.ui

import androidx.compose.runtime.MutableState
import gartevo.sketchar.R
import gartevo.sketchar.base.FeedItem.PublicEntry
import gartevo.sketchar.base.TimberLogger

internal class LikeClickAction(
    private val onLikeClick: (Long, Boolean) -> Unit,
    private val data: PublicEntry?,
    private val likeDrawableId: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        // Any drawable other than the selected one counts as unliked and flips to selected.
        if (likeDrawableId.value == R.drawable.like_icon_selected_bg)
            likeDrawableId.value = R.drawable.like_icon_normal_bg
        else
            likeDrawableId.value = R.drawable.like_icon_selected_bg
        // The flag is read after the toggle, so the listener gets the new state; null data throws
        // here.
        onLikeClick.invoke(data!!.id.toLong(), likeDrawableId.value == R.drawable.like_icon_selected_bg)

        TimberLogger.logDebug("isliked", data.id.toString() + " send:"+(likeDrawableId.value == R.drawable.like_icon_selected_bg))
    }
}
