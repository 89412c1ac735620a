/*
 * Runs one media sync pass for the service: after an authorisation check it fetches server medias,
 * reads local medias, and pairs them by server_id into one united list. That list is filtered
 * again for each phase, in a fixed order: download, upload, deletion on the server, then local
 * deletion. Upload and local deletion run only when a purchase is recorded. Because each phase
 * filters the same list, one pair can match several phases.
 */
package gartevo.sketchar.account

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.account.SyncMediaService.Companion.tag
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.auth.MediaData
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.items.ProfileMediaDbItem

internal suspend fun SyncMediaService.doMediaWork(
    executionScope: CoroutineScope,
) {
    TimberLogger.logError(tag, "doMediaWork: SYNC START")

    val databaseHelper = DatabaseHelper.getInstance(this.applicationContext)

    // Without authorisation the pass ends before any network call or database query.
    if (!AuthorisationHelper.isAuthorised()) {
        TimberLogger.logError(tag, "doMediaWork: medias SYNC END")
        return
    }
    val sketchApi = this.sketchARApiKotlin
    val mediasList: List<MediaData>
    // A null response is treated as an empty server list.
    sketchApi.getMedias().also { mediasListResponse ->
        mediasList = mediasListResponse?.data ?: emptyList()
    }
    // Rows of the four listed types are left out, and the rest are ordered newest update first.
    val localMediasListFull = ProfileMediaDbItem.fromCursor(
        databaseHelper.readableDatabase.query(
            "medias", null,
            "type != ? AND type != ? AND type != ? AND type  != ?",
            arrayOf(
                "BRPicture",
                "PXPicture",
                "UPPicture",
                "UPVideo"
            ), null, null, "updated_at DESC"
        )
    )

    // With a purchase all medias, otherwise only medias already on the server or of VR type.
    val localMediasList = if (NavigationHelper.boughtState.value) {
        localMediasListFull
    } else localMediasListFull.filter { (it.server_id ?: 0L) > 0 || it.type?.startsWith("VR") == true }

    var uniteMediasList: List<Pair<ProfileMediaDbItem?, MediaData?>>? = null
    // Server medias whose id matches no kept local server_id become pairs with a null local side.
    var notExistedServerMedias = mediasList.filter { it.id !in localMediasList.map { it.server_id } }
    // Each local item is paired with the first server media that has the same id, or with null.
    localMediasList.map { localMediaItem ->
        localMediaItem to mediasList.find { it.id == localMediaItem.server_id }
    }.also {
        // Example: local A (server_id 5) and B (server_id -1) with server ids 5 and 7 give (A,5),
        // (B,null) and (null,7).
        uniteMediasList = (it + notExistedServerMedias.map {
            null to it
        })
    }

    TimberLogger.logError(tag, "doMediaWork: united medias: ${uniteMediasList?.size}")

    // Pick the pairs that need to be downloaded from the server.
    uniteMediasList?.filter {
        // A pair with no local side always qualifies for download.
        val diff = it.first == null
                || SyncMediaService.isServerEarlier(it)
                // Local has no thumb, but server has one.
                || (it.first?.thumb_url.isNullOrBlank() && !it.second?.thumb_url.isNullOrBlank())
                // Local media is marked as in process.
                || it.first?.is_sync == SyncStatus.SYNC_STATUS_PROCESS
                // Server media has neither thumb nor image.
                || ((it.second?.thumb_url.isNullOrBlank() && it.second?.image_url.isNullOrBlank()) && it.second != null)
        diff
    }?.also { needSyncFromServer ->
        TimberLogger.logError(tag, "doMediaWork: start to download ${needSyncFromServer.size} medias")
        // A new ArrayList copy of the matching pairs is passed.
        SyncMediaService.syncPairsWithDatabase(
            executionScope,
            ArrayList(needSyncFromServer), this
        )
    }
    TimberLogger.logError(tag, "doMediaWork: done downloading")

    if (NavigationHelper.boughtState.value) {
        uniteMediasList?.filter { it ->
            val diff = (it.first?.server_id == -1L && it.second == null)
                    || ((it.second != null && it.first != null) && SyncMediaService.isServerLater(it))
                    // Server media has neither thumb nor image.
                    || ((it.second?.thumb_url.isNullOrBlank() && it.second?.image_url.isNullOrBlank()) && it.second != null)
            diff
        }?.also { notSyncedYet ->
            TimberLogger.logError(tag, "doMediaWork: start to upload ${notSyncedYet.size} medias")
            with(SyncMediaService) { syncPairsInBatches(
                executionScope,
                applicationContext,
                ArrayList(notSyncedYet)
            ) }
        }
        TimberLogger.logError(tag, "doMediaWork: done uploading")
    }
    // This runs whether or not a purchase is recorded, on any pair whose local item is_deleted,
    // even if an earlier phase already handled it.
    val toDelete = uniteMediasList?.filter { it.first?.is_deleted == true }

    TimberLogger.logError(tag, "doMediaWork: start to delete ${toDelete?.size} medias from server")
    toDelete?.also {
        SyncMediaService.syncPairsWithService(executionScope, ArrayList(it), this@doMediaWork)
    }
    TimberLogger.logError(tag, "doMediaWork: done deleting")

    if (NavigationHelper.boughtState.value) {
        val uniteLocalDeletion =
            uniteMediasList?.filter { (it.first?.server_id ?: 0L) > 0 && it.second == null }
        TimberLogger.logError(
            tag,
            "doMediaWork: start to delete ${uniteLocalDeletion?.size} medias locally"
        )
        uniteLocalDeletion?.also {
            SyncMediaService.syncPairs(executionScope, ArrayList(it), this@doMediaWork)
        }
        TimberLogger.logError(tag, "doMediaWork: done deleting")
        TimberLogger.logError(tag, "doMediaWork: medias SYNC DONE")
    }
    TimberLogger.logError(tag, "doMediaWork: medias SYNC END")
}
