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
    // Passes the collabs, events and tab navigation straight through to FeaturedCollabs.
    FeaturedCollabs(collabs, onEvent = onEvent, toTab = toTab)
}
