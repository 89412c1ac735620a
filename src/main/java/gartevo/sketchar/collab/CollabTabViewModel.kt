package gartevo.sketchar.collab

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.collab.source.CurrentUserCollabListSource
import gartevo.sketchar.collab.source.FeaturedCollabListSource
import gartevo.sketchar.collab.source.LatestCollabListSource
import gartevo.sketchar.collab.source.PublicContestSource
import gartevo.sketchar.collab.source.RoomListSource
import gartevo.sketchar.collab.source.UserCollabListSource
import gartevo.sketchar.contestlist.ContestListLoader
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.explorev3.source.ChallengeArchiveListSource
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.server.service.WebSocketApi
import gartevo.sketchar.server.service.WebSocketGenerator
import gartevo.sketchar.streak.StreakHelper

/**
 * State of the hub's Collab tab: featured collabs, challenges, multiplayer rooms and collabs,
 * plus the dialogs the tab opens. Events arrive through [eventFlow] and are applied by
 * [EventCollector]; tab changes go through [selectedTab].
 */
class CollabTabViewModel(
    val sketchARApiKotlin: SketchARApiKotlin,
    val db: DatabaseHelper,
    val streakHelper: StreakHelper,
    val fileManager: MediaFileManager,
    val webSocketApi: WebSocketApi,
    val analyticsHelper: AnalyticsTracker,
) : ViewModel() {

    val selectedTab = MutableStateFlow(CollabPagerTab.FEATURED)
    val eventFlow = MutableSharedFlow<CollabEvent>()
    val streakState = streakHelper.streakState

    val isLoading = mutableStateOf(false)
    val isLoadingInCenter = mutableStateOf(false)
    val isRoomsRefreshing = mutableStateOf(false)
    val isCollabsRefreshing = mutableStateOf(false)
    val showTemplateDialog = mutableStateOf(false)
    val showProjectPicker = mutableStateOf(false)

    // Rooms: the full list fetched at once, and one paged source per sort tab
    val rooms = mutableStateListOf<WebSocketGenerator.RoomData>()
    val roomSearchQuery = MutableStateFlow("")
    val latestRoomSource = RoomListSource(webSocketApi, sortBy = "created_at")
    val mostLikedRoomSource = RoomListSource(webSocketApi, sortBy = "likes_count")
    /** The server has no following filter for rooms, so this tab stays empty. */
    val followingRoomSource = RoomListSource(webSocketApi, isStub = true)
    val myRoomsSource = RoomListSource(webSocketApi, sortBy = "created_at", hostId = Hawk.get("extra_user_id", 0L))
    val roomSources = listOf(latestRoomSource, mostLikedRoomSource, followingRoomSource, myRoomsSource)

    // Collabs
    val collabsListSource = CurrentUserCollabListSource(sketchARApiKotlin, db, AuthorisationHelper.getCurrentLoggedInUser())
    val myCollabsSource = collabsListSource
    val latestCollabSource = LatestCollabListSource(sketchARApiKotlin, db)
    val mostLikedCollabSource = PublicContestSource(sketchARApiKotlin, db)
    val featuredCollabSource = FeaturedCollabListSource(sketchARApiKotlin, db)
    val followingCollabSource = UserCollabListSource(sketchARApiKotlin, db, AuthorisationHelper.getCurrentLoggedInUser())

    // Challenges: the running ones and the archive
    val challengeListSource = ContestListLoader(sketchARApiKotlin, db)
    val challengeArchiveListSource = ChallengeArchiveListSource(sketchARApiKotlin, db)
    val challengesLoading = derivedStateOf {
        challengeListSource.isLoading.value || challengeArchiveListSource.isLoading.value
    }

    // Projects offered when a collab is started from one of the user's projects
    val projectsDao = db
    val projects = mutableStateListOf<FeedItem.TimestampedItem>()
    var projectsPage = -1
    val hasMoreProjects = mutableStateOf(true)

    init {
        viewModelScope.launch { eventFlow.collect(EventCollector(this@CollabTabViewModel)) }
        viewModelScope.launch { selectedTab.collect(TabSelectionCollector(this@CollabTabViewModel)) }
        // the first page shows the first room and featured collab: both load as the tab opens
        viewModelScope.launch { eventFlow.emit(CollabEvent.Reload) }
        // the challenge lists (the Challenges page and the first page's challenges) load as the tab opens too
        viewModelScope.launch { eventFlow.emit(CollabEvent.LoadRooms) }
    }

    /** Every active room, in one request. */
    suspend fun fetchAllRooms(): List<WebSocketGenerator.RoomData> =
        webSocketApi.getRooms(listOf("active"), null, null, null, null, null).data

    /** Applies the current search to every room source and loads each from its first page. */
    suspend fun refreshRoomSources() {
        roomSources.forEach { source ->
            source.setQuery(roomSearchQuery.value)
            source.reload(0)
        }
    }

    /** Starts the project list again from its first page. */
    fun refreshProjects() {
        projectsPage = -1
        projects.clear()
        hasMoreProjects.value = true
        loadMoreProjects()
    }

    fun onRoomSearchChanged(query: String) {
        roomSearchQuery.value = query
        roomSources.forEach { it.setQuery(query) }
        viewModelScope.launch { onRoomSearchChanged() }
    }

    companion object {
        suspend fun fetchAllRooms(viewModel: CollabTabViewModel) = viewModel.fetchAllRooms()
    }
}
