/*
 * Turns a tab tap into a pager scroll to that tab, launched in the given scope so the tap doesn't
 * block.
 */
package gartevo.sketchar.profile.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.profile.ProfileViewModel

class ProfileTabClickHandler(
    private val coroutineScope: CoroutineScope,
    private val tabs: SnapshotStateList<ProfileViewModel.ProfileTab>,
    private val pagerState: State<PagerState>
): (ProfileViewModel.ProfileTab) -> Unit {

    override fun invoke(tab: ProfileViewModel.ProfileTab) {
        coroutineScope.launch {
            // Each tap launches its own ScrollToTabEffect; taps aren't queued or cancelled.
            ScrollToTabEffect(tabs, pagerState, tab).invoke()
        }
    }
}
