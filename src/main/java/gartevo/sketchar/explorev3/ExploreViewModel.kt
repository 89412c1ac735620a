/*
 * Drives a tabbed explore screen, holding three paged list sources, a featured entry and the tab
 * choice as observable state. On creation it starts three coroutines in viewModelScope. One hands
 * each ExploreEvent from eventFlow to an EventCollector, one loads everything and then starts the
 * leaders helper, and one passes data-update bus events to a DataUpdateCollector. The selected tab
 * decides which source getActiveSource returns, and paging, reloading and like toggling all go
 * through that choice. Each load runs inside runLoad, so one failing load does not stop the ones
 * after it.
 */
package gartevo.sketchar.explorev3

import android.database.Cursor
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.orhanobut.hawk.Hawk
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.response.contests.ContestEntryResponse
import gartevo.sketchar.base.table.items.ContestEntryDbItem
import gartevo.sketchar.events.AnalyticsEventBus
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.explorev3.source.CategoryListSource
import gartevo.sketchar.explorev3.source.ChallengeArchiveListSource
import gartevo.sketchar.explorev3.source.FollowSource
import gartevo.sketchar.contests.LeadersHelper
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.shared.datalist.DataListSource
import gartevo.sketchar.streak.StreakHelper

/**
 * streakHelper and analyticsHelper are read only while the object is built. The other
 * collaborators are kept as properties so the collectors and sources can reach them later.
 */
