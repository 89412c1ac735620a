/*
 * Builds a composable lambda that calls EntriesGrid on the given q receiver, passing the scroll
 * state, entry list, loading flag and event sink unchanged.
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
 * isLoading and publicEntries are captured as holders and not read here, so building the lambda
 * subscribes to neither.
 */
@Composable
internal fun EntriesGridContent(
    entriesGridScope: q,
    scrollState: LazyGridState,
    publicEntries: SnapshotStateList<FeedItem.PublicEntry>,
    isLoading: State<Boolean>,
    onUiEvent: (CollabAction) -> Unit,
): @Composable () -> Unit = {
    entriesGridScope.EntriesGrid(
        scrollState = scrollState,
        publicEntries = publicEntries,
        isLoading = isLoading,
        onUiEvent = onUiEvent,
    )
}
