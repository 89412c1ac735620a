/*
 * Runs once and returns: if tabs exist, it emits the tab at the pager's current page so that
 * selectedTab starts in step with the pager.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.onecollab.CollabViewModel

internal suspend fun TabSelectionEffect(
    tabs: SnapshotStateList<CollabViewModel.CollabTab>,
    selectedTab: MutableStateFlow<CollabViewModel.CollabTab>,
    pagerState: State<PagerState>
) {
    // The current page must index into tabs; an empty list emits nothing.
    if (tabs.isNotEmpty())
        selectedTab.emit(tabs[pagerState.value.currentPage])
}
