/*
 * Renders one pager page of collabs. It picks the sort tab at the page index, maps that tab to one
 * of the four sources through sourceForTab, and shows it in CollabGrid. The caller passes the
 * page's own grid state.
 */
package gartevo.sketchar.collab.ui.collabs

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.collab.CollabTab
import gartevo.sketchar.collab.source.CurrentUserCollabListSource
import gartevo.sketchar.collab.source.LatestCollabListSource
import gartevo.sketchar.collab.source.PublicContestSource
import gartevo.sketchar.collab.source.UserCollabListSource

internal class CollabsTabContentItem(
	private val sortTabs: List<CollabTab>,
	private val onEvent: (CollabEvent) -> Unit,
	private val latestSource: LatestCollabListSource,
	private val mostLikedSource: PublicContestSource,
	private val followingSource: UserCollabListSource,
	private val myCollabsSource: CurrentUserCollabListSource,
) : @Composable (Int, LazyGridState) -> Unit {
	@Composable
	override fun invoke(page: Int, gridState: LazyGridState) {
		// Page must be a valid index into sortTabs; page 0 selects the first tab, and a larger
		// page throws.
		CollabGrid(
			sourceForTab(latestSource, mostLikedSource, followingSource, myCollabsSource, sortTabs[page]),
			onEvent,
			gridState,
		)
	}
}
