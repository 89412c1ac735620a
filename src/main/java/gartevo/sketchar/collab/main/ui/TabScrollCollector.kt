/*
 * Collects selected tabs and scrolls the pager to each tab's position in tabs. This is the reverse
 * of PageIndexCollector, which maps pager pages back to tabs.
 */
package gartevo.sketchar.collab.main.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.collab.main.CollabViewModel

@OptIn(ExperimentalFoundationApi::class)
private class TabScrollCollector(
    private val tabs: SnapshotStateList<CollabViewModel.CollabTabs>,
    private val pagerState: State<PagerState>
) : FlowCollector<CollabViewModel.CollabTabs> {

    /**
     * When the pager already shows the tab's page, for example because the tab was just published
     * from that page, the scroll is skipped and no new animation starts.
     */
    private suspend fun scrollToTab(tab: CollabViewModel.CollabTabs) {
        if (pagerState.value.currentPage != tabs.indexOf(tab))
            pagerState.value.animateScrollToPage(tabs.indexOf(tab))
    }

    override suspend fun emit(value: CollabViewModel.CollabTabs) = scrollToTab(value)
}
