/*
 * Passes the featured-section data to CollabsContent unchanged and adapts only the tab callback,
 * which CollabsContent calls with a tab index. Lists, rooms, loading state and onEvent pass
 * straight through.
 */
package gartevo.sketchar.collab.ui.featured

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.collab.CollabPagerTab
import gartevo.sketchar.server.service.WebSocketGenerator

/**
 * CollabPagerTab.entries[it] maps index 0 to the first declared tab, 1 to the second, and so on.
 * An index past the last entry throws instead of picking a tab.
 */
@Composable
internal fun FeaturedCollabListContent(
    collabs: List<FeedItem.Contest>,
    featuredCollabs: List<FeedItem.Contest>,
    challenges: SnapshotStateList<FeedItem.Contest>,
    rooms: SnapshotStateList<WebSocketGenerator.RoomData>,
    isLoading: State<Boolean>,
    onEvent: (CollabEvent) -> Unit,
    toTab: suspend (CollabPagerTab) -> Unit,
) = CollabsContent(
    collabs = collabs,
    featuredCollabs = featuredCollabs,
    challenges = challenges,
    rooms = rooms,
    isLoading = isLoading,
    onEvent = onEvent,
    // CollabsContent passes the tab index; the hub's tab list follows CollabPagerTab's order.
    toTab = { toTab(CollabPagerTab.entries[it]) },
)
