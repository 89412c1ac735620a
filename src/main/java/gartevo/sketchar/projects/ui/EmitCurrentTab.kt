/*
 * Sends the tab on the pager's current page to selectedTab one time.
 */
package gartevo.sketchar.projects.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.projects.ProjectTab

suspend fun emitCurrentTab(
    selectedTab: MutableStateFlow<ProjectTab>,
    tabs: SnapshotStateList<ProjectTab>,
    pagerState: State<PagerState>,
) {
    // tabs needs an entry at currentPage, or the lookup throws. A tab equal to the present value
    // leaves the StateFlow unchanged.
    selectedTab.emit(tabs[pagerState.value.currentPage])
}
