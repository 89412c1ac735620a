/*
 * Turns a tab choice into a launched pager animation, usable wherever a (ProfileTab) -> Unit
 * callback is expected.
 */
package gartevo.sketchar.profile.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.profile.ProfileViewModel.ProfileTab

internal class TabSelectionHandler(
    private val scope: CoroutineScope,
    private val tabs: SnapshotStateList<ProfileTab>,
    private val state: State<PagerState>
) : (ProfileTab) -> Unit {
    override fun invoke(tab: ProfileTab) {
        scrollToTab(tab)
    }

    fun scrollToTab(tab: ProfileTab) {
        // Launching in the given scope lets the callback return at once; cancelling that scope
        // also cancels a scroll still in progress.
        scope.launch {
            TabScrollJob(tabs, state, tab).scroll()
        }
    }
}
