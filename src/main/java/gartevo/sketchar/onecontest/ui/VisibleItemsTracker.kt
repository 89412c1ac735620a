package gartevo.sketchar.onecontest.ui

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.onecontest.OneContestEvent

// Reports the ids of the entries at the grid's visible indices whenever they change.
internal suspend fun VisibleItemsTracker(
    scrollState: LazyGridState,
    onEvent: (OneContestEvent) -> Unit,
    list: SnapshotStateList<FeedItem.PublicEntry>
) {
    // snapshotFlow skips an index list equal to the previous one. This call never returns until
    // the caller's coroutine is cancelled.
    snapshotFlow(VisibleItemIndicesGetter(scrollState))
        .collect(VisibleItemIdCollector(onEvent, list))
}