class ExploreViewModel internal constructor(
    streakHelper: StreakHelper,
    val sketchARApiKotlin: SketchARApiKotlin,
    analyticsHelper: AnalyticsTracker,
    val db: DatabaseHelper,
    sketchARApi: SketchARApi,
    val leadersHelper: LeadersHelper,
    private val dataUpdateEventBus: AnalyticsEventBus,
) : ViewModel() {
    enum class Tab {
        FEATURED,
        FOLLOWING,
        CATEGORIES,
        ART_CHALLENGES_ARCHIVE
    }

    private val isLoadingInCenter = mutableStateOf(false)
    /**
     * getActiveSource, loadMore and reloadCurrentTab read this value when they are called, so
     * switching tabs does not redirect a load that is already running.
     */
    val selectedTab = MutableStateFlow(Tab.FEATURED)
    /**
     * This has no replay and no buffer, so an event emitted while no collector is active is
     * dropped.
     */
    val eventFlow = MutableSharedFlow<ExploreEvent>()
    val streakState = streakHelper.streakState
    val leadersFlow = leadersHelper._leadersFlow
    val categoryListSource =
        CategoryListSource(sketchARApiKotlin, db)
    val challengeArchiveListSource =
        ChallengeArchiveListSource(sketchARApiKotlin, db)
    val followingListSource =
        FollowSource(sketchARApiKotlin, db, AuthorisationHelper.getCurrentLoggedInUser())
    /**
     * This is recomputed whenever any of the three isLoading states changes, and it is true while
     * at least one source is loading.
     */
    val isLoading = derivedStateOf {
        categoryListSource.isLoading.value || challengeArchiveListSource.isLoading.value || followingListSource.isLoading.value
    }
    /**
     * This stays null until reloadArtist builds an entry, and reloadArtist can set it back to null
     * when the saved row cannot be read.
     */
    val featuredArtist = mutableStateOf<FeedItem.PublicEntry?>(null)
    private var currentSource: DataListSource<*> = followingListSource

    init {
        viewModelScope.launch {
            // collect never returns on its own, so each collector keeps running until
            // viewModelScope is cancelled.
            eventFlow.collect(EventCollector(this@ExploreViewModel, analyticsHelper))
        }
        viewModelScope.launch {
            // Both calls share one coroutine, so leadersHelper.init starts only after all five
            // loads have finished or failed.
            loadAll()
            leadersHelper.init(viewModelScope)
        }
        viewModelScope.launch {
            dataUpdateEventBus.events.collect(DataUpdateCollector(this@ExploreViewModel))
        }
    }

    // Updates the local like state first, then syncs it with the server and reloads the visible list
    suspend fun toggleLike(event: ExploreEvent.LikeToggled, db: DatabaseHelper) {
        // isliked is the state the like button has just switched to, so false means an unlike.
        if (!event.isliked) {
            // The database changes before the network call so the reloaded list shows the new
            // state at once, even if the call is slow.
            db.unlikeEntry(event.id)
            getActiveSource().reload()
            val response = sketchARApiKotlin.unlikeContestEntry(event.id)
            // A response without data leaves the local unlike as it is.
            if (response.data != null) {
                db.updateContestEntry(response)
            }
        } else {
            db.likeEntry(event.id)
            getActiveSource().reload()
            // An error answer is not a ContestEntryResponse and leaves the local like in place.
            val response = sketchARApiKotlin.likeContestEntry(event.id) as? ContestEntryResponse
            if (response?.data != null) {
                db.updateContestEntry(response)
            }
        }
        // This reload shows any server values that updateContestEntry wrote, so a toggle reloads
        // the active list twice.
        getActiveSource().reload()
    }

    fun getActiveSource(): DataListSource<*> {
        return when (selectedTab.value) {

            // FEATURED shares the following source, so a like made on the featured tab reloads the
            // following list.
            Tab.FEATURED -> followingListSource
            Tab.FOLLOWING -> followingListSource
            Tab.CATEGORIES -> categoryListSource
            Tab.ART_CHALLENGES_ARCHIVE -> challengeArchiveListSource
        }
    }

    suspend fun loadMore() {
        when (selectedTab.value) {
            // The featured tab has nothing to page
            Tab.FEATURED -> Unit
            else -> getActiveSource().loadMore()
        }
    }

    suspend fun runLoad(name: String, block: suspend () -> Unit) {
        // CancellationException is rethrown so that cancelling viewModelScope ends loadAll and is
        // not logged as a failure. Any other exception is logged and swallowed, and the caller
        // goes on to its next step.
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            TimberLogger.logWarning("ExploreViewModel", "$name load failed: ${e.message}")
        }
    }

    /**
     * The loads run one after another in a fixed order, and each one can fail without affecting
     * the rest.
     */
    suspend fun loadAll() {
        runLoad("artist") { reloadArtist() }
        runLoad("following") { followingListSource.reload(0) }
        runLoad("categories") { categoryListSource.reload(0) }
        runLoad("challengesArchive") { challengeArchiveListSource.reload(0) }
        // The leaders of the latest active challenge (the hub's leaderboard).
        runLoad("activeChallenge") { RefreshAllLatestContest(this).invokeSuspend() }
    }

    suspend fun reloadCurrentTab() {
        when (selectedTab.value) {
            // On the featured tab a reload also refreshes the featured entry and the active
            // challenge, not just one list.
            Tab.FEATURED -> loadAll()
            else -> getActiveSource().reload(0)
        }
    }

    /**
     * The response is saved to the database first and then read back through a cursor, so the
     * featured entry is built from the stored row. The method returns without changing
     * featuredArtist when the response has no data or no author.
     */
    suspend fun reloadArtist() {
        var featuredEntry: FeedItem.PublicEntry? = null
        // An error answer is not a ContestEntryResponse: featuredArtist keeps its previous value.
        val featuredContestEntryResponse =
            sketchARApiKotlin.loadFeaturedContestEntry() as? ContestEntryResponse ?: return
        val featuredContestEntryBody = featuredContestEntryResponse.data
        if (featuredContestEntryBody != null) {
            TimberLogger.logDebug("dataUpdateEventBus", "reloadArtist ${featuredContestEntryBody.is_liked}")
            val author = featuredContestEntryBody.author
            if (author != null) {
                db.saveContestEntry(featuredContestEntryResponse)
                val id = featuredContestEntryBody.id
                val featuredContestEntryCursor: Cursor? = if (id != null) {
                    db.getEntryCursor(id.toLong())
                } else {
                    null
                }
                try {
                val entry =
                    ContestEntryDbItem.ContestEntryCursorReader.fromCursor(featuredContestEntryCursor)
                        .firstOrNull()
                if (entry != null) {
                    featuredEntry = FeedItem.PublicEntry(
                        id = entry.id ?: -1,
                        imageUl = if (entry.imageUrl?.isNotBlank() == true) entry.imageUrl else entry.thumbUrl,
                        isVideo = entry.type?.contains("Video") ?: false,
                        isWinner = entry.isWinner == true,
                        isNft = entry.isForSale,
                        isAchievement = entry.isLeader == true,
                        isLiked = entry.isLiked == true,
                        isCurrentUsers = entry.authorId?.toString() == Hawk.get<String>("extra_user_id"),
                        likesCount = entry.likesCount ?: 0,
                        viewsCount = entry.viewsCount ?: 0,
                        authorUserName = author.username!!,
                        authorImage = author.picture,
                        authorVerification = author.verified,
                        authorFollowed = author.followed ?: false,
                        position = entry.position ?: 0,
                        isAuthorPro = (author.accessLevel ?: 0) >= 1
                    )


                }
                // This runs even when no row was read, and in that case it resets the featured
                // entry to null.
                featuredArtist.value = featuredEntry
                } finally {
                    // finally closes the cursor even when building the entry throws.
                    featuredContestEntryCursor?.close()
                }
            }
        }
    }
}
