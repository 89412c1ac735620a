package gartevo.sketchar.collab.main.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier

import gartevo.sketchar.collab.main.CollabEvent
import gartevo.sketchar.profile.portfolio.ui.PublicEntryItem
import gartevo.sketchar.profile.ui.grids.ProfileGrid
import gartevo.sketchar.shared.datalist.DataListItem

@Composable
fun BoxScope.EntriesGrid(
    scrollState: LazyGridState,
    publicEntries: SnapshotStateList<DataListItem.PublicEntry>,
    isLoading: State<Boolean>,
    onUiEvent: (CollabEvent) -> Unit,
    columns: Int = 2
) {
    // Refresh and load-more only forward events, and loading state comes from isLoading.
    ProfileGrid(
        scrollState = scrollState,
        entries = publicEntries,
        isLoading = isLoading,
        columns = columns,
        onRefresh = { onUiEvent(CollabEvent.onEntriesRefresh) },
        onLoadMore = { onUiEvent(CollabEvent.onLoadMoreClick) },
        emptyContent = {},
        entry = { entry ->
            if (entry is DataListItem.PublicEntry) {
                PublicEntryItem(
                    modifier = Modifier.animateItem(),
                    entry = entry,
                    onClick = { onUiEvent(CollabEvent.OnEntryClick(it)) },
                    onClickDelete = { onUiEvent(CollabEvent.OnDeleteEntryClick(it)) },
                    onClickLike = { id, value ->
                        onUiEvent(
                            CollabEvent.OnLikeEntryClick(id, value)
                        )
                    }
                )
            }
        }
    )
}

@Composable
fun BoxScope.SelectableEntriesGrid(
    scrollState: LazyGridState,
    publicEntries: SnapshotStateList<DataListItem.PublicEntry>,
    isLoading: State<Boolean>,
    onUiEvent: (CollabEvent) -> Unit,
    selectedList: SnapshotStateList<Long>
) {
    // Fixed at three columns, unlike EntriesGrid's default of two. An empty list shows no
    // placeholder.
    ProfileGrid(
        columns = 3,
        scrollState = scrollState,
        entries = publicEntries,
        isLoading = isLoading,
        onRefresh = { onUiEvent(CollabEvent.onEntriesRefresh) },
        onLoadMore = { onUiEvent(CollabEvent.onLoadMoreClick) },
        emptyContent = {},
        entry = { entry ->
            if (entry is DataListItem.PublicEntry) {
                // Each item is rebuilt as a SelectablePublicEntry whose isSelected is read from
                // selectedList during composition, so adding or removing an id recomposes that
                // item. Only the select click is wired here, so this grid raises no delete or like
                // events.
                PublicEntryItem(
                    modifier = Modifier.animateItem(),
                    entry = DataListItem.SelectablePublicEntry(
                        id = entry.id,
                        imageUl = entry.imageUl,
                        position = entry.position,
                        isSelected = selectedList.contains(entry.id)
                    ),
                    onClick = { onUiEvent(CollabEvent.OnSelectEntryClick(it)) }
                )
            }
        }
    )
}
