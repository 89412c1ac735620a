/*
 * Handles the tab-to-pager direction: every selectedTab value, starting with the current one, goes
 * to TabPagerScrollCollector, which scrolls the pager to that tab. This never returns normally,
 * because StateFlow collection does not complete.
 */
package gartevo.sketchar.onecontest.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.onecontest.OneContestViewModel.ContestTab

internal class SelectedTabCollector(
	private val selectedTab: MutableStateFlow<ContestTab>,
	private val tabs: SnapshotStateList<ContestTab>,
	private val pagerState: State<PagerState>
) {

	@OptIn(ExperimentalFoundationApi::class)
	suspend fun collectSelectedTab() {
		selectedTab.collect(
			TabPagerScrollCollector(
				tabs,
				pagerState
			)
		)
	}

}
