/*
 * Backs a contest's collab screen: it holds the contest state flow, one paged list source per tab
 * (Latest, MostLiked, Result), and banner and preview UI state. UI events go through handleEvent
 * into a shared flow, which the collector started in init consumes. reload launches a refresh
 * coroutine that fills the state, and a resume after a pause runs it again. Like toggles write the
 * local store first, show the change from cache, then call the server and store its answer.
 */
package gartevo.sketchar.onecollab

import android.graphics.Bitmap
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.room.entity.ChallengeLeader
import gartevo.sketchar.collab.result.CollabResultListSource
import gartevo.sketchar.contests.LeadersHelper
import gartevo.sketchar.main.banner.BannerController
import gartevo.sketchar.main.banner.BannersAdaptyHelper
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.shared.datalist.DataListSource

class CollabViewModel(
    val sketchARApiKotlin: SketchARApiKotlin,
    val db: DatabaseHelper,
    val leadersHelper: LeadersHelper,
    val bannersAdaptyHelper: BannersAdaptyHelper,
    val contestId: Long,
) : ViewModel() {

    val showPreviewResult = mutableStateOf(false)

    /**
     * The lambda runs only when read, so it may name the sources declared further down; it is true
     * while any of the three sources is loading.
     */
    val isLoading = derivedStateOf {
        collabLatestSource.isLoading.value || collabMostLikedSource.isLoading.value || collabMostResultSource.isLoading.value
    }
   val isLoadingInCenter = mutableStateOf(false)

    /**
     * These initial values stay until reload() fetches the contest from the server. The id stays -1
     * until then.
     */
    internal val _state = MutableStateFlow(
        CollabState(
            -1L,
            FeedItem.ContestKind.CONTEST,
            0,
            true,
            "",
            "",
            -1L,
            "",
            "",
            "",
            "",
            "",
            0L,
            0L,
            true,
            0
        )
    )

    enum class BannerType {
        OFFER, STANDART, NONE
    }

    enum class CollabTab {
        Result, Latest, MostLiked
    }

    interface Factory {
        fun create(contestId: Long): CollabViewModel
    }

    val state: StateFlow<CollabState> = _state.asStateFlow()
    val updatePopupVisible = mutableStateOf(false)

    /**
     * Shares the helper's own flow, so the list changes whenever the helper refreshes it, which
     * init starts for this contest.
     */
    val leadersFlow: StateFlow<List<ChallengeLeader>> = leadersHelper._leadersFlow

    /**
     * Latest is the default tab. Both selectedSource and toggleLike branch on this value.
     */
    val selectedTab = MutableStateFlow(CollabTab.Latest)
    /**
     * Only Latest and MostLiked are listed here, although selectedSource can also return the
     * Result source.
     */
    val tabs = mutableStateListOf<CollabTab>().apply {
        add(CollabTab.Latest)
        add(CollabTab.MostLiked)
    }

    var collabLatestSource = CollabSource(sketchARApiKotlin, db, contestId, CollabTab.Latest)
    var collabMostLikedSource = CollabSource(sketchARApiKotlin, db, contestId, CollabTab.MostLiked)
    var collabMostResultSource =
        CollabResultListSource(contestId, sketchARApiKotlin, BaseApplication.roomSketcharDatabase)

    val collabSelectedList = mutableStateListOf<Long>()
    /**
     * A 50x50 ARGB_8888 bitmap that stays the value until a real result image is set.
     */
    val collabResult = mutableStateOf<Bitmap>(
        Bitmap.createBitmap(
            50,
            50,
            Bitmap.Config.ARGB_8888
        )
    )

    var currentSource: DataListSource<FeedItem.PublicEntry> = collabLatestSource

    var bannerType = mutableStateOf(BannerType.NONE)

    // ---------------- EVENTS ----------------
    val eventFlow = MutableSharedFlow<CollabAction>()

    /**
     * The when covers every CollabTab without an else, so adding a tab will not compile until it
     * gets a source here.
     */
    fun selectedSource(): DataListSource<FeedItem.PublicEntry> {
        return when(selectedTab.value) {
            CollabTab.Latest -> collabLatestSource
            CollabTab.MostLiked -> collabMostLikedSource
            CollabTab.Result -> collabMostResultSource
        }
    }

    /**
     * reload runs first. Events are collected on the main scope, the leaders load on IO, and
     * banner visibility is mapped for as long as the view model lives.
     */
    init {
        reload()
        viewModelScope.launch {
            eventFlow.collect(CollabEventCollector(this@CollabViewModel))
        }
        viewModelScope.launch(Dispatchers.IO) {
            // The contest id is set on the helper before its init gets this coroutine scope, so
            // the leaders load for this contest.
            leadersHelper.refreshContestId(contestId)
            leadersHelper.init(this)
        }
        viewModelScope.launch {
            BannerController.bannersVisible.collect {
                // Visible banners with an ended first offer give STANDART. Visible banners whose
                // offer has not ended, or whose state is null (the == true check), give OFFER.
                // Hidden banners give NONE.
                bannerType.value = when {
                    it -> {
                        if (bannersAdaptyHelper.getIsFirstOfferEnded() == true) {
                            BannerType.STANDART
                        } else {
                            BannerType.OFFER
                        }
                    }

                    else -> BannerType.NONE
                }
            }
        }
    }


    fun reload() {
        // Each call starts a new refresh coroutine on viewModelScope and returns at once.
        viewModelScope.launch {
            RefreshContestCoroutine(this@CollabViewModel).refresh()
        }
    }

    /** Set while the screen is paused, so the next resume knows it comes back from elsewhere. */
    private var pausedSinceResume = false

    /**
     * The screen's ON_RESUME. Coming back (from the paywall, the editor, an entry) reloads the
     * collab, so the access level, entries and likes changed meanwhile show; the first resume after
     * creation does not, init has loaded already.
     */
    fun onAppResumed() {
        if (pausedSinceResume) {
            pausedSinceResume = false
            reload()
        }
    }

    /** The screen's ON_PAUSE. */
    fun onAppPaused() {
        pausedSinceResume = true
    }

    /**
     * Saves on the IO dispatcher and returns whatever SaveBitmapToTempFileBody's invoke returns.
     */
    suspend fun prepareBitmap(bitmap: Bitmap) = withContext(Dispatchers.IO) {
        SaveBitmapToTempFileBody(bitmap)()
    }

    /**
     * Flips isLiked in the state before the server call, so the UI changes at once. It then likes
     * or unlikes the contest by its current id and reloads, so the state ends up with the server's
     * values.
     */
    internal suspend fun togglePreview() {
        if (_state.value.isLiked) {
            _state.update {
                it.copy(isLiked = false)
            }
            sketchARApiKotlin.unlikeContest(_state.value.id)
        } else {
            _state.update {
                it.copy(isLiked = true)
            }
            sketchARApiKotlin.likeContest(_state.value.id)
        }
        reload()
    }

    /**
     * In the Result tab the stored like count is changed by one from the Room row, with 0 used if
     * the row is missing. For example, 4 stored likes become 5 on a like, and 0 becomes -1 on an
     * unlike of a missing row. The list is re-read from cache so the change shows before the
     * server call. A server response is stored only when its data is not null.
     */
    internal suspend fun toggleLike(m: CollabAction.LikeToggled, db: DatabaseHelper) {
        when (selectedTab.value) {
            CollabTab.Result -> {
                if (m.isliked) {
                    BaseApplication.roomSketcharDatabase.collabResultDao.updateLikes(m.id, (BaseApplication.roomSketcharDatabase.collabResultDao.getById(m.id)?.likes ?: 0) + 1, true)
                    selectedSource().reloadFromCache()
                    val r = sketchARApiKotlin.likeCollab(collabId = m.id)
                    if (r.data != null) {
                        BaseApplication.roomSketcharDatabase.collabResultDao.insertOrUpdate(r)
                    }
                } else {

                    BaseApplication.roomSketcharDatabase.collabResultDao.updateLikes(m.id, (BaseApplication.roomSketcharDatabase.collabResultDao.getById(m.id)?.likes ?: 0) - 1, false)
                    selectedSource().reloadFromCache()
                    val r = sketchARApiKotlin.unlikeCollabResult(m.id)
                    if (r.data != null) {
                        BaseApplication.roomSketcharDatabase.collabResultDao.insertOrUpdate(r)
                    }
                }
            }

            CollabTab.MostLiked, CollabTab.Latest -> {
                if (m.isliked) {
                    db.likeEntry(m.id)
                    selectedSource().reloadFromCache()
                    val r = sketchARApiKotlin.likeContestEntry(m.id)
                    if (r.data != null) {
                        db.insertContestEntryResponse(r)
                    }
                } else {
                    db.setEntryUnliked(m.id)
                    selectedSource().reloadFromCache()
                    val r = sketchARApiKotlin.unlikeContestEntry(m.id)
                    if (r.data != null) {
                        db.insertContestEntryResponse(r)
                    }
                }
            }
        }
        // Re-reads the cache after the server response has been stored, so the list shows the
        // server's counts.
        selectedSource().reloadFromCache()
    }

    /**
     * Hands the event to the event flow, whose collector applies events one at a time in order.
     */
    fun handleEvent(event: CollabAction) {
        viewModelScope.launch {
            eventFlow.emit(event)
        }
    }
}
