/*
 * Jumps the pager, without animation, to the selected tab's page when it differs from the tab at
 * the current page. If they already match, it does nothing.
 */
package gartevo.sketchar.collab.ui

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.collab.CollabPagerTab

suspend fun SyncScrollToSelectedCoroutine(
    selected: MutableStateFlow<CollabPagerTab>,
    tabs: ArrayList<CollabPagerTab>,
    scrollState: PagerState,
) {
    val selectedValue = selected.value
    val localCurrent = tabs[scrollState.currentPage]
    if (selectedValue != localCurrent) {
        // indexOf returns -1 when the tab is absent. For example, with tabs [FEATURED, ROOM], ROOM
        // selected and page 0 showing, the pager jumps to page 1.
        val index = tabs.indexOf(selected.value)
        scrollState.scrollToPage(page = index)
    }
}
