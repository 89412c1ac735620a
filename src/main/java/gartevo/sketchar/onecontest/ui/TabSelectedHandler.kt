/*
 * Builds the tab-tap callback, which launches a coroutine in the given scope to scroll the pager
 * to the tapped tab.
 */
package gartevo.sketchar.onecontest.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.onecollab.CollabViewModel
import gartevo.sketchar.onecontest.OneContestViewModel

fun TabSelectedHandler(
    coroutineScope: CoroutineScope,
    tabs: SnapshotStateList<OneContestViewModel.ContestTab>,
    pagerState: State<PagerState>
): (CollabViewModel.CollabTab) -> Unit = { tab ->
    coroutineScope.launch {
        // pagerState.value is read when the coroutine runs, so a PagerState replaced after the
        // handler was built is still the one scrolled.
        ScrollToTabEffect(
            tab = tab,
            tabs = tabs,
            pagerState = pagerState.value
        )
    }
}
