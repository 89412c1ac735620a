/*
 * Backs the screen for a single contest, challenge or collab, keeping its header in a StateFlow
 * and its entries in three list sources, one per tab. The selected tab decides which source the
 * like, view and reload calls act on. UI actions arrive as OneContestEvent values on eventFlow and
 * are collected by a collector started in init. Likes are first written to the local store and the
 * list is reloaded, then the server call is made and a non-null reply is written back.
 */
package gartevo.sketchar.onecontest

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.FeedItem.ContestKind
import gartevo.sketchar.base.FeedItem.PublicEntry
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.items.ContestDbItem
import gartevo.sketchar.base.table.room.entity.ChallengeLeader
import gartevo.sketchar.collab.result.CollabResultListSource
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.contests.LeadersHelper
import gartevo.sketchar.main.banner.BannerController
import gartevo.sketchar.onecollab.SaveBitmapToTempFileBody
import gartevo.sketchar.main.banner.BannersAdaptyHelper
import gartevo.sketchar.onecollab.CollabSource
import gartevo.sketchar.onecollab.CollabViewModel
import gartevo.sketchar.profile.ui.scroll_animation.AppBarScrollState
import gartevo.sketchar.server.query.Views
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.shared.datalist.DataListSource

class OneContestViewModel @AssistedInject constructor(
    internal val sketchARApiKotlin: SketchARApiKotlin,
    internal val db: DatabaseHelper,
    private val leadersHelper: LeadersHelper,
    internal val analyticsHelper: AnalyticsTracker,
    val bannersAdaptyHelper: BannersAdaptyHelper,
    @Assisted private val contest: OneContestState,
) : ViewModel() {
    val contestId = contest.id
    val showPreviewResult = mutableStateOf(false)
    /**
     * True while any of the three sources reports loading. The lambda is only evaluated when value
     * is read, so the sources declared below are already set by then.
     */
    val isLoading: State<Boolean> = derivedStateOf {
        contestLatestSource.isLoading.value
            || contestMostLikedSource.isLoading.value
            || contestResultSource.isLoading.value
    }
    val isLoadingInCenter = mutableStateOf(false)

    /**
     * Seeded with the injected contest. Internal so other classes in the module can read and
     * update it, while the UI only sees the read-only state below.
     */
    internal val _state = MutableStateFlow(contest)
    val state = _state.asStateFlow()
    val updatePopupVisible = mutableStateOf(false)

    /**
     * Exposes the helper's flow directly, so leader updates made by the helper reach collectors of
     * this property unchanged.
     */
    val leadersFlow: StateFlow<List<ChallengeLeader>> = leadersHelper._leadersFlow

    /* -------------------- Tabs -------------------- */

    val selectedTab = MutableStateFlow(ContestTab.Latest)
    /**
     * Starts with only Latest and MostLiked, so Result is not offered as a tab unless something
     * adds it to this list.
     */
    val tabs = mutableStateListOf(
        ContestTab.Latest,
        ContestTab.MostLiked
    )

    /* -------------------- Sources -------------------- */

    val contestLatestSource = CollabSource(
        sketchARApiKotlin,
        db,
        contestId,
        CollabViewModel.CollabTab.Latest
    )

    val contestMostLikedSource = CollabSource(
        sketchARApiKotlin,
        db,
        contestId,
        CollabViewModel.CollabTab.MostLiked
    )

    val contestResultSource = CollabResultListSource(
        contestId,
        sketchARApiKotlin,
        BaseApplication.roomSketcharDatabase
    )

    /* -------------------- Selection state -------------------- */

    val contestSelectedList = mutableStateListOf<Long>()

    /**
     * Starts as a blank 50×50 ARGB_8888 bitmap so the state never holds null before a real result
     * is set.
     */
    val contestResult = mutableStateOf(
        Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)
    )

    /* -------------------- Events -------------------- */
    internal var currentSource: DataListSource<PublicEntry> = contestLatestSource

    /**
     * Starts at NONE and is set to OFFER by the banner collector in init.
     */
    val bannerType: MutableState<BannerType> = mutableStateOf(BannerType.NONE)
    /**
     * With 64 spare buffer slots, emit only suspends once 64 events are waiting for a slow
     * collector. With no collector, an emit is dropped because there is no replay.
     */
    val eventFlow = MutableSharedFlow<OneContestEvent>(
        extraBufferCapacity = 64
    )

    /**
     * Ids already reported, so each entry is sent as viewed at most once during this view model's
     * life.
     */
    private val viewedEntryIds = mutableSetOf<Long>()

    /**
     * Reused batch for addViews. It is cleared after each send so ids are not sent twice.
     */
    private val viewsData = Views()

    /**
     * Four independent coroutines on viewModelScope. They run concurrently and all are cancelled
     * when the view model is cleared.
     */
    init {
        viewModelScope.launch {
            RefreshContestCoroutine(this@OneContestViewModel).refresh()
        }
        viewModelScope.launch {
            // Resets the shared app bar scroll values before collecting. collect never returns, so
            // nothing placed after it in this block would run.
            AppBarScrollState.appBarMaxHeight.value = 0
            AppBarScrollState.appBarOffset.snapTo(0)
            eventFlow.collect(OneContestEventCollector(this@OneContestViewModel))
        }
        viewModelScope.launch(Dispatchers.IO) {
            // The contest id is handed to the helper before init, so the helper starts for this
            // contest.
            leadersHelper.refreshContestId(contestId)
            leadersHelper.init(this)
        }
        viewModelScope.launch {
            BannerController.bannersVisible.collect {
                // Only a true value changes the banner. A later false leaves OFFER in place.
                if (it) {
                    bannerType.value = BannerType.OFFER
                }
            }
        }
    }

    /* -------------------- Public API -------------------- */
    suspend fun onParticipateTapped() {
        // Reads one snapshot so the checks below all see the same contest values.
        val contest = state.value

        analyticsHelper.trackParamEvent(
            "contest_participate_tapped",
            "id",
            contestId.toString(),
        )

        if (contest.type == ContestKind.CHALLENGE) {
            analyticsHelper.trackParamEvent(
                "join_weekly_challenge",
                "weekly_challenge_analytics_name",
                weeklyChallengeAnalyticsName()
            )
        }

        // endDate is multiplied by 1000 to compare it with epoch milliseconds. For example,
        // endDate 1700000000 becomes 1700000000000 ms, and an end time equal to now already counts
        // as expired.
        val challengeExpired =
            contest.type == ContestKind.CHALLENGE &&
                    contest.endDate * 1000 <= System.currentTimeMillis()

        // An expired challenge or an approved access level picks an event by contest type, and any
        // other type emits nothing. Otherwise ShowEditor is sent.
        if (challengeExpired || contest.accessLevelApproved) {
            when (contest.type) {
                ContestKind.CONTEST -> eventFlow.emit(OneContestEvent.ClearSelection)
                ContestKind.CHALLENGE -> eventFlow.emit(OneContestEvent.Navigate)
                ContestKind.COLLAB -> eventFlow.emit(OneContestEvent.Retry)
                else -> Unit
            }
        } else {
            eventFlow.emit(OneContestEvent.ShowEditor)
        }
    }


    /**
     * Non-suspending entry point that launches the emit, so callers outside a coroutine can send
     * events.
     */
    fun onEvent(it: OneContestEvent) {
        viewModelScope.launch {
            eventFlow.emit(it)
        }
    }

    /**
     * Accepts any Number and compares ids as Long. An id is skipped if it was already reported, is
     * not in the current tab's list, or belongs to the current user. For example, [5, 7, 7] where
     * entry 5 is the user's own results in one send containing only 7.
     */
    suspend fun markEntriesViewed(entryIds: List<Number>) {
        val entries = getCurrentSource().list

        for (entryIdNumber in entryIds) {
            val entryId = entryIdNumber.toLong()
            if (viewedEntryIds.contains(entryId)) continue

            val entry = entries.firstOrNull { it.id == entryId } ?: continue
            if (entry.isCurrentUsers) continue

            viewedEntryIds.add(entryId)
            viewsData.addEntry(entryId)
        }

        // No request is made when every id was filtered out.
        if (viewsData.entries.size > 0) {
            sketchARApiKotlin.addViews(viewsData)
            viewsData.entries.clear()
        }
    }

    /**
     * Both branches update local data and reload before awaiting the server, so the UI shows the
     * change at once. A server reply is stored only when its data is non-null.
     */
    suspend fun performEntryAction(event: OneContestEvent.LikeToggled, db: DatabaseHelper) {
        when (selectedTab.value) {

            ContestTab.Latest,
            ContestTab.MostLiked -> {
                if (event.isliked) {
                    db.likeEntry(event.id)
                    getCurrentSource().reloadFromCache()

                    val response = sketchARApiKotlin.likeContestEntry(event.id)
                    response.data?.let {
                        db.insertContestEntryResponse(response)
                    }
                } else {
                    db.setEntryUnliked(event.id)
                    getCurrentSource().reloadFromCache()

                    val response = sketchARApiKotlin.unlikeContestEntry(event.id)
                    response.data?.let {
                        db.insertContestEntryResponse(response)
                    }
                }
            }

            ContestTab.Result -> {
                // Result entries live in the Room collab result table, not in DatabaseHelper, so
                // this branch edits likes there.
                val dao = BaseApplication.roomSketcharDatabase.collabResultDao

                if (event.isliked) {
                    // The new count is derived from the stored row, and a missing row counts as 0.
                    // For example, 4 likes become 5 here, while the unlike branch turns 4 into 3,
                    // or a missing row into -1.
                    dao.updateLikes(
                        id = event.id,
                        likes = (dao.getById(event.id)?.likes ?: 0) + 1,
                        isLiked = true
                    )
                    getCurrentSource().reloadFromCache()

                    val response = sketchARApiKotlin.likeCollab(event.id)
                    response.data?.let {
                        dao.insertOrUpdate(response)
                    }
                } else {
                    dao.updateLikes(
                        id = event.id,
                        likes = (dao.getById(event.id)?.likes ?: 0) - 1,
                        isLiked = false
                    )
                    getCurrentSource().reloadFromCache()

                    val response = sketchARApiKotlin.unlikeCollabResult(event.id)
                    response.data?.let {
                        dao.insertOrUpdate(response)
                    }
                }
            }
        }

        // Reloads again after the server reply has been written, so the list reflects the stored
        // response.
        getCurrentSource().reloadFromCache()
    }

    /* -------------------- Actions -------------------- */

    suspend fun toggleLike() {
        // is_liked is flipped in state before the server call, so the UI changes without waiting
        // for the network.
        if (state.value.is_liked) {
            _state.update { it.copy(is_liked = false) }
            sketchARApiKotlin.unlikeContest(state.value.id)
            analyticsHelper.trackParamEvent(
                "contest_unliked",
                "id",
                state.value.id.toString()
            )
        } else {
            _state.update { it.copy(is_liked = true) }
            sketchARApiKotlin.likeContest(state.value.id)
            analyticsHelper.trackParamEvent(
                "contest_liked",
                "id",
                state.value.id.toString()
            )
        }
        // The refresh is launched separately so toggleLike returns without waiting for the reload.
        viewModelScope.launch {
            RefreshContestCoroutine(this@OneContestViewModel).refresh()
        }
    }

    fun weeklyChallengeAnalyticsName(): String {
        // Uses the first cursor row for this contest. It returns an empty string when there is no
        // row or the name is null.
        val cursor = db.getContestCursor(contestId)
        return ContestDbItem.fromCursor(cursor).firstOrNull()?.analytics_name.orEmpty()
    }


    /**
     * Maps each tab to its source. Like, view and reload calls all go through this, so they follow
     * the selected tab.
     */
    fun getCurrentSource(): DataListSource<PublicEntry> =
        when (selectedTab.value) {
            ContestTab.Result -> contestResultSource
            ContestTab.Latest -> contestLatestSource
            ContestTab.MostLiked -> contestMostLikedSource
        }

    enum class ContestTab {
        Result,
        Latest,
        MostLiked
    }

    enum class BannerType {
        OFFER,
        STANDART,
        NONE
    }


    /**
     * Runs the save on the IO dispatcher, so the file write does not block the caller's thread.
     */
    suspend fun convertBitmapOnIo(bitmap: Bitmap): File = withContext(Dispatchers.IO) {
        SaveBitmapToTempFileBody(bitmap)()
    }


    /**
     * Assisted injection factory: the contest is passed at creation and the other constructor
     * arguments come from the dependency graph.
     */
    @AssistedFactory
    interface ViewModelFactory {
        fun create(contest: OneContestState): OneContestViewModel
    }
}
