/*
 * Handles the pager-to-tab direction of the tab sync: it observes the pager's current page and
 * writes the tab at that index into selectedTab.
 */
package gartevo.sketchar.onecontest.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.onecontest.OneContestViewModel.ContestTab

internal class PagerTabsCollector(
	private val pagerState: State<PagerState>,
	private val tabs: SnapshotStateList<ContestTab>,
	private val selectedTab: MutableStateFlow<ContestTab>
) {

	@OptIn(ExperimentalFoundationApi::class)
	suspend fun collectPagerTabs() {
		// Suspends for as long as the calling coroutine lives, because snapshotFlow never
		// completes on its own; a StateFlow does not re-emit an equal tab, which ends the loop.
		snapshotFlow(
			PagerCurrentPageGetter(pagerState)
		).collect(
			TabIndexCollector(
				tabs,
				selectedTab
			)
		)
	}

}
