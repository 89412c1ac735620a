/*
 * Deferred job that removes one media item from the server and the local database, then tells
 * listeners the media list changed. It deletes the server record first, then the thumbnail, image
 * and file URLs with one request each, then the local row by id. A null first item skips all of
 * that but still sends the broadcast.
 */
package gartevo.sketchar.account

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.auth.MediaData
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.items.ProfileMediaDbItem

class DeleteFromServerDeferredAction(private val pair: Pair<ProfileMediaDbItem?, MediaData?>,
                                     private val service: SyncMediaService, private val dbHelper: DatabaseHelper
): suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        val item = pair.first
        if (item != null) {
            TimberLogger.logError(SyncMediaService.tag, "deleteFromServer: "+item.file_name+" "+item.server_id)



                // Any exception from converting server_id or from deleteMedia is caught here, so a
                // failed record delete still moves on to the file deletes.
                try {
                    val serverId = item.server_id
                    if (serverId != null) {
                        service.sketchARApiKotlin.deleteMedia(
                            serverId.toLong().toString()
                        )
                    }
                } catch (e: Exception) {
                    // just skip wrong requests
                }


            // These deleteFiles calls sit outside the try, so an exception from one stops the
            // remaining requests, the row delete and the broadcast.
            val thumbUrl = item.thumb_url
            if (thumbUrl != null) {
                service.sketchARApiKotlin.deleteFiles(
                    arrayListOf(
                        thumbUrl
                    )
                )
            }
            val imageUrl = item.image_url
            if (imageUrl != null) {

                    service.sketchARApiKotlin.deleteFiles(
                        arrayListOf(
                            imageUrl
                        )
                    )

            }
            val url = item.url
            if (url != null) {

                    service.sketchARApiKotlin.deleteFiles(
                        arrayListOf(
                            url
                        )
                    )

            }
            val id = item.id
            if (id != null) dbHelper.deleteMedia(id)
            TimberLogger.logError(SyncMediaService.tag, "deleteFromServer: "+item.server_id+" deleted")

        }

        // Sent through LocalBroadcastManager, so only receivers registered in this app for
        // sync_update get it, and extra_type marks it as a media update.
        val x = Intent("sync_update")
        x.putExtra("extra_type", "media")
        LocalBroadcastManager.getInstance(service.applicationContext).sendBroadcast(x)
    }
}
