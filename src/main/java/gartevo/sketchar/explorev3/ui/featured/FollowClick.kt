/*
 * Click handler that sends a FollowSynced event with the author's user name and the follow flag
 * exactly as it was given, without inverting it.
 */
package gartevo.sketchar.explorev3.ui.featured

import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.explorev3.ExploreEvent

internal class FollowClick(
    private val onUiEvent: (ExploreEvent) -> Unit,
    private val artist: FeedItem.PublicEntry,
    private val followState: Boolean
) : () -> Unit {
    override fun invoke() {
        onUiEvent(ExploreEvent.FollowSynced(artist.authorUserName, followState))
    }
}
