/*
 * Holds the state of one contest entry screen in a StateFlow and sends screen events through a
 * SharedFlow back into this view model. On creation it logs a view, sends a score event, reads the
 * stored user id and copies each star state into the UI state. A Refresh event makes refresh
 * launch loadData, which loads a collab result or a contest entry depending on the state's
 * isCollabResult flag. recordView and fetchCollabResult skip the server for a signed-in user's own
 * entry and emit Refresh when the server returns an error.
 */
package gartevo.sketchar.contestentry

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.events.AnalyticsEventBus
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.profile.stars.StarsHelper
import gartevo.sketchar.server.query.Claim
import gartevo.sketchar.server.query.ScoreEvent
import gartevo.sketchar.server.query.Views
import gartevo.sketchar.server.service.SketchARApiKotlin

class ContestEntryViewModel(
    internal val sketchARApi: SketchARApiKotlin,
    internal val starsHelper: StarsHelper,
    internal val dataUpdateEventBus: AnalyticsEventBus,
    internal val analyticsHelper: AnalyticsTracker,
    internal val databaseHelper: DatabaseHelper
) : ViewModel() {

    internal var isLikeInProgress = false // Protection against fast-clicking
    internal val _uiState = MutableStateFlow(ContestEntryUiState())
    val uiState: StateFlow<ContestEntryUiState> = _uiState.asStateFlow()
    /**
     * Built on the same API client; only this class can replace it.
     */
    var likesSource = ContestLikesList(sketchARApi)
        private set
    /**
     * Created with no replay or buffer, so emit suspends until every active collector takes the
     * event, and an event emitted while nothing collects is dropped.
     */
    internal val _events = MutableSharedFlow<ContestEntryEvent>()
    val events: SharedFlow<ContestEntryEvent> = _events.asSharedFlow()

    init {
        analyticsHelper.trackSimpleEvent("contest_work_viewed")
        viewModelScope.launch { sketchARApi.sendScoreEvent(ScoreEvent.ArtworkView()) }
        viewModelScope.launch {
            // Without a stored user id (not signed in) the id is -1, as for a signed-out user.
            _uiState.update { it.copy(currentUserId = Hawk.get<Long>("extra_user_id", -1L)) }
        }
        viewModelScope.launch {
            starsHelper.starState.collect { starState ->
                _uiState.update { it.copy(starState = starState) }
            }
        }
        // Both collectors receive every event; this one acts only on Refresh, so recordView and
        // fetchCollabResult trigger a reload through emitEvent.
        viewModelScope.launch {
            events.collect { event ->
                if (event is ContestEntryEvent.Refresh) refresh()
            }
        }
        // Every other screen event is turned into view-model work here.
        viewModelScope.launch {
            events.collect(ContestEntryEventCollector(this@ContestEntryViewModel))
        }
    }

    /**
     * Wraps past 10 to 4: 9 becomes 10 and 10 becomes 4, so once the speed is in that range it
     * cycles from 4 to 10.
     */
    fun advanceStep() {
        _uiState.update { state ->
            val nextSpeed = state.playbackSpeed + 1
            state.copy(playbackSpeed = if (nextSpeed > 10) 4 else nextSpeed)
        }
    }

    /**
     * Any other resource id maps to "other"; the claim holds the stored user id, or null when none
     * is stored, and is sent without waiting for a result.
     */
    fun reportContest(reasonRes: Int) {
        val reason = when(reasonRes) {
            R.string.report_reason_misleading_title -> "misleading"
            R.string.report_reason_offensive_title -> "offensive"
            R.string.report_reason_violence_title -> "violence"
            else -> "other"
        }
        val id = if (Hawk.get<Long>("extra_user_id", -1L) != -1L) Hawk.get<Long>("extra_user_id", -1L) else null
        val claim = Claim(id, uiState.value.contestEntryId, "contest_entry", reason)
        viewModelScope.launch {
            sketchARApi.reportContestEntry(claim)
        }
    }

    /**
     * When signed in, a null userId counts as 0 before it is compared with the stored id; with
     * stored id 42, userId 42 returns early and userId 7 sends views. A signed-out user always
     * sends.
     */
    suspend fun recordView(userId: Long?, contestEntryId: Long?, mediaId: Long?) {
        val myUserId = if (AuthorisationHelper.isAuthorised())
            (userId ?: 0L) == Hawk.get<Long>("extra_user_id")
        else true
        if (myUserId && AuthorisationHelper.isAuthorised()) return // Don't count self views

        val views = Views()
        views.addEntry(contestEntryId)
        views.addMedia(mediaId)
        val result = sketchARApi.sendViews(views)
        if (result.error != null) emitEvent(ContestEntryEvent.Refresh)
    }

    /**
     * An own entry returns early, as in recordView; a null collabId skips the request, so result
     * is null and no refresh is emitted.
     */
    suspend fun fetchCollabResult(userId: Long?, collabId: Long?) {
        val myUserId = if (AuthorisationHelper.isAuthorised())
            (userId ?: 0L) == Hawk.get<Long>("extra_user_id")
        else true
        if (myUserId && AuthorisationHelper.isAuthorised()) return // Skip for own entries

        val result = collabId?.let { sketchARApi.getCollabResult(it) }
        if (result?.error != null) emitEvent(ContestEntryEvent.Refresh)
    }

    /**
     * The flag is cleared as soon as refresh() returns, and refresh only launches the reload, so
     * another like can start before the reloaded data arrives.
     */
    fun likeEntry() {
        if (isLikeInProgress) return // Prevent spam
        isLikeInProgress = true
        viewModelScope.launch {
            toggleLikeCoroutine()
            refresh()
            isLikeInProgress = false
        }
    }

    fun toggleFlag() = _uiState.update { it.copy(isVideoMode = !it.isVideoMode) }

    fun emitEvent(event: ContestEntryEvent) {
        viewModelScope.launch {
            _events.emit(event)
        }
    }

    fun refresh() {
        viewModelScope.launch {
            loadData()
        }
    }

    fun loadData() {
        viewModelScope.launch {
            // Uses whatever contestEntryId the state holds when the coroutine runs; a collab
            // result reloads through its own request.
            if (uiState.value.isCollabResult) {
                loadCollabResultCoroutine(this@ContestEntryViewModel, uiState.value.contestEntryId)
            } else {
                loadContestEntry(uiState.value.contestEntryId)
            }
        }
    }
}
