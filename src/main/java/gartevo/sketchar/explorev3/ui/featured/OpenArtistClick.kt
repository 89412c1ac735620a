/*
 * Click handler that opens an artist's entry by sending a ChallengeGroup event with the entry's
 * id.
 */
package gartevo.sketchar.explorev3.ui.featured

import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.explorev3.ExploreEvent

internal class OpenArtistClick(
    private val onUiEvent: (ExploreEvent) -> Unit,
    private val artist: FeedItem.PublicEntry
) : () -> Unit {
    override fun invoke() {
        onUiEvent(ExploreEvent.ChallengeGroup(artist.id))
    }
}
