/*
 * Passes the featured artist state and the event callback unchanged to FeaturedArtistCard, adding
 * no layout or logic of its own.
 */
package gartevo.sketchar.explorev3.ui.featured

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.explorev3.ExploreEvent

@Composable
fun FeaturedArtistContent(
    featuredArtist: MutableState<FeedItem.PublicEntry?>,
    onUiEvent: (ExploreEvent) -> Unit
) {
    FeaturedArtistCard(
        featuredArtist = featuredArtist,
        onUiEvent = onUiEvent
    )
}
