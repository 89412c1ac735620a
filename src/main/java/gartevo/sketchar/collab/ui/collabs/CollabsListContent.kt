/*
 * Bundles the four collab sources, the event callback and three loading flags into a composable
 * with no parameters. Invoking it passes all of them, in this order, to CollabsScreen. The State
 * holders are passed through unread, so their values are not read here.
 */
package gartevo.sketchar.collab.ui.collabs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.collab.source.CurrentUserCollabListSource
import gartevo.sketchar.collab.source.LatestCollabListSource
import gartevo.sketchar.collab.source.PublicContestSource
import gartevo.sketchar.collab.source.UserCollabListSource

internal class CollabsListContent(
	private val latestSource: LatestCollabListSource,
	private val mostLikedSource: PublicContestSource,
	private val followingSource: UserCollabListSource,
	private val myCollabsSource: CurrentUserCollabListSource,
	private val onEvent: (CollabEvent) -> Unit,
	private val loading: State<Boolean>,
	private val loadingInCenter: State<Boolean>,
	private val isRefreshing: State<Boolean>,
) : @Composable () -> Unit {
	@Composable
	override fun invoke() {
		CollabsScreen(
			latestSource,
			mostLikedSource,
			followingSource,
			myCollabsSource,
			onEvent,
			loading,
			loadingInCenter,
			isRefreshing,
		)
	}
}
