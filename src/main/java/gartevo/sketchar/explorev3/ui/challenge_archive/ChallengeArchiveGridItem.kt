/*
 * Renders one archive grid cell. A contest entry becomes a challenge card that sends a selection
 * event when tapped, and any other entry becomes an empty box. The card is drawn inside the given
 * shared transition scope.
 */
package gartevo.sketchar.explorev3.ui.challenge_archive

import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.contestlist.ChallengeItem
import gartevo.sketchar.explorev3.ExploreEvent

@Composable
internal fun LazyStaggeredGridItemScope.ChallengeArchiveGridItem(
    scope: SharedTransitionScope,
    onUiEvent: (ExploreEvent) -> Unit,
    entry: FeedItem
) {
    // Entries that are not contests take an empty cell
    val contest = entry as? FeedItem.Contest ?: return Box(Modifier) {}
    // Unlike the timer below, this is not remembered, so a new callback object is built on each
    // recomposition.
    val selectContest = ContestEntryCallback(onUiEvent, entry)
    // Held across recompositions of this cell and seeded with -1 before being handed to the card.
    val timer = remember { mutableLongStateOf(-1) }
    with(scope) { ChallengeItem(selectContest, contest, false, timer) }
}
