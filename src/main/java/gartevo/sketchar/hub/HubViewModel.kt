package gartevo.sketchar.hub

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.table.room.entity.StoryBannerWithStories
import gartevo.sketchar.contests.LeadersHelper
import gartevo.sketchar.base.table.room.entity.ChallengeLeader
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.table.TimeUtils
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.streak.StreakHelper
import gartevo.sketchar.learn.ui.ItemForSchoolPager
import gartevo.sketchar.learn.ui.SketchForSchoolPager
import gartevo.sketchar.learn.ui.SketchImageData
import gartevo.sketchar.projects.photogallery.photogallery.VRPictureLoader
import gartevo.sketchar.projects.projects.OpenProjectHelper
import gartevo.sketchar.projects.projects.ProjectsSource
import gartevo.sketchar.shared.ui.sharedcomposables.StreakState
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin

/**
 * State of the hub home: story banners, contest leaders and the loader in the center. Events
 * sent by the screen go through [eventFlow] and are handled one by one by [handleEvent].
 */
@HiltViewModel
class HubViewModel @Inject constructor(
    private val sketchARApi: SketchARApi,
    private val sketchARApiKotlin: SketchARApiKotlin,
    private val analyticsHelper: AnalyticsTracker,
    internal val leadersHelper: LeadersHelper,
    private val sketchaARFileManager: MediaFileManager,
    private val db: DatabaseHelper,
    internal val openProjectHelper: OpenProjectHelper,
    internal val streakHelper: StreakHelper,
    private val suggestedLessonHelper: SuggestedLessonHelper,
) : ViewModel() {

    internal val eventFlow = MutableSharedFlow<HubEvent>()

    val storyBanners = mutableStateListOf<StoryBannerWithStories>()

    val isVRActivated = MutableStateFlow(false)

    val leadersFlow: StateFlow<List<ChallengeLeader>> = leadersHelper._leadersFlow

    val isLoadingInCenter = mutableStateOf(false)

    /** Template sections shown in the hub's templates row, read from the local database. */
    val sketches = mutableStateListOf<ItemForSchoolPager>()

    /** The logged-in user's projects; the source follows the current user (see [AuthDataCollector]). */
    internal val projectSource = ProjectsSource(
        sketchaARFileManager,
        sketchARApiKotlin,
        db,
        AuthorisationHelper.getCurrentLoggedInUser()
    )
    val projects: SnapshotStateList<FeedItem.TimestampedItem> get() = projectSource.list

    /** The user's 3D (VR) pictures, shown once VR is activated. */
    internal val vrSource = VRPictureLoader(sketchaARFileManager, sketchARApiKotlin, db)
    val vrMedias: SnapshotStateList<FeedItem.SyncItem> get() = vrSource.list

    val streakState: StateFlow<StreakState> get() = streakHelper.streakState

    private var loadingToken = 0
    private val loadingTokens = HashSet<Int>()

    init {
        viewModelScope.launch { eventFlow.collect(HubEventCollector(this@HubViewModel)) }
        viewModelScope.launch { openProjectHelper.resultFlow.collect(ProjectStatusCollector(this@HubViewModel)) }
        viewModelScope.launch { loadStoriesAction(this@HubViewModel) }
        viewModelScope.launch { AuthorisationHelper.getCurrentLoggedInUser().collect(AuthDataCollector(this@HubViewModel)) }
        viewModelScope.launch { leadersHelper.init(viewModelScope) }
        // The leaderboard block shows the leaders of the running challenge that started last.
        viewModelScope.launch {
            sketchARApiKotlin.getActiveChallenge().data?.maxByOrNull { TimeUtils.toTimestamp(it.starts_at) }?.id
                ?.let { refreshContestIdAction(this@HubViewModel, it.toLong()) }
        }
        reloadSketches()
    }

    /** Reloads the first page of projects (the hub shows the latest ones). */
    suspend fun reloadProjects() = projectSource.reload(0)

    /** Reloads the first page of VR pictures. */
    suspend fun reloadVrMedias() = vrSource.reload(0)

    /**
     * Rebuilds [sketches] from the enabled template sections; a section without previews shows
     * five broken-image placeholders, as the school's sketches list does.
     */
    fun reloadSketches() {
        val list = db.getSectionsArray().map { section ->
            val previews = db.getPreviewFiles(section.id)
            val images = if (previews != null) {
                previews.map { preview ->
                    SketchImageData(
                        id = preview.getId() ?: -1L,
                        thumbUrl = preview.getThumbUrl() ?: R.drawable.ic_action_broken_image,
                        imageUrl = preview.getUrl() ?: ""
                    )
                }
            } else {
                List(5) { SketchImageData(id = -1L, thumbUrl = R.drawable.ic_action_broken_image, imageUrl = "") }
            }
            ItemForSchoolPager(id = section.id ?: -1, title = section.title ?: "", data = SketchForSchoolPager(images))
        }
        sketches.clear()
        sketches.addAll(list)
    }

    /** Emits [event] into [eventFlow]; the collector started in init hands it to [handleEvent]. */
    internal fun sendEvent(event: HubEvent) {
        viewModelScope.launch(block = SendEventContinuation(this, event))
    }

    internal fun handleEvent(event: HubEvent) {
        viewModelScope.launch {
            when (event) {
                is HubEvent.OnProjectOpen -> openProjectLoader(this@HubViewModel, event.id)
                is HubEvent.OnRefreshContestId -> contestLeaderboardAction(this@HubViewModel, event)
                is HubEvent.OnStoryClose -> {
                    deleteBannerAction(event)
                    storyBanners.removeAll(BannerIdMatcher(event))
                }
                is HubEvent.OnStoryClick -> event.story.banner?.let { markBannerSeenAction(it) }
                HubEvent.OnRefresh -> loadStoriesAction(this@HubViewModel)
                else -> {}
            }
        }
    }

    /** Shows the loader in the center and returns the token that [decrementLoading] takes back. */
    fun incrementLoading(): Int {
        val token = ++loadingToken
        loadingTokens.add(token)
        isLoadingInCenter.value = true
        return token
    }

    fun decrementLoading(token: Int) {
        loadingTokens.remove(token)
        isLoadingInCenter.value = loadingTokens.isNotEmpty()
    }
}
