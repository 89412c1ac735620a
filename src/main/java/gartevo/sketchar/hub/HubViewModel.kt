package gartevo.sketchar.hub

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import gartevo.sketchar.base.table.room.entity.StoryBannerWithStories
import gartevo.sketchar.contests.LeadersHelper
import gartevo.sketchar.contests.data.ChallengeLeader
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.file.SketchaARFileManager
import gartevo.sketchar.hints.streak.StreakHelper
import gartevo.sketchar.projects.projects.OpenProjectHelper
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
    private val analyticsHelper: AnalyticsHelper,
    internal val leadersHelper: LeadersHelper,
    private val sketchaARFileManager: SketchaARFileManager,
    private val db: SketchARDatabaseHelper,
    internal val openProjectHelper: OpenProjectHelper,
    internal val streakHelper: StreakHelper,
    private val suggestedLessonHelper: SuggestedLessonHelper,
) : ViewModel() {

    internal val eventFlow = MutableSharedFlow<HubEvent>()

    val storyBanners = mutableStateListOf<StoryBannerWithStories>()

    val isVRActivated = MutableStateFlow(false)

    val leadersFlow: StateFlow<List<ChallengeLeader>> = leadersHelper._leadersFlow

    val isLoadingInCenter = mutableStateOf(false)

    private var loadingToken = 0
    private val loadingTokens = HashSet<Int>()

    init {
        viewModelScope.launch { eventFlow.collect(HubEventCollector(this@HubViewModel)) }
        viewModelScope.launch { openProjectHelper.resultFlow.collect(ProjectStatusCollector(this@HubViewModel)) }
        viewModelScope.launch { loadStoriesAction(this@HubViewModel) }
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
