/*
 * Builds the cell content for the one-column challenge list. Each index looks up its contest in
 * items and draws a ContestCard, whose tap goes through ActiveEntryTapHandler with onEvent and the
 * contest. The index must be within items.
 */
package gartevo.sketchar.collab.ui.challenges

import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.contestlist.ContestCard

inline fun ChallengeItemContent(
    items: List<FeedItem.Contest>,
    scope: SharedTransitionScope,
    activeList: SnapshotStateList<FeedItem.Contest>,
    clickedId: MutableState<Long>,
    noinline onEvent: (CollabEvent) -> Unit
): @Composable LazyStaggeredGridItemScope.(Int) -> Unit = { index ->
    val contest = items[index]
    // The first entry of the active list is shown as the featured one.
    ContestCard(
        scope = scope,
        onClick = ActiveEntryTapHandler(onEvent, contest),
        entry = contest,
        isFeatured = activeList.indexOf(contest) == 0,
        clickedId = clickedId,
    )
}
