/*
 * Backs a collaboration contest screen: it loads the contest from the server, keeps its fields in
 * a state flow, and shows its entries through three paged sources, one per tab, chosen by the
 * selected tab. UI actions arrive as CollabEvent values on a shared flow and are handled one at a
 * time by a single collector started in init. That collector handles entry likes and deletions,
 * contest likes and deletion, and picking entries to merge into a collage bitmap. It then uploads
 * the collage and registers it as a collab result. Likes are first written to local storage and
 * shown from cache, then sent to the server, whose reply is stored.
 */
package gartevo.sketchar.collab.main

import android.graphics.Bitmap

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.orhanobut.hawk.Hawk

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import gartevo.sketchar.boughtState
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.collab.result.CollabResultListSource
import gartevo.sketchar.collab.result.CollabResultService
import gartevo.sketchar.contests.LeadersHelper
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.database.table.table.ProjectsTable
import gartevo.sketchar.main.banner.BannersAdaptyHelper
import gartevo.sketchar.main.banner.BannersHelper
import gartevo.sketchar.server.query.CollabResult
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.shared.datalist.DataListItem
import gartevo.sketchar.shared.datalist.DataListSource
import gartevo.sketchar.shared.datalist.getContestType
import gartevo.sketchar.view.DebugLog

/**
 * Takes the API client, the local database helper, the contest id that every source and request
 * uses, and helpers for leaders and banners.
 */
