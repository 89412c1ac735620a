package gartevo.sketchar.onecontest.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.onecontest.OneContestViewModel

// Publishes the tab at the pager's page position to the selected tab flow.
suspend fun SelectedTabEffect(
    tabs: SnapshotStateList<OneContestViewModel.ContestTab>,
    selectedTab: MutableStateFlow<OneContestViewModel.ContestTab>,
    pagerState: State<PagerState>
) {
    // With no tabs nothing is emitted, so the flow keeps whatever tab it held before.
    if (tabs.size > 0) selectedTab.emit(tabs[pagerState.value.currentPage])
}
