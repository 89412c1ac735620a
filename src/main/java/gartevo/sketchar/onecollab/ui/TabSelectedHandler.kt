/*
 * Tab-selection callback that launches the suspending pager scroll in coroutineScope, because
 * invoke itself cannot suspend.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.onecollab.CollabViewModel
import kotlinx.coroutines.launch

internal class TabSelectedHandler(
    private val coroutineScope: kotlinx.coroutines.CoroutineScope,
    private val tabs: SnapshotStateList<CollabViewModel.CollabTab>,
    private val pagerState: State<PagerState>
) : (CollabViewModel.CollabTab) -> Unit {
    override fun invoke(tab: CollabViewModel.CollabTab) {
        coroutineScope.launch {
            // Reading pagerState.value on each call uses the PagerState held at that moment, not
            // one captured at construction.
            ScrollPagerToTabCoroutine(tabs, pagerState.value, tab)
        }
    }
}
