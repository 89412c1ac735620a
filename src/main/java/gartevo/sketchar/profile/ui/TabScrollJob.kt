/*
 * Animates the pager to the page whose position in tabs matches a given tab.
 */
package gartevo.sketchar.profile.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.profile.ProfileViewModel.ProfileTab

internal class TabScrollJob(
    private val tabs: SnapshotStateList<ProfileTab>,
    private val state: State<PagerState>,
    private val tab: ProfileTab
) {
    suspend fun scroll() {
        // Page numbers are positions in tabs, so reordering tabs changes which page a tab maps to.
        val index = tabs.indexOf(tab)
        state.pagerStateOf().animateScrollToPage(index)
    }
}
