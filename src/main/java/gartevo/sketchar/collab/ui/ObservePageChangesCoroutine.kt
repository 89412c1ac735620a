/*
 * Suspends until cancelled, writing the matching tab to selected on every change of the pager's
 * current page. snapshotFlow drops repeated equal page indices.
 */
package gartevo.sketchar.collab.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.collab.CollabPagerTab

suspend fun ObservePageChangesCoroutine(
    scrollState: PagerState,
    selected: MutableStateFlow<CollabPagerTab>,
    tabs: ArrayList<CollabPagerTab>,
) = snapshotFlow(CurrentPageIndex(scrollState))
    .collect(SelectedTabCollector(selected, tabs))
