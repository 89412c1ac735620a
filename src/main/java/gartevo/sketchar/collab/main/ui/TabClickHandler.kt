/*
 * Turns a tab click into an animated pager scroll. The clicked tab's position in tabs becomes the
 * target page. The animation runs in a coroutine launched on scope, so the click callback returns
 * at once instead of suspending.
 */
package gartevo.sketchar.collab.main.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.collab.main.CollabViewModel

@OptIn(ExperimentalFoundationApi::class)
private class TabClickHandler(
    private val scope: CoroutineScope,
    private val tabs: SnapshotStateList<CollabViewModel.CollabTabs>,
    private val pagerState: State<PagerState>
) : (CollabViewModel.CollabTabs) -> Unit {

    /**
     * The target comes from tabs.indexOf, so the order of tabs must match the pager's page order.
     */
    private fun onTabClicked(tab: CollabViewModel.CollabTabs) {
        scope.launch { pagerState.value.animateScrollToPage(tabs.indexOf(tab)) }
    }

    override fun invoke(p1: CollabViewModel.CollabTabs) = onTabClicked(p1)
}
