/*
 * Holds the state of a screen where the user picks artworks: the selected list, the preview page,
 * the source tabs, a waiting flag and one-shot UI effects sent over a channel. Every pick path
 * (public entries from the database, project media, user projects and phone gallery URIs) goes
 * through toggleSelection, which calls addArtwork when the key is not yet selected and removes it
 * otherwise. start must run first: it fixes params once, reads the contest's allowed types and
 * begins loading the user. The selection is saved to and restored from Hawk, and in popup mode the
 * items restored first become blocked and cannot be unselected.
 */
package gartevo.sketchar.choose.compose

import gartevo.sketchar.account.SyncZipService
import android.content.Context
import android.net.Uri
import androidx.annotation.StringRes
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.orhanobut.hawk.Hawk
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import gartevo.sketchar.R
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.choose.ArtworkInfo
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.base.file.StorageFolders
import gartevo.sketchar.base.projects.ProjectQueries
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.choose.ArtworkSources
import gartevo.sketchar.choose.ChooseArtworkActivity
import gartevo.sketchar.choose.MediaTypes
import gartevo.sketchar.choose.NewArtworkActivity
import gartevo.sketchar.choose.ProjectMarkCache
import gartevo.sketchar.choose.ProjectMediaLoader
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.server.service.SketchARApiKotlin

