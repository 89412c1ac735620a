/*
 * Suspends while its coroutine runs, turning each change of the pager's current page into an
 * emission of the tab at that index on selectedTab.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.onecollab.CollabViewModel

internal suspend fun PagerPageSyncEffect(
    pagerState: State<PagerState>,
    tabs: SnapshotStateList<CollabViewModel.CollabTab>,
    selectedTab: MutableStateFlow<CollabViewModel.CollabTab>
) {
    // snapshotFlow emits the starting page and then each new distinct page value.
    snapshotFlow { pagerState.value.currentPage }.collect {
        // An empty list emits nothing; otherwise the page must be a valid index into tabs or the
        // lookup throws.
        if (tabs.isNotEmpty())
            selectedTab.emit(tabs[it])
    }
}
