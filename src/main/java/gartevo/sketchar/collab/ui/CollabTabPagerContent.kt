package gartevo.sketchar.collab.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.d2
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.StateFlow
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.collab.CollabTab2
import gartevo.sketchar.collab.source.CurrentUserCollabListSource
import gartevo.sketchar.collab.source.FeaturedCollabListSource
import gartevo.sketchar.collab.source.LatestCollabListSource
import gartevo.sketchar.collab.source.PublicContestSource
import gartevo.sketchar.collab.source.RoomListSource
import gartevo.sketchar.collab.source.UserCollabListSource
import gartevo.sketchar.collab.ui.challenges.ContestList
import gartevo.sketchar.collab.ui.collabs.CollabsScreen
import gartevo.sketchar.collab.ui.featured.CollabsContent
import gartevo.sketchar.collab.ui.rooms.content
import gartevo.sketchar.server.service.WebSocketGenerator

// Content of one pager page, picked by the tab at that page index.
class CollabTabPagerContent(
	private val tabs: ArrayList<CollabTab2>,
	private val mostLikedCollabSource: PublicContestSource,
	private val featuredCollabSource: FeaturedCollabListSource,
	private val challengeActiveList: SnapshotStateList<FeedItem.Contest>,
	private val rooms: SnapshotStateList<WebSocketGenerator.Room>,
	private val isLoading: d2<Boolean>,
	private val onEvent: (CollabEvent) -> Unit,
	private val collabTabPage: AnimatedVisibilityScope,
	private val challengeArchiveList: SnapshotStateList<FeedItem.Contest>,
	private val challengesLoading: d2<Boolean>,
	private val roomSearchQuery: StateFlow<String>,
	private val latestRoomSource: RoomListSource,
	private val mostLikedRoomSource: RoomListSource,
	private val myRoomsSource: RoomListSource,
	private val followingRoomSource: RoomListSource,
	private val loadingInCenter: d2<Boolean>,
	private val onRoomSearchChanged: (String) -> Unit,
	private val isRoomsRefreshing: d2<Boolean>,
	private val latestCollabSource: LatestCollabListSource,
	private val followingCollabSource: UserCollabListSource,
	private val collabsListSource: CurrentUserCollabListSource,
	private val isCollabsRefreshing: d2<Boolean>,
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
			// onTabChange scrolls to the tab's position in tabs, so the pager's page order must
			// match the tabs list. animateScrollToPage suspends, so this callback has to run in a
			// coroutine.
			CollabTab2.FEATURED -> CollabsContent(
				source = mostLikedCollabSource.flow(),
				featuredCollabSource = featuredCollabSource.flow(),
				challengeList = challengeActiveList,
				roomList = rooms,
				isLoading = isLoading,
				onEvent = onEvent,
				onTabChange = {
					scrollState.animateScrollToPage(tabs.indexOf(it))
				},
			)
			// Refreshing and switching tabs inside this page only send events. The lists and
			// loading flag come from the caller.
			CollabTab2.CHALLENGES -> ContestList(
				isVisible = collabTabPage,
				list = challengeActiveList,
				archiveChallengesList = challengeArchiveList,
				isLoading = challengesLoading,
				onEvent = onEvent,
				onRefresh = { onEvent(CollabEvent.LoadCollabs) },
				onTabChanged = { onEvent(CollabEvent.LoadRooms) },
			)
			CollabTab2.ROOM -> {
				// Collected only while the ROOM page is composed. The State is passed on unread,
				// so a query change recomposes wherever content reads it.
				val searchQueryTmp = roomSearchQuery.collectAsState()
				// The arguments after the named onEvent are positional, so they must stay in
				// content's declared parameter order.
				content(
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
			CollabTab2.COLLABS -> CollabsScreen(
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