class ChooseArtworkViewModel(
    private val context: Context,
    val analyticsHelper: AnalyticsTracker,
    internal val api: SketchARApiKotlin,
    private val fileManager: MediaFileManager
) : ViewModel() {

    /**
     * Error carries a string resource id for the UI to show, and Finished is sent by addArtwork
     * when params.singleSelect is set.
     */
    sealed class UiEffect {
        data class Error(@StringRes val textRes: Int) : UiEffect()
        object Finished : UiEffect()
        object Closed : UiEffect()
    }

    /**
     * A value of -1 means no collection or contest, and start reads allowed types only when
     * contestId differs from -1.
     */
    data class Params(
        val collectionId: Long = -1L,
        val contestId: Long = -1L,
        val nftOn: Boolean = false,
        val singleSelect: Boolean = false,
        val popup: Boolean = false,
    )

    /**
     * Buffered, so showError can queue an effect with trySend without suspending; receiveAsFlow
     * hands each effect to a single collector, once.
     */
    private val _effects = Channel<UiEffect>(Channel.BUFFERED)
    // The user loading split out of this class (loadUserCoroutine) sends its effects here.
    internal val effectChannel: Channel<UiEffect> get() = _effects
    val effects: Flow<UiEffect> = _effects.receiveAsFlow()

    /**
     * Makes start run only once, so later calls cannot replace params or launch the user loading
     * again.
     */
    private var started = false
    internal var shouldHideGallery = false

    val isShouldHideGallery: Boolean get() = shouldHideGallery

    var params: Params = Params()
        private set

    /**
     * Stays empty unless a contest row is found with a non-null types_allowed value.
     */
    var allowedTypes: String = ""
        private set

    private val userIdState = mutableStateOf<Long?>(null)
    val userId: Long? get() = userIdState.value

    private val waitingState = mutableStateOf(false)
    val isWaiting: Boolean get() = waitingState.value

    /**
     * The order of this list matters, because previewPage is an index into it.
     */
    val selected = mutableStateListOf<ArtworkInfo>()

    private val previewPageState = mutableIntStateOf(0)
    val previewPage: Int get() = previewPageState.intValue

    private val tabState = mutableStateOf<ArtworkSources.ArtworkSource?>(null)
    val tab: ArtworkSources.ArtworkSource? get() = tabState.value

    private val tabsState = mutableStateOf<List<ArtworkSources.ArtworkSource>>(emptyList())
    val tabs: List<ArtworkSources.ArtworkSource> get() = tabsState.value

    val pickedFromPhone = mutableStateListOf<PickedMedia>()

    /**
     * Bumped after a project preview is downloaded, so that observers can read the thumbnails
     * again.
     */
    private val refreshTickState = mutableIntStateOf(0)
    val refreshTick: Int get() = refreshTickState.intValue

    fun start(newParams: Params) {
        if (started) return
        started = true
        params = newParams
        if (newParams.contestId != -1L) {
            val dbHelper = DatabaseHelper.getReadInstance(context)
            val cursor = dbHelper.getContestCursor(params.contestId)
            allowedTypes = try {
                // If the contest has no row, or its column is null, allowedTypes becomes an empty
                // string.
                if (cursor.moveToFirst()) cursor.getString(cursor.getColumnIndex("types_allowed")) ?: "" else ""
            } finally {
                cursor.close()
            }
        }
        viewModelScope.launch {
            // Hawk returns -100 when no id is stored, and takeIf turns that value, or any other
            // negative id, into null.
            val id = Hawk.get("extra_user_id", -100L)
            userIdState.value = id.takeIf { it >= 0 }
            // The server's user decides the id and which source tabs are offered.
            loadUserCoroutine(this@ChooseArtworkViewModel)
        }
    }

    internal fun setUserId(id: Long?) { userIdState.value = id }

    private val projectChoice = ProjectMediaLoader(context)
    private val debugMarks = ProjectMarkCache(context)

    /**
     * Maps a project id to the media path picked for it through ReadyMedia, so that
     * collectMediaIds can tell which projects are still selected.
     */
    private val mediaByProject = HashMap<Long, String>()

    /**
     * Project ids whose preview download is in flight, so that a repeated tap does not start a
     * second download.
     */
    private val downloadingPreviews = HashSet<Long>()

    /**
     * A snapshot of the selection taken at the first restoreSelected in popup mode, and
     * blockedFixed makes sure the snapshot is taken only once.
     */
    private val blocked = ArrayList<ArtworkInfo>()
    private var blockedFixed = false

    /**
     * Keys reported through markBroken, which addArtwork refuses to add.
     */
    private val brokenIds = HashSet<String>()

    /**
     * True only for the artwork shown on the current preview page, and false when the list is
     * empty.
     */
    fun isPreviewSelected(artworkUrl: String): Boolean =
        selected.getOrNull(previewPage)?.artworkUrl == artworkUrl

    fun isBlocked(artworkUrl: String): Boolean =
        params.popup && blocked.any { it.artworkUrl == artworkUrl }

    /**
     * Blocked items count as selected, so they show as checked even when they are missing from
     * selected.
     */
    fun isSelected(artworkUrl: String): Boolean =
        isBlocked(artworkUrl) || selected.any { it.artworkUrl == artworkUrl }

    fun reportFlowCanceled() {
        if (!params.popup) analyticsHelper.trackSimpleEvent("upload_flow_canceled")
    }

    /**
     * Returns whether the entry is selected after the toggle, or false when no row exists. The
     * early return still runs finally, so the cursor is closed.
     */
    fun addArtworkFromDatabase(entryId: Long): Boolean {
        val dbHelper = DatabaseHelper.getReadInstance(context)
        val cursor = dbHelper.getEntryCursor(entryId)
        return try {
            cursor.moveToFirst()
            if (cursor.count <= 0) return false
            val type = cursor.getString(cursor.getColumnIndex("type"))
            // Video entries are keyed by their url column and all other types by image_url.
            val imageUrl = if (type.contains("Video")) cursor.getString(cursor.getColumnIndex("url"))
            else cursor.getString(cursor.getColumnIndex("image_url"))
            val title = cursor.getString(cursor.getColumnIndex("title"))
            val description = cursor.getString(cursor.getColumnIndex("description"))
            val tags = cursor.getString(cursor.getColumnIndex("tags"))
            toggleSelection(imageUrl) {
                addArtwork(imageUrl, ChooseArtworkActivity.TYPE_PUBLICENTRIES, type, entryId, title, description, tags)
            }
        } finally {
            cursor.close()
        }
    }

    fun debugMarkFor(projectId: Long): String? = debugMarks.markFor(projectId)

    /**
     * Reads the file name first and does nothing when the media row is missing. It then queries
     * the same row again for its type and url, and prefers a local copy in the default photo
     * folder over the remote url.
     */
    fun downloadArtwork(mediaId: Long) {
        val dbHelper = DatabaseHelper.getReadInstance(context)
        val cursor = dbHelper.getMediaCursor(mediaId)
        val fileName: String? = try {
            cursor.moveToFirst()
            if (cursor.count > 0) {
                cursor.getString(cursor.getColumnIndex("filename"))
            } else {
                null
            }
        } finally {
            cursor.close()
        }
        if (fileName == null) return

        val detailsCursor = dbHelper.getMediaCursor(mediaId)
        try {
            detailsCursor.moveToFirst()
            val type = detailsCursor.getString(detailsCursor.getColumnIndex("type"))
            val filePath = StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL + fileName
            val file = File(filePath)
            // The local path and the remote url are different keys, so whether the file exists
            // decides which key a second toggle will match.
            if (file.exists()) {
                toggleSelection(filePath) {
                    addArtwork(filePath, ChooseArtworkActivity.TYPE_FROM_PROJECTS, type, mediaId)
                }
            } else {
                val url = detailsCursor.getString(detailsCursor.getColumnIndex("url"))
                toggleSelection(url) {
                    addArtwork(url, ChooseArtworkActivity.TYPE_FROM_PROJECTS, type, mediaId)
                }
            }
        } finally {
            detailsCursor.close()
        }
    }

    fun bumpRefreshTick() { refreshTickState.intValue++ }

    /**
     * Gallery picks are keyed by the URI string, with no media type and an id of 0.
     */
    fun addFromUri(uri: Uri) {
        val str = uri.toString()
        toggleSelection(str) {
            addArtwork(str, ChooseArtworkActivity.TYPE_FROM_PHONEGALLERY, "", 0L)
        }
    }

    /**
     * A restored list replaces the current selection and moves the preview to its last item, so
     * restoring three items sets the page to 2.
     */
    fun restoreSelected() {
        val restored = Hawk.get<ArrayList<ArtworkInfo>>(NewArtworkActivity.EXTRA_ARTWORK)
        TimberLogger.logDebug("extra_artwork_checkL", selected.toString())
        if (restored != null) {
            selected.clear()
            selected.addAll(restored)
            setPreviewPage(selected.lastIndex.coerceAtLeast(0))
        }
        if (params.popup && !blockedFixed) {
            blockedFixed = true
            blocked.addAll(selected)
        }
    }

    fun saveSelected() {
        TimberLogger.logDebug("extra_artwork_checkS", selected.toString())
        // Stored as a plain ArrayList, the same type that restoreSelected reads back.
        Hawk.put(NewArtworkActivity.EXTRA_ARTWORK, ArrayList(selected))
    }

    /**
     * Keeps only TYPE_FROM_PROJECTS selections and drops those whose artworkId is null.
     */
    fun collectProjectArtworkIds(): ArrayList<Long> =
        ArrayList(
            selected
                .filter { it.artworkType == ChooseArtworkActivity.TYPE_FROM_PROJECTS }
                .mapNotNull { it.artworkId }
        )

    /**
     * Works on a snapshot copy of selected. Both parts hold project ids: TYPE_MY_PROJECT artworks
     * were added with their project id, and mediaByProject keys are project ids whose mapped path
     * is still selected. The mapped ids come first in the result.
     */
    fun collectMediaIds(): List<Long> {
        val snapshot = selected.toList()
        val directIds = snapshot
            .filter { it.artworkType == ChooseArtworkActivity.TYPE_MY_PROJECT }
            .mapNotNull { it.artworkId }
        val selectedUrls = snapshot.map { it.artworkUrl }.toHashSet()
        val fromProjects = mediaByProject
            .filterValues { it in selectedUrls }
            .keys
            .toList()
        return fromProjects + directIds
    }

    /**
     * A missing project row, or a project with no media (Empty), shows an error. Ready selects the
     * local path under the project id, ReadyMedia selects by media id and records or clears the
     * mapping from the toggle result, and Download fetches the preview first.
     */
    fun onProjectPicked(projectId: Long) {
        val row = projectChoice.getProjectRow(projectId)
        if (row == null) { showError(R.string.publish_artworks_choose_error); return }
        when (val state = projectChoice.resolveProjectChoice(row)) {
            is MediaTypes.PickState.Ready ->
                toggleSelection(state.pick.path) {
                    addArtwork(state.pick.path, ChooseArtworkActivity.TYPE_MY_PROJECT, null, projectId)
                }
            is MediaTypes.PickState.ReadyMedia -> {
                val added = toggleSelection(state.pick.path) {
                    addArtwork(state.pick.path, ChooseArtworkActivity.TYPE_FROM_PROJECTS, null, state.mediaId)
                }
                if (added) mediaByProject[projectId] = state.pick.path
                else mediaByProject.remove(projectId)
            }
            is MediaTypes.PickState.Download -> {
                // add returns false while a download for this project is in flight, so the tap is
                // ignored.
                if (downloadingPreviews.add(projectId)) {
                    val previewFile = fileManager.getUnitedThumbFile(ProjectQueries.stripKnownExtension(row.fileName))
                    setWaiting(true)
                    viewModelScope.launch {
                        // The project's picture exists only on the server: it is fetched into the
                        // local preview file and then picked like a local preview (Ready).
                        val downloaded = withContext(Dispatchers.IO) {
                            // Success is taken to be a return value of 0 from downloadToFile.
                            SyncZipService.downloadToFile(previewFile, state.url) == 0
                        }
                        if (!downloaded) {
                            showError(R.string.publish_artworks_no_media)
                        } else {
                            bumpRefreshTick()
                            toggleSelection(previewFile.path) {
                                addArtwork(previewFile.path, ChooseArtworkActivity.TYPE_MY_PROJECT, null, projectId)
                            }
                        }
                        // Runs after both outcomes, so the waiting flag is cleared and the project
                        // can be picked again.
                        setWaiting(false)
                        downloadingPreviews.remove(projectId)
                    }
                }
            }
            MediaTypes.PickState.Empty -> showError(R.string.publish_artworks_no_media)
        }
    }

    /**
     * Removes only the first match and then clamps the page. With three items on page 2, removing
     * one sets the page to 1.
     */
    fun removeSelectedByUrl(imageId: String) {
        val idx = selected.indexOfFirst { it.artworkUrl == imageId }
        if (idx == -1) return
        selected.removeAt(idx)
        setPreviewPage(previewPageState.intValue.coerceAtMost(selected.lastIndex.coerceAtLeast(0)))
    }

    fun setWaiting(value: Boolean) { waitingState.value = value }
    fun setTab(source: ArtworkSources.ArtworkSource?) { tabState.value = source }
    /**
     * Keeps the current tab if it is still offered; otherwise it switches to the first tab, or to
     * null when the list is empty.
     */
    fun setTabs(newTabs: ArrayList<ArtworkSources.ArtworkSource>) {
        tabsState.value = newTabs
        if (tab == null || !newTabs.contains(tab)) setTab(newTabs.firstOrNull())
    }

    fun markBroken(key: String) {
        brokenIds.add(key)
    }

    fun showError(@StringRes textRes: Int) {
        _effects.trySend(UiEffect.Error(textRes))
    }

    fun setPreviewPage(page: Int) {
        // With an empty list the range is 0..0, so the page is 0; with three items, a request for
        // page 5 gives page 2.
        previewPageState.intValue = page.coerceIn(0, (selected.size - 1).coerceAtLeast(0))
    }

    fun addArtwork(
        imageUrl: String?,
        type: Int?,
        mediaType: String?,
        id: Long?,
        title: String? = "",
        description: String? = "",
        tags: String? = ""
    ) {
        // A null url adds nothing.
        val add = imageUrl ?: return
        if (add in brokenIds) {
            analyticsHelper.trackSimpleEvent("upload_flow_broken_image")
            showError(R.string.publish_artworks_choose_error)
            return
        }
        // The nftOn flag from params is copied into every added artwork, and null text fields
        // become empty strings.
        selected.add(ArtworkInfo(add, id, type, mediaType, params.nftOn, title.orEmpty(), description.orEmpty(), tags.orEmpty()))
        setPreviewPage(selected.lastIndex)
        if (params.singleSelect) {
            // Sent with a suspending send in a coroutine, so the effect waits for buffer space
            // instead of being dropped.
            viewModelScope.launch {
                _effects.send(UiEffect.Finished)
            }
        }
    }

    /** Adds [key] if it is not selected yet, removes it otherwise; returns whether [key] is selected afterwards. */
    fun toggleSelection(key: String, addOnce: () -> Unit): Boolean {
        // Blocked keys always report true and are never removed.
        if (isBlocked(key)) return true
        if (!isSelected(key)) addOnce() else removeSelectedByUrl(key)
        // Checks the state again rather than assuming the toggle worked, because addArtwork may
        // refuse a broken or null key, and then this returns false.
        return isSelected(key)
    }
}
