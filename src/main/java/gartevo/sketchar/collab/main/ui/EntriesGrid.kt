/*
 * Renders a collab feed's public entries in a ProfileGrid, either as a browsable grid or as a grid
 * for picking entries. Each grid converts the FeedItem entries it is given into ProfileItem
 * entries and sends refresh, load-more and item taps to one onUiEvent callback as CollabEvent
 * values. Neither composable keeps state of its own: the entry list, loading flag and selected ids
 * all come from the caller.
 */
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
import androidx.compose.runtime.mutableStateListOf
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.profile.portfolio.ui.SelectableEntryItem
import gartevo.sketchar.profile.ui.ProfileItem

/** The grid draws ProfileItem entries; the FeedItem entries the sources hold carry the same fields. */
private fun FeedItem.PublicEntry.toProfileEntry() = ProfileItem.PublicEntry(
    id, imageUl, isVideo, isWinner, isNft, isAchievement, isLiked, isCurrentUsers, likesCount,
    viewsCount, authorUserName, position
)

/**
 * Shows entries with PublicEntryItem in two columns unless the caller passes another count. Taps,
 * delete requests and like toggles become events, so the caller decides how the entry list
 * changes.
 */
@Composable
fun BoxScope.EntriesGrid(
    scrollState: LazyGridState,
    publicEntries: SnapshotStateList<FeedItem.PublicEntry>,
    isLoading: State<Boolean>,
    onUiEvent: (CollabEvent) -> Unit,
    columns: Int = 2
) {
    // The converted list is rebuilt whenever this composable recomposes, and reading publicEntries
    // during that mapping makes changes to it trigger the rebuild. Because emptyContent draws
    // nothing, an empty list leaves the grid blank.
    ProfileGrid(
        scrollState = scrollState,
        list = publicEntries.mapTo(mutableStateListOf()) { it.toProfileEntry() },
        isLoading = isLoading,
        columns = columns,
        onRefresh = { onUiEvent(CollabEvent.onEntriesRefresh) },
        onLoadMore = { onUiEvent(CollabEvent.onLoadMoreClick) },
        emptyContent = {},
        Item = { entry ->
            if (entry is ProfileItem.PublicEntry) {
                // The like callback passes the entry id and the flag it receives on to
                // OnLikeEntryClick unchanged.
                PublicEntryItem(
                    data = entry,
                    modifier = Modifier.animateItem(),
                    onEntryClickListener = { onUiEvent(CollabEvent.OnEntryClick(it)) },
                    onEntryDeleteListener = { onUiEvent(CollabEvent.OnDeleteEntryClick(it)) },
                    onLikeClick = { id, value ->
                        onUiEvent(
                            CollabEvent.OnLikeEntryClick(id, value)
                        )
                    }
                )
            }
        }
    )
}

/**
 * This composable only reads selectedList and never changes it. A tap just sends
 * OnSelectEntryClick with the entry id, so the caller must add or remove that id for the item's
 * selected state to change.
 */
@Composable
fun BoxScope.SelectableEntriesGrid(
    scrollState: LazyGridState,
    publicEntries: SnapshotStateList<FeedItem.PublicEntry>,
    isLoading: State<Boolean>,
    onUiEvent: (CollabEvent) -> Unit,
    selectedList: SnapshotStateList<Long>
) {
    // The grid always has three columns here, because this composable does not take a columns
    // parameter.
    ProfileGrid(
        columns = 3,
        scrollState = scrollState,
        list = publicEntries.mapTo(mutableStateListOf()) { it.toProfileEntry() },
        isLoading = isLoading,
        onRefresh = { onUiEvent(CollabEvent.onEntriesRefresh) },
        onLoadMore = { onUiEvent(CollabEvent.onLoadMoreClick) },
        emptyContent = {},
        Item = { entry ->
            if (entry is ProfileItem.PublicEntry) {
                // Each item is rebuilt as a SelectionItem whose selected flag is read from
                // selectedList during composition, so adding or removing an id recomposes that
                // item. Only the select click is wired here, so this grid raises no delete or like
                // events.
                SelectableEntryItem(
                    data = FeedItem.SelectionItem(
                        id = entry.id,
                        imageUl = entry.imageUl,
                        position = entry.position,
                        selected = selectedList.contains(entry.id)
                    ),
                    modifier = Modifier.animateItem(),
                    onEntryClickListener = { onUiEvent(CollabEvent.OnSelectEntryClick(it.id)) }
                )
            }
        }
    )
}
