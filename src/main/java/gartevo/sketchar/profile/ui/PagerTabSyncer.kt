/*
 * Keeps selectedTab following the pager: each time the page read by PagerPageGetter changes, the
 * tab at that page index is emitted.
 */
package gartevo.sketchar.profile.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import gartevo.sketchar.profile.ProfileViewModel

/**
 * Syncs selectedTab state with pager current page.
 */
internal class PagerTabSyncer(
    private val pagerState: State<PagerState>,
    private val tabs: androidx.compose.runtime.snapshots.SnapshotStateList<ProfileViewModel.ProfileTab>,
    private val selectedTab: kotlinx.coroutines.flow.MutableSharedFlow<ProfileViewModel.ProfileTab?>,
) {
    /**
     * Suspends for as long as collection runs, because snapshotFlow never completes by itself, so
     * call it from its own coroutine.
     */
    suspend fun sync() {
        snapshotFlow(PagerPageGetter(pagerState)).collect { page ->
            if (tabs.size > 0) selectedTab.emit(tabs[page])
        }
    }
}
