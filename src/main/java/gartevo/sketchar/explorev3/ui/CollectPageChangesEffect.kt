/*
 * Keeps the selected-tab flow in step with the pager by mapping each new current page through tabs
 * and emitting the result.
 */
package gartevo.sketchar.explorev3.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.explorev3.ExploreViewModel.Tab

/** Publishes the tab of every page the pager settles on. */
@OptIn(ExperimentalFoundationApi::class)
internal suspend fun CollectPageChangesEffect(
    scrollState: PagerState,
    selected: MutableStateFlow<Tab>,
    tabs: ArrayList<Tab>
) {
    // The flow emits the starting page and then each change, and collecting runs until the calling
    // coroutine is cancelled.
    snapshotFlow { scrollState.currentPage }.collect { currentPage ->
        selected.emit(tabs[currentPage])
    }
}
