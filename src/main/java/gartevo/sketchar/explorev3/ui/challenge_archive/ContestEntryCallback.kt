package gartevo.sketchar.explorev3.ui.challenge_archive

import androidx.compose.ui.graphics.Color
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.explorev3.ExploreEvent
import gartevo.sketchar.onecontest.OneContestState

internal class ContestEntryCallback(
    private val onUiEvent: (ExploreEvent) -> Unit,
    private val entry: FeedItem
) : (Long) -> Unit {
    /**
     * p1 is ignored, and entry must be a FeedItem.Contest or the cast throws ClassCastException.
     */
    override fun invoke(p1: Long) {
        val contest = entry as FeedItem.Contest
        // Only the feed item's own fields are copied; the author and creation fields get
        // placeholders, a null endDate becomes 0, and a null color becomes Color(0), which is
        // fully transparent.
        onUiEvent(
            ExploreEvent.ContestSelected(
                OneContestState(
                    id = contest.id,
                    type = contest.type,
                    forPro = if (contest.isForPro) 1 else 0,
                    iVoted = false,
                    name = contest.name,
                    authorId = "",
                    authorAvatarId = -1L,
                    authorName = "",
                    authorUrl = contest.imageUrl,
                    authorImageUrl = contest.imageUrl,
                    contestName = "",
                    created = 0,
                    closed = contest.endDate ?: 0,
                    closedReal = false,
                    place = 0,
                    color = Color(contest.color ?: 0x0),
                    isLoading = false
                )
            )
        )
    }

}
