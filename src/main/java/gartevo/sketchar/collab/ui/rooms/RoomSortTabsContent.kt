package gartevo.sketchar.collab.ui.rooms

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import gartevo.sketchar.collab.CollabRoomSort

/**
 * Sort-tabs row rendering [tabRow] for a page pager.
 *
 * @param tabs sort tabs being displayed.
 * @param pagerState pager tracking the selected tab.
 * @param onTabClick handler for tab index requests.
 */
private class RoomSortTabsContent(
    private val tabs: List<CollabRoomSort>,
    private val pagerState: PagerState,
    private val onTabClick: (Int) -> Unit,
) {
    /** Draws the sort tab strip. */
    @Composable
    operator fun invoke() = RoomSortTabs(tabs, pagerState, onTabClick)
}
