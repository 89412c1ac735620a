/*
 * Keeps one local media item in step with the server and downloads its files into local storage.
 * syncOneMedia reads the item's database row, then either pushes a new item through
 * SyncMediaService.syncOne or fetches the server record, compares the two and calls download. A
 * Mutex runs calls on one instance one at a time, and the listener overload runs the same work on
 * this class's IO scope.
 */
package gartevo.sketchar.account

import android.content.Context
import android.webkit.MimeTypeMap
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.base.file.StorageFolders
import gartevo.sketchar.base.response.auth.MediaData
import gartevo.sketchar.base.response.auth.MediaResponse
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.items.ProfileMediaDbItem
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.view.ClickListener

class SyncHelper(
    private var context: Context,
    private var sketchARApiKotlin: SketchARApiKotlin,
    private var sketchARApi: SketchARApi,
    private var sketchaARFileManager: MediaFileManager,
    private var sketchARDatabaseHelper: DatabaseHelper
) {

    /**
     * This is a plain Job, so an exception escaping one launched sync cancels the scope, and later
     * launches from it do not run.
     */
    private val coroutineJob = Job()
    private val coroutineScope = CoroutineScope(coroutineJob + Dispatchers.IO)

    companion object {
        const val SYNC_STATUS_ERROR = -1
        const val SYNC_STATUS_PROCESS = 0
        const val SYNC_STATUS_NOT_DOWNLOADED = 1
        const val SYNC_STATUS_OK = 2
        const val SYNC_STATUS_LOCAL = 3
        const val SYNC_STATUS_UPLOADING = -2 // image is being uploaded

        // True only when the file exists in the local photo folder and the status is 2, 3 or -2;
        // for example, status 1 with the file present gives false.
        fun isSyncedFile(status: Int, filename: String): Boolean {
            val isDownloaded = File(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL + File.separator + filename).exists()
            return isDownloaded && (status == SYNC_STATUS_OK || status == SYNC_STATUS_LOCAL || status == SYNC_STATUS_UPLOADING)
        }

        // Only status 1 or 2 counts as downloaded; 3 (local) and -2 (uploading) give false.
        fun isDownloadedStatus(status: Int): Boolean {
            return status == SYNC_STATUS_NOT_DOWNLOADED || status == SYNC_STATUS_OK
        }
    }

    /**
     * Does nothing when the server data is null; otherwise rec.first must be non-null, because it
     * is dereferenced with !!.
     */
    suspend fun download(rec: Pair<ProfileMediaDbItem?, MediaData?>) {
        val mediaData = rec.second
        val typeStr = mediaData?.type
        when {
            mediaData == null                           -> {
            }

            // For video types, image_url is saved at the path from getUnitedThumbPathWithExt and
            // url is saved in the photo folder; each is fetched only if present.
            typeStr?.contains("Video") ?: false -> {
                mediaData.image_url?.let { surl ->
                    if (surl.length > 4) {
                        val ext = MimeTypeMap.getFileExtensionFromUrl(surl)
                        rec.first!!.file_name?.let { name ->
                            File(sketchaARFileManager.getUnitedThumbPathWithExt(name, ext)).apply {
                                SyncZipService.downloadToFile(this, surl)
                            }
                        }
                    }
                }
                mediaData.url?.let {
                    SyncZipService.downloadToFile(File(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL + rec.first!!.file_name), it)
                }
            }

            else                                        -> {
                mediaData.image_url?.let {
                    SyncZipService.downloadToFile(File(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL + rec.first!!.file_name), it)
                }
            }
        }
    }

    /**
     * A second call waits here until the running one finishes.
     */
    private val mutex = Mutex()

    suspend fun syncOneMedia(itemId: Long) {

        TimberLogger.logDebug("syncOneMedia", "start synchelpernow: ${this}")

        mutex.withLock {

            TimberLogger.logDebug("syncOneMedia", "start ${itemId}")

            // When this flag is off, no database or network work is done and only the log lines
            // run.
            if (FeatureFlags.brushEnabled.isEnabled) {
                val media = sketchARDatabaseHelper.getMediaCursor(itemId)
                try {
                if (media.count > 0) {
                    val item = ProfileMediaDbItem.fromCursor(media)[0]
                    val serverId = item.server_id ?: 0L
                    // A null or non-positive server_id marks the item as not yet on the server, so
                    // it is synced with null server data.
                    if (serverId <= 0L) {// new item
                        SyncMediaService.syncOne(Pair(item, null), sketchARDatabaseHelper, context, sketchARApiKotlin, sketchaARFileManager)
                    } else {
                        // If the response is not a MediaResponse or has no data, nothing more is
                        // done for this item.
                        val resp = sketchARApiKotlin.fetchMedia(serverId) as? MediaResponse

                        resp?.data?.also { mediaData ->
                            val rec = Pair(item, mediaData)

                            if (SyncMediaService.isServerEarlier(rec)) {
                                SyncMediaService.syncOne(rec, sketchARDatabaseHelper, context, sketchARApiKotlin, sketchaARFileManager)
                            }
                            if (SyncMediaService.isServerLater(rec)) {
                                download(rec)
                            }
                            // This runs whatever the comparisons above returned, so a file missing
                            // locally is downloaded even when neither of them holds.
                            if (!File(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL + item.file_name).exists()) {
                                download(rec)
                            }
                        }
                    }
                }
                } finally {
                    // The cursor is closed even when syncing throws.
                    media.close()
                }
            }

            TimberLogger.logDebug("syncOneMedia", "end ${itemId}")
            TimberLogger.logDebug("syncOneMedia", "end synchelpernow: ${this}")
        }
    }

    /**
     * Returns at once; the listener runs on an IO thread after the sync and is skipped if the sync
     * throws.
     */
    fun syncOneMedia(itemId: Long, listener: ClickListener?) {

        TimberLogger.logDebug("syncOneMedia", "start synchelpernow2: ${this}")

        coroutineScope.launch(Dispatchers.IO) {
            TimberLogger.logDebug("syncOneMedia", "start1 ${itemId}")
            syncOneMedia(itemId)
            TimberLogger.logDebug("syncOneMedia", "end1 ${itemId}")
            listener?.onClick()
        }

    }
}
