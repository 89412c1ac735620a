package gartevo.sketchar.collab.ui

import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.StateFlow
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.collab.CollabPagerTab
import gartevo.sketchar.collab.source.CurrentUserCollabListSource
import gartevo.sketchar.collab.source.FeaturedCollabListSource
import gartevo.sketchar.collab.source.LatestCollabListSource
import gartevo.sketchar.collab.source.PublicContestSource
import gartevo.sketchar.collab.source.RoomListSource
import gartevo.sketchar.collab.source.UserCollabListSource
import gartevo.sketchar.collab.ui.challenges.ContestList
import gartevo.sketchar.collab.ui.collabs.CollabsScreen
import gartevo.sketchar.collab.ui.featured.CollabsContent
import gartevo.sketchar.collab.ui.rooms.RoomsList
import gartevo.sketchar.server.service.WebSocketGenerator

// Content of one pager page, picked by the tab at that page index.
class CollabTabPagerContent(
	private val tabs: ArrayList<CollabPagerTab>,
	private val mostLikedCollabSource: PublicContestSource,
	private val featuredCollabSource: FeaturedCollabListSource,
	private val challengeActiveList: SnapshotStateList<FeedItem.Contest>,
	private val rooms: SnapshotStateList<WebSocketGenerator.RoomData>,
	private val isLoading: State<Boolean>,
	private val onEvent: (CollabEvent) -> Unit,
	private val collabTabPage: SharedTransitionScope,
	private val challengeArchiveList: SnapshotStateList<FeedItem.Contest>,
	private val challengesLoading: State<Boolean>,
	private val roomSearchQuery: StateFlow<String>,
	private val latestRoomSource: RoomListSource,
	private val mostLikedRoomSource: RoomListSource,
	private val myRoomsSource: RoomListSource,
	private val followingRoomSource: RoomListSource,
	private val loadingInCenter: State<Boolean>,
	private val onRoomSearchChanged: (String) -> Unit,
	private val isRoomsRefreshing: State<Boolean>,
	private val latestCollabSource: LatestCollabListSource,
	private val followingCollabSource: UserCollabListSource,
	private val collabsListSource: CurrentUserCollabListSource,
	private val isCollabsRefreshing: State<Boolean>,
	private val scrollState: PagerState,
) {
	/**
	 * Called once per composed page. page must be a valid index into tabs, or the lookup throws
	 * IndexOutOfBoundsException.
	 */
	@Composable
	operator fun invoke(
		pagerScope: PagerScope,
		page: Int,
	) {
		// A tab not matched by the four branches below composes nothing for its page.
		return when (tabs[page]) {
			// toTab scrolls to a page index, so the pager's page order must
			// match the tabs list. animateScrollToPage suspends, so this callback has to run in a
			// coroutine.
			CollabPagerTab.FEATURED -> CollabsContent(
				collabs = mostLikedCollabSource.list,
				featuredCollabs = featuredCollabSource.list,
				challenges = challengeActiveList,
				rooms = rooms,
				isLoading = isLoading,
				onEvent = onEvent,
				toTab = {
					scrollState.animateScrollToPage(it)
				},
			)
			// Refreshing and switching tabs inside this page only send events. The lists and
			// loading flag come from the caller.
			CollabPagerTab.CHALLENGES -> collabTabPage.ContestList(
				activeList = challengeActiveList,
				archiveList = challengeArchiveList,
				isLoading = challengesLoading,
				onEvent = onEvent,
				onLoadMore = { onEvent(CollabEvent.LoadCollabs) },
				onReload = { onEvent(CollabEvent.LoadRooms) },
			)
			CollabPagerTab.ROOM -> {
				// Collected only while the ROOM page is composed. The State is passed on unread,
				// so a query change recomposes wherever RoomsList reads it.
				val searchQueryTmp = roomSearchQuery.collectAsState()
				// The arguments after the named onEvent are positional, so they must stay in
				// RoomsList's declared parameter order.
				RoomsList(
					latestRoomSource,
					mostLikedRoomSource,
					myRoomsSource,
					followingRoomSource,
					onEvent = onEvent,
					loadingInCenter,
					searchQueryTmp,
					onRoomSearchChanged,
					isRoomsRefreshing,
				)
			}
			// This page takes mostLikedCollabSource as the source object itself, while FEATURED
			// passes its flow().
			CollabPagerTab.COLLABS -> CollabsScreen(
				latestCollabSource,
				mostLikedCollabSource,
				followingCollabSource,
				collabsListSource,
				onEvent,
				isLoading,
				loadingInCenter,
				isCollabsRefreshing,
			)
			else -> {}
		}
	}
}
