/*
 * Keeps selectedTab following the pager: CurrentPageGetter reads the current page inside
 * snapshotFlow, and SelectedTabCollector maps each new page index to its tab. The call suspends
 * until its coroutine is cancelled.
 */
package gartevo.sketchar.projects.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.projects.ProjectTab

suspend fun collectPageChanges(
    pagerState: State<PagerState>,
    selectedTab: MutableStateFlow<ProjectTab>,
    tabs: SnapshotStateList<ProjectTab>,
) {
    snapshotFlow(CurrentPageGetter(pagerState))
        .collect(SelectedTabCollector(selectedTab, tabs))
}
