package gartevo.sketchar.collab.ui.featured

import androidx.compose.runtime.Composable

import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.collab.CollabEvent

@Composable
internal fun CollabListSection(
    collabs: List<FeedItem.Contest>,
    onEvent: (CollabEvent) -> Unit,
    toTab: () -> Unit,
) {
    // Passes the collabs, as collab cards, with the events and tab navigation to FeaturedCollabs.
    FeaturedCollabs(collabs.map { CollabSource.Collab(it) }, onEvent = onEvent, toTab = toTab)
}
