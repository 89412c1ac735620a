/*
 * Turns a contest card tap into a ContestSelected event carrying the entry converted to a room.
 * The Long argument is ignored.
 */
package gartevo.sketchar.explorev3.ui.challenge_archive

import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.collab.toOneContestRoom
import gartevo.sketchar.explorev3.ExploreEvent

internal class ContestEntryCallback(
    private val onUiEvent: (ExploreEvent) -> Unit,
    private val entry: FeedItem
) : (Long) -> Unit {
    override fun invoke(p1: Long) {
        // The cast assumes a contest entry; any other FeedItem would throw ClassCastException
        // here.
        val contest = entry as FeedItem.Contest
        onUiEvent(ExploreEvent.ContestSelected(contest.toOneContestRoom()))
    }

}
