/*
 * Emits the tab for the pager's current page into selectedTab once per call, which suits setting
 * the first selection rather than tracking later page changes.
 */
package gartevo.sketchar.profile.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import gartevo.sketchar.profile.ProfileViewModel

/**
 * Selects initial tab from pager state.
 */
internal class InitialTabSelector(
    private val tabs: androidx.compose.runtime.snapshots.SnapshotStateList<ProfileViewModel.ProfileTab>,
    private val selectedTab: kotlinx.coroutines.flow.MutableSharedFlow<ProfileViewModel.ProfileTab?>,
    private val pagerState: State<PagerState>,
) {
    suspend fun select() {
        // With an empty tab list the call returns without emitting anything.
        if (tabs.size > 0) {
            val page = pagerState.value.currentPage
            // Page n maps to tabs[n], so page 1 emits the second tab.
            selectedTab.emit(tabs[page])
        }
    }
}
