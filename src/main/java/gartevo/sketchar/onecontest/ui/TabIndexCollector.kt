/*
 * Maps each pager page index to the tab at that position and publishes it as the selected tab.
 */
package gartevo.sketchar.onecontest.ui

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.onecontest.OneContestViewModel.ContestTab

internal class TabIndexCollector(
	private val tabs: SnapshotStateList<ContestTab>,
	private val selectedTab: MutableStateFlow<ContestTab>,
) : FlowCollector<Int> {

	override suspend fun emit(value: Int) {
		// Skips while tabs is empty; otherwise value must be below the list size.
		if (tabs.isNotEmpty()) {
			selectedTab.emit(tabs[value])
		}
	}

}
