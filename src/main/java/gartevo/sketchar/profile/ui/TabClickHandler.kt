/*
 * Turns a tab click into an animated pager scroll to that tab's page. The scroll is launched on
 * the given scope, so the click callback itself does not suspend.
 */
package gartevo.sketchar.profile.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.profile.ProfileViewModel

/**
 * Handles tab click: animates pager to selected tab.
 */
internal class TabClickHandler(
    private val coroutineScope: CoroutineScope,
    private val tabs: androidx.compose.runtime.snapshots.SnapshotStateList<ProfileViewModel.ProfileTab>,
    private val pagerState: State<PagerState>,
) : (ProfileViewModel.ProfileTab) -> Unit {
    override fun invoke(tab: ProfileViewModel.ProfileTab) {
        coroutineScope.launch {
            val pager = pagerState.value
            // The page is the tab's position in tabs: if the clicked tab equals the third entry,
            // indexOf yields 2. Equal duplicates resolve to the first match.
            val index = tabs.indexOf(tabs.firstOrNull { it == tab })
            pager.animateScrollToPage(index)
        }
    }
}