class CollabViewModel(
    val sketchARApiKotlin: SketchARApiKotlin,
    val db: SketchARDatabaseHelper,
    val contestId: Long,
    val leadersHelper: LeadersHelper,
    val bannersAdaptyHelper: BannersAdaptyHelper
) : ViewModel() {

    /**
     * Derived in init from banner visibility and purchase state.
     */
    enum class BannerType { OFFER, STANDART, NONE }

    val showPreviewResult: MutableState<Boolean> =
        mutableStateOf(false)
    /**
     * True while any of the three sources is loading; the sources are declared below, but the
     * lambda only reads them when the state is evaluated.
     */
    val isLoading = derivedStateOf {collabLatestSource.isLoading.value || collabMostLikedSource.isLoading.value || collabMostResultSource.isLoading.value}
    val isLoadingInCenter: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Placeholder values, replaced by refresh once a contest response with data arrives; until
     * then the stored id is -1.
     */
    private val _state = MutableStateFlow(
        CollabState(
            -1,
            DataListItem.ContestType.CONTEST,
            0,
            true,
            "",
            "",
            -1,
            "",
            "",
            "",
            0,
            0,
            true,
            0
        )
    )
    val state = _state.asStateFlow()
    val updatePopupVisible = mutableStateOf(false)
    /**
     * Exposes the helper's flow directly; it is filled by the leaders coroutine started in init.
     */
    val leadersFlow = leadersHelper._leadersFlow

    val selectedTab = MutableStateFlow(CollabTabs.Latest)
    /**
     * Result holds generated collab results; Latest and MostLiked hold contest entries.
     */
    enum class CollabTabs {Result, Latest, MostLiked}
    /**
     * Starts without Result; that tab is appended only once the result source reports at least one
     * element.
     */
    val tabs = mutableStateListOf<CollabTabs>(CollabTabs.Latest, CollabTabs.MostLiked)
    var collabLatestSource: CollabSource =
        CollabSource(sketchARApiKotlin, db, contestId, CollabTabs.Latest)

    var collabMostLikedSource: CollabSource =
        CollabSource(sketchARApiKotlin, db, contestId, CollabTabs.MostLiked)


    var collabMostResultSource: CollabResultListSource =
        CollabResultListSource(contestId, sketchARApiKotlin, BaseApplication.roomSketcharDatabase)

    /**
     * Ids of entries picked for the collage, kept in tap order; that order is passed both to the
     * collage builder and to the published result.
     */
    val collabSelectedList = mutableStateListOf<Long>()
    /**
     * Blank 50x50 bitmap shown until a collage is generated; publishing uploads whatever this
     * holds.
     */
    val collabResult: MutableState<Bitmap> = mutableStateOf(
        Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)
    )


    // The getter always follows the selected tab; the stored value is only kept for the setter.
    var currentSource: DataListSource<DataListItem.PublicEntry> = collabLatestSource
        get() {
            return when (selectedTab.value) {
                CollabTabs.Latest -> collabLatestSource
                CollabTabs.MostLiked -> collabMostLikedSource
                CollabTabs.Result -> collabMostResultSource
            }
        }

    var bannerType: MutableState<BannerType> = mutableStateOf(BannerType.NONE)

    //FLOW
    val eventFlow = MutableSharedFlow<CollabEvent>()


    /**
     * Starts the contest load, the event collector, the leaders refresh and the banner watcher,
     * each in its own coroutine of viewModelScope.
     */
    init {

        refresh()

        viewModelScope.launch {
            // collect runs each handler to completion before taking the next event, so a slow
            // handler such as PublishResult, with its upload and pause, delays every later event.
            eventFlow.collect {
                DebugLog.d("CollabEvent occured", it.toString())
                when (it) {
                    CollabEvent.onLoadMoreClick -> {
                        currentSource.loadMore()
                    }

                    is CollabEvent.OnLikeEntryClick ->
                        toggleEntryLike(it, db)

                    is CollabEvent.OnDeleteEntryConfirmed -> {
                        // The entry is removed from the visible list, and the other list is
                        // reloaded so it drops the entry too; on the Result tab the same source is
                        // both trimmed and reloaded.
                        when (selectedTab.value) {
                            CollabTabs.Latest -> {
                                collabLatestSource.deleteElement(it.contestEntryId)
                                collabMostLikedSource.reload()
                            }
                            CollabTabs.MostLiked -> {
                                collabMostLikedSource.deleteElement(it.contestEntryId)
                                collabLatestSource.reload()
                            }
                            CollabTabs.Result -> {
                                collabMostResultSource.deleteElement(it.contestEntryId)
                                collabMostResultSource.reload()
                            }
                        }
                    }

                    CollabEvent.OnLikeClick -> {
                        toggleLikes()
                    }

                    CollabEvent.OnDeleteCollabConfirmed -> {
                        // Uses the id stored by refresh, deletes the contest on the server and
                        // then locally, and finally asks the screen to go back.
                        sketchARApiKotlin.deleteCollab(state.value.id)
                        db.deleteContest(state.value.id)
                        // Emitted from a separate coroutine, as this collector is still running
                        viewModelScope.launch { eventFlow.emit(CollabEvent.OnBackClicked) }
                    }

                    CollabEvent.onEntriesRefresh -> {
                        currentSource.reload(0)
                    }

                    is CollabEvent.OnSelectEntryClick -> {
                        // Tapping an entry toggles its membership; an id is never held twice.
                        if (collabSelectedList.contains(it.id)) {
                            collabSelectedList.remove(it.id)
                        } else {
                            collabSelectedList.add(it.id)
                        }
                    }

                    is CollabEvent.GenerateResult -> {
                        isLoadingInCenter.value = true
                        // Each selected id is looked up only in the Latest list; an id not found
                        // there yields an empty URL. If the builder returns null, the previous
                        // bitmap stays.
                        val collage = CollabResultService.createCollage(
                            it.resultType,
                            collabSelectedList.map {
                                collabLatestSource.list.find { entry ->
                                    entry.id == it
                                }?.fullImageUrl ?: ""
                            })
                        if (collage != null) {
                            collabResult.value = collage
                        }
                        isLoadingInCenter.value = false
                    }

                    is CollabEvent.PublishResult -> {
                        isLoadingInCenter.value = true
                        val bitmap = collabResult.value

                        val file = saveBitmapToTempFile(bitmap)

                        // The temporary file is deleted whether the upload returns or throws.
                        val response = try {
                            sketchARApiKotlin.uploadFiles(arrayListOf(file))
                        } finally {
                            file.delete()
                        }

                        // Only the first uploaded file's storage name is used; if there is none,
                        // no result is created, but loading still ends, the preview closes and
                        // results reload.
                        val filename = response.data.firstOrNull()?.storageName

                        if (filename != null) {
                            sketchARApiKotlin.createCollabResult(
                                contestId,
                                CollabResult(
                                    collabSelectedList.toList(),
                                    filename
                                )
                            )
                        }

                        isLoadingInCenter.value = false
                        // Holds the preview open for 1.5 seconds after loading ends before hiding
                        // it.
                        delay(1500)
                        showPreviewResult.value = false

                        collabMostResultSource.reload(0)
                        // The Result tab is added once, and only when results exist; the selection
                        // switches to Result only when that tab is present.
                        if (collabMostResultSource.totalElements.value > 0) if (!tabs.contains(CollabTabs.Result)) tabs.add(
                            CollabTabs.Result
                        )
                        if (tabs.contains(CollabTabs.Result)) selectedTab.value = CollabTabs.Result
                    }
                }
            }
        }

        // Runs on the IO dispatcher; the helper first gets the contest id, then is initialised
        // with this coroutine's scope.
        viewModelScope.launch(Dispatchers.IO) {
            leadersHelper.refreshContestId(contestId)
            leadersHelper.init(this)
        }

        viewModelScope.launch {
            // Visible banners mean OFFER; otherwise a user without a purchase gets STANDART and a
            // buyer gets NONE.
            BannersHelper.bannersVisible.collect {
                bannerType.value = if (it) {
                    BannerType.OFFER
                } else if (!boughtState.value) {
                    BannerType.STANDART
                } else BannerType.NONE
            }
        }
    }

    /**
     * Encodes to PNG fully in memory before writing; PNG is lossless, so the quality value has no
     * effect. The caller owns the returned file and must delete it.
     */
    suspend fun saveBitmapToTempFile(bitmap: Bitmap): File {
        return withContext(Dispatchers.IO) {
            // Compress the Bitmap to a ByteArray
            val byteArray = ByteArrayOutputStream().use { stream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                stream.toByteArray()
            }

            // Create a temporary file
            val tempFile = File.createTempFile("collab_result_${System.currentTimeMillis()}", ".png")

            // Write the ByteArray to the temporary file
            FileOutputStream(tempFile).use { output ->
                output.write(byteArray)
                output.flush()
            }

            tempFile
        }
    }

    /**
     * Likes are applied optimistically: local storage is changed and the list is redrawn from
     * cache before the server call. A non-null server reply then overwrites the local row. Entries
     * go through the SQLite helper, while results go through the Room DAO.
     */
    private suspend fun toggleEntryLike(it: CollabEvent.OnLikeEntryClick, db: SketchARDatabaseHelper) {
        when (selectedTab.value) {
            CollabTabs.Latest, CollabTabs.MostLiked -> {
                if (it.isliked) {
                    db.likeContestEntry(it.id)
                    currentSource.reloadFromCache()
                    val response = sketchARApiKotlin.likeContestEntry(it.id)
                    if (response.data != null) {
                        db.updateContestEntry(response)
                    }
                } else {
                    db.dislikeContestEntry(it.id)
                    currentSource.reloadFromCache()
                    val response = sketchARApiKotlin.dislikeContestEntry(it.id)
                    if (response.data != null) {
                        db.updateContestEntry(response)
                    }
                }
            }

            CollabTabs.Result -> {
                if (it.isliked) {
                    // The count is read and written back plus one, so a row with 4 likes becomes 5
                    // and is flagged liked; a missing row counts as 0.
                    BaseApplication.roomSketcharDatabase.collabResultDao.updateLikes(it.id, (BaseApplication.roomSketcharDatabase.collabResultDao.getById(it.id)?.likes ?: 0) + 1, true)
                    currentSource.reloadFromCache()
                    val response =
                        sketchARApiKotlin.likeCollabResult(it.id)
                    if (response.data != null) {
                        BaseApplication.roomSketcharDatabase.collabResultDao.insertOrUpdate(
                            response
                        )
                    }
                } else {
                    // Same read-and-write-back as for a like, minus one; a missing row gives -1.
                    BaseApplication.roomSketcharDatabase.collabResultDao.updateLikes(it.id, (BaseApplication.roomSketcharDatabase.collabResultDao.getById(it.id)?.likes ?: 0) - 1, false)
                    currentSource.reloadFromCache()
                    val response =
                        sketchARApiKotlin.dislikeCollabResult(it.id)
                    if (response.data != null) {
                        BaseApplication.roomSketcharDatabase.collabResultDao.insertOrUpdate(
                            response
                        )
                    }
                }
            }
        }
        // Redraws once more so values corrected by the server reply are shown.
        currentSource.reloadFromCache()
    }

    /**
     * Flips the flag in state at once for instant feedback, then sends like or unlike for the
     * stored contest id, then refreshes so the likes count comes from the server.
     */
    private suspend fun toggleLikes() {
        if (state.value.is_liked) {
            _state.update {
                it.copy(
                    is_liked = false
                )
            }
            sketchARApiKotlin.unlikeContest(state.value.id)
        } else {
            _state.update {
                it.copy(
                    is_liked = true
                )
            }
            sketchARApiKotlin.likeContest(state.value.id)
        }

        refresh()
    }

    /**
     * Returns immediately; the work runs in viewModelScope, so init can call it before the sources
     * are first read.
     */
    fun refresh() {
        viewModelScope.launch {

            val response =
                sketchARApiKotlin.getContest(contestId)
            val data = response.data
            if (data != null) {


                // The stored extra level, default 0, is raised to at least 1 for buyers. For
                // example, a stored 0 with a purchase gives 1, so a contest with access level 1 is
                // available.
                val userAccessLevel =
                    Hawk.get("extra_access_lvl", 0).coerceAtLeast(if (boughtState.value) 1 else 0)

                // Every successful contest load reloads all three lists, including the refresh
                // that follows each contest like.
                collabLatestSource.reload(0)
                collabMostLikedSource.reload(0)
                collabMostResultSource.reload(0)
                // Appends the Result tab only when results exist and the tab is not already
                // present.
                if (collabMostResultSource.totalElements.value > 0) if (!tabs.contains(
                        CollabTabs.Result
                    )
                ) tabs.add(CollabTabs.Result)

                // Null server fields become empty strings, -1, false or 0, so state never holds
                // nulls.
                _state.update { old ->
                    old.copy(
                        id = contestId,
                        type = getContestType(data.contest_type),
                        access_level = data.access_level,
                        is_available = userAccessLevel >= data.access_level,
                        title = data.name ?: "",
                        description = data.description ?: "",
                        author_id = data.author?.id ?: -1,
                        author_username = data.author?.username ?: "",
                        template_url = data.template_url ?: "",
                        share_url = data.share_url ?: "",
                        starts_at = ProjectsTable.getTimestampFromServer(data.starts_at),
                        ends_at = ProjectsTable.getTimestampFromServer(data.ends_at),
                        is_liked = data.is_liked ?: false,
                        likesCount = data.likes_count ?: 0
                    )
                }
            }


            // The contest is written locally only when data is present and there is no error;
            // otherwise CollabNotFoundError is emitted, even when the state above was already
            // updated from data that arrived with an error.
            if (response.data != null && response.error == null) {
                db.updateContest(response)
            } else eventFlow.emit(CollabEvent.CollabNotFoundError)
        }
    }



    /**
     * Lets non-suspending UI code send events; each emit runs in its own coroutine, so the caller
     * never waits for the collector.
     */
    fun throwEvent(it: CollabEvent) {
        viewModelScope.launch { eventFlow.emit(it) }
    }
}
