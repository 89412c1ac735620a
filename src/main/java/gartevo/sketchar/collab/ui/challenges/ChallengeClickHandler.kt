/*
 * Turns a tapped contest into an OnOpenContestClicked event, converting it with toOneContestRoom
 * first, and passes it to onEvent.
 */
package gartevo.sketchar.collab.ui.challenges

import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.collab.toOneContestRoom

internal class ChallengeClickHandler(
    private val onEvent: (CollabEvent) -> Unit,
) : (FeedItem.Contest) -> Unit {
    override fun invoke(contest: FeedItem.Contest) {
        onEvent(CollabEvent.OnOpenContestClicked(contest.toOneContestRoom()))
    }
}
