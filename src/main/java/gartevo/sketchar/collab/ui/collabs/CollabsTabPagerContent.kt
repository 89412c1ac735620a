/*
 * Shows the sort tabs bound to the pager state. Tab selection goes through a PagerTabSelectAction
 * built from the given scope and the same pager state.
 */
package gartevo.sketchar.collab.ui.collabs

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import gartevo.sketchar.collab.CollabTab
import kotlinx.coroutines.CoroutineScope

internal class CollabsTabPagerContent(
	private val sortTabs: List<CollabTab>,
	private val pagerState: PagerState,
	private val scope: CoroutineScope,
) : @Composable () -> Unit {
	@Composable
	override fun invoke() {
		CollabTabs(sortTabs, pagerState, PagerTabSelectAction(scope, pagerState))
	}
}
