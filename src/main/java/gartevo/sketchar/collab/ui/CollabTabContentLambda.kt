/*
 * Wraps one call to the CollabTabPage extension on an AnimatedVisibilityScope in an object that
 * can be invoked with no arguments. The constructor captures the scope and every data source,
 * state holder and callback. Invoking the object later forwards each of them unchanged, by name,
 * so the page can be stored and rendered afterwards by calling the object like a function.
 */
package gartevo.sketchar.collab.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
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
import gartevo.sketchar.server.service.WebSocketGenerator
import gartevo.sketchar.shared.ui.sharedcomposables.StreakState

/**
 * Only references are held here. State, StateFlow and SnapshotStateList values stay as holders and
 * are not read, so later changes still reach CollabTabPage. The four room sources share the
 * RoomListSource type and differ only by name, so swapping two of them still compiles but mixes up
 * the lists.
 */
class CollabTabContentLambda(
	private val collabTabPage: AnimatedVisibilityScope,
	private val selected: StateFlow<CollabPagerTab>,
	private val streakState: State<StreakState>,
	private val onEvent: (CollabEvent) -> Unit,
	private val isLoading: State<Boolean>,
	private val collabsListSource: CurrentUserCollabListSource,
	private val rooms: SnapshotStateList<WebSocketGenerator.RoomData>,
	private val loadingInCenter: State<Boolean>,
	private val latestRoomSource: RoomListSource,
	private val mostLikedRoomSource: RoomListSource,
	private val myRoomsSource: RoomListSource,
	private val followingRoomSource: RoomListSource,
	private val roomSearchQuery: StateFlow<String>,
	private val onRoomSearchChanged: (String) -> Unit,
	private val latestCollabSource: LatestCollabListSource,
	private val mostLikedCollabSource: PublicContestSource,
	private val featuredCollabSource: FeaturedCollabListSource,
	private val followingCollabSource: UserCollabListSource,
	private val isRoomsRefreshing: State<Boolean>,
	private val isCollabsRefreshing: State<Boolean>,
	private val challengeActiveList: SnapshotStateList<FeedItem.Contest>,
	private val challengeArchiveList: SnapshotStateList<FeedItem.Contest>,
	private val challengesLoading: State<Boolean>,
) {
	/**
	 * Must be called from a composable context. Each call passes the same captured objects, so
	 * fresh values come from reading the holders, not from new arguments. Named arguments keep the
	 * mapping correct even if CollabTabPage's parameters are reordered.
	 */
	@Composable
	operator fun invoke() = collabTabPage.CollabTabPage(
		selected = selected,
		streakState = streakState,
		onEvent = onEvent,
		isLoading = isLoading,
		collabsListSource = collabsListSource,
		rooms = rooms,
		loadingInCenter = loadingInCenter,
		latestRoomSource = latestRoomSource,
		mostLikedRoomSource = mostLikedRoomSource,
		myRoomsSource = myRoomsSource,
		followingRoomSource = followingRoomSource,
		roomSearchQuery = roomSearchQuery,
		onRoomSearchChanged = onRoomSearchChanged,
		latestCollabSource = latestCollabSource,
		mostLikedCollabSource = mostLikedCollabSource,
		featuredCollabSource = featuredCollabSource,
		followingCollabSource = followingCollabSource,
		isRoomsRefreshing = isRoomsRefreshing,
		isCollabsRefreshing = isCollabsRefreshing,
		challengeActiveList = challengeActiveList,
		challengeArchiveList = challengeArchiveList,
		challengesLoading = challengesLoading,
	)
}
