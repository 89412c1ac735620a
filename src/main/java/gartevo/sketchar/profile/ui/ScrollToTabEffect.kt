/*
 * A suspending action that animates the pager to the page at the given tab's position in the tab
 * list. It must run in a coroutine.
 */
package gartevo.sketchar.profile.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.profile.ProfileViewModel

class ScrollToTabEffect(
    private val tabs: SnapshotStateList<ProfileViewModel.ProfileTab>,
    private val pagerState: State<PagerState>,
    private val tab: ProfileViewModel.ProfileTab
) {
    suspend operator fun invoke() {
        val pagerState = pagerState
        val tabs = tabs
        // The page index equals the tab's list position; a tab not in the list yields -1.
        val index = tabs.indexOf(tab)
        pagerState.value.animateScrollToPage (index)
    }
}
