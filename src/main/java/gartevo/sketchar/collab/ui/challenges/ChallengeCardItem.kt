/*
 * Draws one archived contest as a grid item: here the index picks a contest from a flat list, not
 * a row, and ContestCard shows it with contestActive set to false. Taps go to an
 * ArchiveEntryTapHandler built from onEvent and that contest, and clickedId is the state shared
 * with the other cards.
 */
package gartevo.sketchar.collab.ui.challenges

import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.contestlist.ContestCard

/**
 * Individual contest card for the archived section.
 */
class ChallengeCardItem(
    private val items: List<FeedItem.Contest>,
    private val scope: SharedTransitionScope,
    private val clickedId: MutableState<Int>,
    private val onEvent: (CollabEvent) -> Unit,
) : @Composable (LazyStaggeredGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(item: LazyStaggeredGridItemScope, index: Int) {
        val contest = items[index]
        // The tap handler is built anew on each composition, not remembered as in the row items.
        ContestCard(
            scope = scope,
            onClick = ArchiveEntryTapHandler(onEvent, contest),
            item = contest,
            contestActive = false,
            clickedId = clickedId,
        )
    }
}
