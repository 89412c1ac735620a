/*
 * Scrolls the pager to the index of each selected tab, so picking a tab moves the pager to its
 * page.
 */
package gartevo.sketchar.onecontest.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.onecontest.OneContestViewModel.ContestTab

internal class TabPagerScrollCollector(
	private val tabs: SnapshotStateList<ContestTab>,
	private val pagerState: State<PagerState>,
) : FlowCollector<ContestTab> {

	@OptIn(ExperimentalFoundationApi::class)
	override suspend fun emit(value: ContestTab) {
		// The page check keeps a tab that came from the pager's own swipe from triggering a
		// second, redundant scroll.
		if (pagerState.value.currentPage != tabs.indexOf(value)) {
			pagerState.value.animateScrollToPage(tabs.indexOf(value))
		}
	}

}
