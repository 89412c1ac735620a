/*
 * Draws the rooms header as a column on the navigation theme's primary background, with the search
 * field above the sort tabs. Search text comes from State and edits go back through
 * onSearchChanged. Tab taps become pager scrolls launched in the given scope, so the pager holds
 * the selected page.
 */
package gartevo.sketchar.collab.ui.rooms

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.collab.CollabRoomSort
import gartevo.sketchar.navigation.content.NavContentLocals

/**
 * The rooms header: search field + sort tab row. Selecting a tab scrolls the pager to its page.
 */
data class RoomsHeaderContent(
    private val searchQuery: State<String>,
    private val onSearchChanged: (String) -> Unit,
    private val isTablet: Boolean,
    private val sortTabs: List<CollabRoomSort>,
    private val pagerState: PagerState,
    private val scope: CoroutineScope,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.background(
                NavContentLocals.currentNavLocal.backgroundPrimary,
                RectangleShape
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Tablets get 24 dp of side padding and other devices get 12 dp.
            RoomSearchField(
                searchQuery = searchQuery,
                onSearchChanged = onSearchChanged,
                modifier = Modifier.padding(horizontal = (if (isTablet) 24 else 12).dp)
            )
            // animateScrollToPage suspends, so each tap launches it in the caller's scope rather
            // than blocking the click handler; the tab index is used as the page index.
            RoomSortTabs(sortTabs, pagerState) { scope.launch { pagerState.animateScrollToPage(it) } }
        }
    }
}
