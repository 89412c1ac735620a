/*
 * Builds a composable lambda that calls SelectableEntriesGrid on the given q receiver, forwarding
 * the scroll state, entries, loading flag, event sink and selected-id list unchanged.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.foundation.layout.q
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.onecollab.CollabAction

/**
 * selectedList is passed as the same SnapshotStateList instance, so ids added or removed elsewhere
 * are seen through it without rebuilding this lambda.
 */
@Composable
internal fun SelectableEntriesGridContent(
    selectableGridScope: q,
    scrollState: LazyGridState,
    publicEntries: SnapshotStateList<FeedItem.PublicEntry>,
    isLoading: State<Boolean>,
    onUiEvent: (CollabAction) -> Unit,
    selectedList: SnapshotStateList<Long>,
): @Composable () -> Unit = {
    selectableGridScope.SelectableEntriesGrid(
        scrollState = scrollState,
        publicEntries = publicEntries,
        isLoading = isLoading,
        onUiEvent = onUiEvent,
        selectedList = selectedList,
    )
}
