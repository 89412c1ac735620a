/*
 * Renders one row of archived contests as a single grid item: the index picks a row, and
 * ContestRow draws it with FalsePredicate as isActive, so no contest in it is marked active. Taps
 * go through a ChallengeClickHandler remembered on onEvent, which opens the tapped contest as a
 * room.
 */
package gartevo.sketchar.collab.ui.challenges

import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.collab.CollabEvent

/**
 * Row composable for archived contests, one grid item per row.
 */
class CollabGridRowItem(
    private val items: List<List<FeedItem.Contest>>,
    private val scope: SharedTransitionScope,
    private val columns: Int,
    private val clickedId: MutableState<Int>,
    private val onEvent: (CollabEvent) -> Unit,
) : @Composable (LazyStaggeredGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(item: LazyStaggeredGridItemScope, index: Int) {
        val row = items[index]
        ContestRow(
            scope = scope,
            row = row,
            columns = columns,
            isActive = FalsePredicate,
            clickedId = clickedId,
            onClick = remember(onEvent) { ChallengeClickHandler(onEvent) },
        )
    }
}
