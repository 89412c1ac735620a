/*
 * Holds the featured-entry state and the event callback so that a later composable call can draw
 * the card from them. The card reads the state, so it draws nothing while the entry is null.
 */
package gartevo.sketchar.explorev3.ui.featured

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.explorev3.ExploreEvent

// Composable content showing the featured artist card
class FeaturedArtistLambda(
    private val featuredArtist: MutableState<FeedItem.PublicEntry?>,
    private val onUiEvent: Function1<ExploreEvent, Unit>,
) {
    @Composable
    operator fun invoke() {
        FeaturedArtistCard(featuredArtist, onUiEvent)
    }
}
