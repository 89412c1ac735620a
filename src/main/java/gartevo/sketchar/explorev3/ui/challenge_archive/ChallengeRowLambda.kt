/*
 * Fills a lazy row with at most ten contest cards taken from the front of a shared snapshot list.
 * A tap on a card becomes a ContestSelected event. The class is itself a function of
 * LazyListScope, so an instance can stand in for row content.
 */
package gartevo.sketchar.explorev3.ui.challenge_archive

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Modifier

import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.explorev3.ExploreEvent
import gartevo.sketchar.onecontest.OneContestState

class ChallengeRowLambda(
    private val challengeArchiveList: SnapshotStateList<FeedItem.Contest>,
    private val onUiEvent: (ExploreEvent) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        // The count is capped at ten, so a list of 25 contests shows the first 10 and a list of 3
        // shows all 3. Contest ids serve as keys, which lets animateItem follow cards when the
        // list changes.
        lazyRow.items(
            minOf(10, challengeArchiveList.size),
            key = { index -> challengeArchiveList[index].id },
        ) { index ->
            val item = challengeArchiveList[index]
            // The selection state is built only from card fields. isForPro maps to 1 or 0, a
            // missing end date becomes 0 and a missing colour becomes Color(0).
            ContestCard(
                contest = item,
                onClick = {
                    onUiEvent(
                        ExploreEvent.ContestSelected(
                            OneContestState(
                                item.id,
                                item.type,
                                if (item.isForPro) 1 else 0,
                                false,
                                item.name,
                                "",
                                -1,
                                "",
                                item.imageUrl,
                                item.imageUrl,
                                "",
                                0,
                                item.endDate ?: 0,
                                false,
                                0,
                                Color(item.color ?: 0),
                                false
                            )
                        )
                    )
                },
                modifier = Modifier.animateItem()
            )
        }
    }
}
