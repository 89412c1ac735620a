/*
 * Reports every change of the pager's current page to the optional listener.
 */
package gartevo.sketchar.zendraws.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import gartevo.sketchar.zendraws.ZenDrawCallbacks

@OptIn(ExperimentalFoundationApi::class)
suspend fun PagerSyncCoroutine(
    pagerState: PagerState,
    listener: ZenDrawCallbacks?
) {
    // snapshotFlow emits the first page at once and then only on change. collect never returns, so
    // the call suspends until its coroutine is cancelled.
    snapshotFlow { pagerState.currentPage }.collect { page ->
        listener?.onPageChanged(page)
    }
}
