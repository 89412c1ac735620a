/*
 * Brings one server media record into the local database during media sync. The pair holds the
 * local row (first) and the server record (second). The local file name is reused or a new one is
 * built. That name is marked in process, and a sync_update broadcast with extra_type media is
 * sent. A video with neither a thumbnail url nor an image url is downloaded and checked for a
 * thumbnail. If its url is blank, the download is empty or no thumbnail is made, the record is
 * deleted on the server and locally. Otherwise the server record is saved under that name and
 * marked not downloaded.
 */
package gartevo.sketchar.account

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import gartevo.sketchar.account.SyncMediaService.Companion.tag
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.file.StorageFolders
import gartevo.sketchar.base.response.auth.MediaData
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.items.ProfileMediaDbItem

// Syncs one server media item into the local database; videos without a preview are downloaded or deleted
internal suspend fun SyncMediaService.downloadTask(
    pair: Pair<ProfileMediaDbItem?, MediaData?>,
    dbHelper: DatabaseHelper,
)
 {
    val TAG = tag
    TimberLogger.logError(TAG, "download: start because it.first==null:" + (pair.first == null) + " or DBIsEarlier(it):" + SyncMediaService.isServerEarlier(pair) + " or thumb_url: " + (pair.first?.thumb_url.isNullOrBlank() && !pair.second?.thumb_url.isNullOrBlank()))
    // New local name: timestamp, server id and the last four characters of the url
    val include = pair.first?.file_name ?: run {
        // The url suffix replaces the image_url suffix when both are set, and a value of four
        // characters or fewer adds no suffix. For example, a url ending in "clip.mp4" appends
        // ".mp4", and a null server id is written as "null".
        var append =  ""
        val imageUrl = pair.second?.image_url
        if (!imageUrl.isNullOrBlank()) {
            append = if (imageUrl.length > 4) imageUrl.substring(imageUrl.length - 4, imageUrl.length) else ""
        }
        val url = pair.second?.url
        if (!url.isNullOrBlank()) {
            append = if (url.length > 4) url.substring(url.length - 4, url.length) else ""
        }
        "sketchar_" + SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(Date()) + pair.second?.id + append
    }

    // The status change and its broadcast happen before any download or delete, and every exit
    // below sends the same intent again.
    dbHelper.setMediaSync(SyncStatus.SYNC_STATUS_PROCESS, include)
    val intent = Intent("sync_update")
    intent.putExtra("extra_type", "media")
    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    TimberLogger.logError(TAG, "download: " + include + " " + pair.second?.id + " " + pair.second?.image_url)
    TimberLogger.logError(TAG, "download: " + include + " " + pair.second?.id + " " + pair.second?.url)
    // The type check is a substring match on "Video", and a null type counts as no match.
    if ((pair.second?.type ?: "").contains("Video") &&
        pair.second?.thumb_url.isNullOrBlank() && pair.second?.image_url.isNullOrBlank()
    ) {
        if (pair.second?.url.isNullOrBlank()) {
            TimberLogger.logError(TAG, "download: delete media " + pair.second?.id + " becaus empty urls")
            // A null server id skips the server delete, but the local row is still removed.
            pair.second?.id?.let { id -> sketchARApiKotlin.deleteMedia(id.toString()) }

            deleteLocalItem(pair, dbHelper)
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
            return
        } else {
            TimberLogger.logError(TAG, "download: download media " + pair.second?.id + " becaus empty image urls")
            val targetFile = File(StorageFolders.DEFAULT_PHOTOFOLDER_LOCAL + include)
            SyncZipService.downloadToFile(targetFile, pair.second?.url)
            // A missing or empty target file reads as length zero and goes to the delete path.
            if (targetFile.length() != 0L) {
                val thumbnailHelper = videoThumbnailHelper
                // A null thumbnail counts as failure, so the media is removed on the server and
                // locally.
                if (thumbnailHelper.createVideoThumbnail(targetFile) == null) {
                    pair.second?.id?.let { id -> sketchARApiKotlin.deleteMedia(id.toString()) }

                    deleteLocalItem(pair, dbHelper)
                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
                    return
                }
            } else {
                TimberLogger.logError(TAG, "download: delete media " + pair.second?.id + " becaus empty image urls and empty video")
                pair.second?.id?.let { id -> sketchARApiKotlin.deleteMedia(id.toString()) }

                deleteLocalItem(pair, dbHelper)
                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
                return
            }
        }
    }
    TimberLogger.logError(TAG, "download: updating in database new ts: " + pair.second?.updated_at)
    // This save runs only when no delete path returned, and the status then moves from in process
    // to not downloaded under the same name.
    dbHelper.saveMedia(include, pair.second)
    dbHelper.setMediaSync(SyncStatus.SYNC_STATUS_NOT_DOWNLOADED, include)
    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)

    TimberLogger.logError(TAG, "download: end")
}

/**
 * Deletes only by the local row's id, so nothing is deleted locally when there is no local row or
 * its id is null.
 */
private fun deleteLocalItem(pair: Pair<ProfileMediaDbItem?, MediaData?>,
                            dbHelper: DatabaseHelper,
) {
    pair.first?.id?.let {id -> dbHelper.deleteMedia(id.toLong()) }
}
