package gartevo.sketchar.profile.ui.grids

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.base.FeedItem

internal suspend fun ProfileGridScrollEffect(
    list: SnapshotStateList<FeedItem>,
    scrollState: LazyGridState
) {
    // An empty list never scrolls; otherwise the grid jumps back to index 0 once the first visible
    // index reaches list.size.
    val needToScroll = list.isNotEmpty() && scrollState.firstVisibleItemIndex >= list.size
    if (needToScroll) scrollState.scrollToItem(0)
}
