/*
 * Holds one ContestEntryUiState in a StateFlow and a shared flow of ContestEntryEvent that the
 * view model also collects itself, so any event emitted here comes back through EventCollector,
 * which calls the matching load, like, report, playback or likes-list method. The two loaders
 * fetch either a contest entry or a collab result and copy its fields into the state, then point
 * likesSource at the same id so the likes list pages the shown content. toggleLike works from a
 * snapshot of the state, calls like or dislike, writes the response to the local store, flips the
 * count and announces the change. Star data from starsHelper is mirrored into the same state
 * through StarStateCollector.
 */
package gartevo.sketchar.contests

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.orhanobut.hawk.Hawk
import io.americanexpress.busybee.BusyBee
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.contests.data.ContestEntryEvent
import gartevo.sketchar.contests.data.ContestEntryUiState
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.events.DataUpdateEvent
import gartevo.sketchar.events.DataUpdateEventBus
import gartevo.sketchar.profile.stars.StarsHelper
import gartevo.sketchar.server.query.Claim
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.view.DebugLog

/**
 * ViewModel for handling ContestEntry and CollabResult screens using MVI pattern.
 * Follows unidirectional data flow with single UI state and event handling.
 */
class ContestEntryViewModel @Inject constructor(
    private val sketchARApi: SketchARApiKotlin,
    internal val starsHelper: StarsHelper,
    private val dataUpdateEventBus: DataUpdateEventBus,
    private val analyticsHelper: AnalyticsHelper,
    private val databaseHelper: SketchARDatabaseHelper,
) : ViewModel() {

    /**
     * Internal so EventCollector, StarSpendCallback and StarStateCollector can update the state
     * directly instead of going through a method here.
     */
    internal val _uiState = MutableStateFlow(ContestEntryUiState())
    val uiState: StateFlow<ContestEntryUiState> = _uiState.asStateFlow()

    /**
     * Created with no replay and no buffer, so emit suspends until every current collector takes
     * the event, and events emitted while nobody collects are lost; the init block subscribes
     * EventCollector at once.
     */
    internal val _events = MutableSharedFlow<ContestEntryEvent>()
    val events = _events.asSharedFlow()

    /**
     * Has no content until a loader calls setContestEntry or setCollabResult on it.
     */
    var likesSource = ContestEntryLikeListSource(sketchARApi)

    /**
     * Read and written only from toggleLike and its coroutine, which viewModelScope runs on the
     * main dispatcher, so one plain flag is enough to refuse a second toggle while one is running.
     */
    private var isLikeInProgress = false

    init {
        // Initialize userId from preferences
        viewModelScope.launch {
            // The user id must already be stored under this key when the view model is built; the
            // !! throws otherwise.
            _uiState.update {
                it.copy(
                    currentUserId = Hawk.get<Long>("extra_user_id")!!,
                    showLikesBottomSheet = false
                )
            }
        }
        
        // Set up star state collection
        viewModelScope.launch {
            // Each StarState emission replaces starState in the UI state; the collection lasts as
            // long as viewModelScope.
            starsHelper.starState.collect(StarStateCollector(this@ContestEntryViewModel))
        }

        // Set up event handling
        viewModelScope.launch {
            // The view model subscribes to its own events, so intents such as LoadContestEntry or
            // ToggleLike sent through emit() run here, while message events such as ErrorMessage
            // fall to EventCollector's empty branch.
            events.collect(EventCollector(this@ContestEntryViewModel))
        }
    }

    /**
     * Handle UI menu click
     */
    private fun handleMenuClick() {
    }

    /**
     * Handle report content action
     */
    internal fun handleReportContent(reason: Int) {
        // Maps the string resource id of the picked reason to the code sent to the server; any
        // other id, for example a free-text reason, becomes "other".
        val reasonString = when (reason) {
            R.string.report_reason_misleading_title -> "misleading"
            R.string.report_reason_offensive_title -> "offensive"
            R.string.report_reason_violence_title -> "violence"
            else -> "other"
        }

        // -1L is the default when no id is stored, and then the claim is sent with a null user id.
        val userId = if (Hawk.get<Long?>("extra_user_id", -1L) == -1L) {
            null
        } else {
            Hawk.get<Long>("extra_user_id", -1L)
        }
        
        // The target id comes from the state, so a report filed before a load finishes uses
        // whatever id setContestEntryId or the last load left there.
        val claim = Claim(
            userId,
            uiState.value.contestEntryId,
            "contest_entry",
            reasonString
        )
        
        viewModelScope.launch {
            val result = sketchARApi.claim(claim)
            
            // Only the error field decides the outcome: no error gives DoneMessage, anything else
            // gives ErrorMessage.
            if (result.error == null) {
                _events.emit(ContestEntryEvent.DoneMessage)
            } else {
                _events.emit(ContestEntryEvent.ErrorMessage)
            }
        }
    }

    /**
     * Load collaboration result
     */
    internal fun loadCollabResult(collabresId: Long) {
        viewModelScope.launch {
            try {
                // isLoading is cleared in the success copy below and when the load fails. Callers
                // can use endLoading otherwise.
                _uiState.update { it.copy(isLoading = true) }
                val response = sketchARApi.getCollabResult(collabresId)

                // When the response has no data, the state is not touched and isLoading stays
                // true.
                response.data?.let { data ->
                    _uiState.update {
                        // A collab result is always shown as a still picture, so media, video and
                        // market fields are reset explicitly; otherwise values from an entry
                        // loaded earlier would stay on screen.
                        it.copy(
                            isCollabResult = true,
                            contestEntryId = collabresId,
                            contestId = data.contest_id ?: 0L,
                            authorId = data.author?.id ?: 0L,
                            authorName = data.author?.name ?: "",
                            authorUsername = data.author?.username ?: "",
                            authorImageUrl = data.author?.picture,
                            isVerified = data.author?.verified ?: false,
                            coauthorUsernames = data.authors ?: emptyList(),
                            contestName = data.contest_name,
                            isWinner = false,
                            mediaType = "BRPicture",
                            imageUrl = data.image_url,
                            videoUrl = null,
                            isVideoMode = false,
                            viewsCount = data.views ?: 0,
                            likesCount = data.likes ?: 0,
                            isLiked = data.is_liked,
                            shareUrl = data.share_url,
                            contract = null,
                            marketUrl = null,
                            priceSet = null,
                            isLoading = false
                        )
                    }

                    // Set the ID for likes source
                    data.id?.let { id ->
                        likesSource.setCollabResult(id.toLong())
                    }
                }
            } catch (e: Exception) {
                // Load errors clear the loading flag and are reported
                _uiState.update { it.copy(isLoading = false) }
                // A load error is reported only as a generic ErrorMessage; the exception itself is
                // dropped.
                _events.emit(ContestEntryEvent.ErrorMessage)
            }
        }
    }

    /**
     * Load contest entry
     */
    internal fun loadContestEntry(contestEntryId: Long) {
        viewModelScope.launch {
            try {
                // The id is written before the request, so reporting or liking already targets the
                // new entry while it loads.
                _uiState.update { it.copy(contestEntryId = contestEntryId, isLoading = true) }
                val response = sketchARApi.getContestEntry(contestEntryId)

                response?.let {
                    // A response without data leaves the let block early, keeping isLoading true
                    // and the old fields in place.
                    val data = it.data ?: return@let
                    _uiState.update { state ->
                        state.copy(
                            isCollabResult = false,
                            contestEntryId = contestEntryId,
                            contestId = data.contest_id ?: 0L,
                            authorId = data.author?.id ?: 0L,
                            authorName = data.author?.name ?: "",
                            authorUsername = data.author?.username ?: "",
                            authorImageUrl = data.author?.picture,
                            isVerified = data.author?.verified ?: false,
                            contestName = data.contest_name,
                            isWinner = data.winner ?: false,
                            mediaType = data.media?.getOrNull(0)?.type ?: "",
                            imageUrl = data.media?.getOrNull(0)?.imageUrl,
                            videoUrl = data.media?.getOrNull(0)?.url,
                            viewsCount = data.views_count ?: 0,
                            likesCount = data.likes_count ?: 0,
                            isLiked = data.is_liked ?: false,
                            shareUrl = data.share_link,
                            contract = data.contract,
                            marketUrl = data.market_url,
                            priceSet = data.price_set_str,
                            isLoading = false
                        )
                    }

                    // Set the ID for likes source
                    likesSource.setContestEntry(contestEntryId)
                }
            } catch (e: Exception) {
                // Load errors clear the loading flag and are reported
                _uiState.update { it.copy(isLoading = false) }
                _events.emit(ContestEntryEvent.ErrorMessage)
            }
        }
    }

    /**
     * Load more likes
     */
    internal fun loadMoreLikes() {
        viewModelScope.launch {
            // Pages are fetched for whatever id the last successful load set on likesSource.
            likesSource.loadMore()
        }
    }

    /**
     * Toggle like state (like/unlike)
     */
    internal fun toggleLike() {
        // The flag is set before the coroutine starts, so a second tap in the same frame returns
        // here without sending a second request.
        if (isLikeInProgress) return
        isLikeInProgress = true

        viewModelScope.launch {
            try {
                // Every count below is derived from this snapshot: with likesCount 5 and isLiked
                // false, the store gets 6 and true, the UI gets 6 and true, and analytics logs
                // "contest_work_liked".
                val currentState = _uiState.value

                if (currentState.isCollabResult) {
                    // The collab path writes the expected count to the local store before the
                    // request; if the request throws or returns no data, the store is set back to
                    // the snapshot values.
                    val likeResponse = try { if (!currentState.isLiked) {
                        BaseApplication.roomSketcharDatabase.collabResultDao
                            .updateLikes(currentState.contestEntryId, currentState.likesCount + 1, true)
                        sketchARApi.likeCollabResult(currentState.contestEntryId)
                    }else{
                        // Update local database immediately
                        BaseApplication.roomSketcharDatabase.collabResultDao
                            .updateLikes(currentState.contestEntryId, currentState.likesCount - 1, false)

                        sketchARApi.dislikeCollabResult(currentState.contestEntryId)
                    }
                    } catch (e: Exception) {
                        BaseApplication.roomSketcharDatabase.collabResultDao
                            .updateLikes(currentState.contestEntryId, currentState.likesCount, currentState.isLiked)
                        _events.emit(ContestEntryEvent.ErrorMessage)
                        DebugLog.e("ContestEntryViewModel", "Error during like operation", e)
                        // BusyBee is told the "like" operation completed on each handled exit,
                        // success or failure.
                        BusyBee.singleton().completed("like")
                        return@launch
                    }

                    // For collab results, success means data is present, whereas the contest entry
                    // path below checks that error is null.
                    if (likeResponse.data == null)
                    {
                        BaseApplication.roomSketcharDatabase.collabResultDao
                            .updateLikes(currentState.contestEntryId, currentState.likesCount, currentState.isLiked)
                        _events.emit(ContestEntryEvent.ErrorMessage)
                        BusyBee.singleton().completed("like")
                        return@launch
                    }

                    // The server response then replaces the row written optimistically above.
                    BaseApplication.roomSketcharDatabase.collabResultDao.insertOrUpdate(likeResponse)

                    // Update UI state
                    _uiState.update { state ->
                        state.copy(
                            likesCount = if (currentState.isLiked) currentState.likesCount - 1 else currentState.likesCount + 1,
                            isLiked = !currentState.isLiked
                        )
                    }
                    
                    // Notify about the data update
                    dataUpdateEventBus.emit(DataUpdateEvent.ContestEntryUpdated(currentState.contestEntryId))

                    // The event name comes from the pre-toggle state, so an entry that was liked
                    // logs "contest_work_unliked".
                    analyticsHelper.sendEvent(
                        if (currentState.isLiked) "contest_work_unliked" else "contest_work_liked"
                    )
                    _events.emit(ContestEntryEvent.LikeUpdated)

                    BusyBee.singleton().completed("like")
                } else {
                    try {
                        val likeResponse =
                            if (!currentState.isLiked) sketchARApi.likeContestEntry(
                                currentState.contestEntryId
                            ) else sketchARApi.dislikeContestEntry(currentState.contestEntryId)

                        // Contest entries get no optimistic write: the local database is changed
                        // only after the server reports no error.
                        if (likeResponse.error == null) {
                            databaseHelper.updateContestEntry(likeResponse)
                            // Update UI state
                            _uiState.update { state ->
                                state.copy(
                                    likesCount = if (currentState.isLiked) currentState.likesCount - 1 else currentState.likesCount + 1,
                                    isLiked = !currentState.isLiked
                                )
                            }
                            
                            // Notify about the data update
                            dataUpdateEventBus.emit(DataUpdateEvent.ContestEntryUpdated(currentState.contestEntryId))

                            analyticsHelper.sendEvent(
                                if (currentState.isLiked) "contest_work_unliked" else "contest_work_liked"
                            )
                            _events.emit(ContestEntryEvent.LikeUpdated)
                        } else {
                            _events.emit(ContestEntryEvent.ErrorMessage)
                        }

                        BusyBee.singleton().completed("like")
                    } catch (e: Exception) {
                        _events.emit(ContestEntryEvent.ErrorMessage)
                        DebugLog.e("ContestEntryViewModel", "Error during like operation", e)
                        BusyBee.singleton().completed("like")
                    }
                }
            } finally {
                // Runs on every outcome, including exceptions not caught above and cancellation,
                // so the next toggle is never locked out.
                isLikeInProgress = false
            }
        }
    }

    /**
     * Change video playback speed
     */
    internal fun changePlaybackSpeed() {
        _uiState.update {
            // Cycles the speed from 4 up to 10 and then back: 9 becomes 10, and 10 becomes 11,
            // which wraps to 4.
            var nextSpeed = it.playbackSpeed + 1
            if (nextSpeed > 10) nextSpeed = 4
            it.copy(playbackSpeed = nextSpeed)
        }
    }

    /**
     * Toggle video mode
     */
    internal fun toggleVideoMode() {
        // Flips between image and video display; it does not check whether the current item has a
        // video URL.
        _uiState.update { it.copy(isVideoMode = !it.isVideoMode) }
    }

    /**
     * Send an event to the events flow
     */
    fun emit(event: ContestEntryEvent) {
        // emit on the shared flow suspends, so it is launched; the event reaches EventCollector
        // and any other collectors.
        viewModelScope.launch {
            _events.emit(event)
        }
    }

    /**
     * Set loading state to false
     */
    fun endLoading() {
        // Clears the loading flag left set when a load returns no data.
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = false) }
        }
    }

    /**
     * Set contest entry ID
     */
    fun setContestEntryId(contestEntryId: Long) {
        // Updates only the id and leaves the loaded fields unchanged.
        _uiState.update { it.copy(contestEntryId = contestEntryId) }
    }

    /**
     * Set loading state to true
     */
    fun startLoading() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
        }
    }
}
