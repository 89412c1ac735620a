/*
 * Animates the pager to the page whose tab equals selectedTab's current value.
 */
package gartevo.sketchar.projects.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.projects.ProjectTab

suspend fun scrollToSelectedTab(
    tabs: SnapshotStateList<ProjectTab>,
    selectedTab: MutableStateFlow<ProjectTab>,
    pagerState: State<PagerState>,
) {
    // indexOf gives the first equal tab's position, or -1 when there is none. The call suspends
    // while the pager scrolls.
    pagerState.value.animateScrollToPage(
        page = tabs.indexOf(selectedTab.value)
    )
}
