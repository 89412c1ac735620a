/*
 * Collects selectedTab for as long as its coroutine runs and animates the pager to the page of
 * each emitted tab, the opposite direction to PagerPageSyncEffect.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.onecollab.CollabViewModel

internal suspend fun SelectedTabScrollEffect(
    selectedTab: MutableStateFlow<CollabViewModel.CollabTab>,
    tabs: SnapshotStateList<CollabViewModel.CollabTab>,
    pagerState: State<PagerState>
) {
    selectedTab.collect {
        // Skips the animation when the pager is already on that page, for example after a swipe
        // has already updated selectedTab.
        if (pagerState.value.currentPage != tabs.indexOf(it)) {
            pagerState.value.animateScrollToPage(tabs.indexOf(it))
        }
    }
}
