/*
 * Renders one row of active contests as a single staggered-grid item: the index picks a row from
 * items, and ContestRow draws it with the shared transition scope, column count and clickedId
 * state. The isActive predicate and the click handler are remembered, so they keep the same
 * instances across recompositions until activeList or onEvent changes.
 */
package gartevo.sketchar.collab.ui.challenges

import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.collab.CollabEvent

/**
 * Row composable for active contests, one grid item per row.
 */
class ActiveChallengeGridItem(
    private val items: List<List<FeedItem.Contest>>,
    private val scope: SharedTransitionScope,
    private val columns: Int,
    private val activeList: SnapshotStateList<Int>,
    private val clickedId: MutableState<Int>,
    private val onEvent: (CollabEvent) -> Unit,
) : @Composable (LazyStaggeredGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(item: LazyStaggeredGridItemScope, index: Int) {
        // Each entry of items is one grid item, so an index at or past items.size throws here.
        val row = items[index]
        ContestRow(
            scope = scope,
            row = row,
            columns = columns,
            isActive = remember(activeList) {
                IsFirstActiveEntry(activeList)
            },
            clickedId = clickedId,
            onClick = remember(onEvent) {
                EntryClickHandler(onEvent)
            },
        )
    }
}
