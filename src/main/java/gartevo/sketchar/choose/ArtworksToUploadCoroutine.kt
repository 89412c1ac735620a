/*
 * Sorts the selected artworks into server upload requests and a list still waiting for their media
 * to be uploaded, and returns both with the already created media as one UploadList. The work runs
 * on a four-thread pool that is closed once the result is back. The suspendCoroutine block resumes
 * synchronously at its end, so the loop runs on one pool thread in list order.
 */
package gartevo.sketchar.choose

import android.content.Context
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.newFixedThreadPoolContext
import kotlinx.coroutines.withContext
import gartevo.sketchar.base.choose.ArtworkInfo
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.choose.PublishProjectMedia.Companion.UploadList
import gartevo.sketchar.server.query.UploadArtwork

suspend fun artworksToUpload(artworkInfos: ArrayList<ArtworkInfo>, createdMedia: List<ProjectMediaPublisher.Created>, context: Context): UploadList =
    newFixedThreadPoolContext(4, "ArtworkInfo Processor").use { pool -> withContext(pool) {
        suspendCoroutine { continuation ->
            val uploadArtworks = ArrayList<UploadArtwork>()
            val notUploaded = ArrayList<ArtworkInfo>()
            // Each item ends up in exactly one place, chosen by artworkType: uploadArtworks,
            // notUploaded, or dropped as null.
            for (i in artworkInfos) {
                val uploadArtwork: UploadArtwork?
                uploadArtwork = when (i.artworkType) {
                    // Public entries reuse their existing artworkId. Tags lose all spaces and a
                    // decimal comma becomes a dot, so tags "a, b c" and price "3,50" are sent as
                    // "a,bc" and "3.50".
                    ChooseArtworkActivity.TYPE_PUBLICENTRIES -> UploadArtwork(
                        i.artworkId,
                        i.title,
                        i.description,
                        i.tags.replace(" ", ""),
                        i.price.replace(",", ".")
                    )
                    // Gallery images have no server media yet, so they are only queued in
                    // notUploaded.
                    ChooseArtworkActivity.TYPE_FROM_PHONEGALLERY -> {
                        notUploaded.add(i)
                        null
                    }
                    ChooseArtworkActivity.TYPE_FROM_PROJECTS -> {
                        // A null artworkId drops the item, and a non-numeric one makes toLong
                        // throw.
                        val mediaProjectId: Long? = i.artworkId?.toLong()
                        if (mediaProjectId != null) {
                            val cursor = DatabaseHelper.getReadInstance(context).getMediaLocal(mediaProjectId)
                            cursor.use {
                            cursor.moveToFirst()
                            // When there is no local row for this id, the item is dropped instead
                            // of being queued.
                            if (cursor.count > 0) {
                                val serverId = cursor.getString(cursor.getColumnIndex("server_id")).toLong()
                                // -1 means the project media has not been uploaded to the server yet
                                if (serverId != -1L) {
                                    // Media already on the server is referenced by its server id,
                                    // with a null artworkId.
                                    UploadArtwork(
                                        null,
                                        i.title,
                                        i.description,
                                        i.tags.replace(" ", ""),
                                        i.price.replace(",", "."),
                                        arrayListOf(UploadArtwork.MediaArtwork(serverId))
                                    )
                                } else {
                                    notUploaded.add(i)
                                    null
                                }
                            } else {
                                null
                            }
                            }
                        } else {
                            null
                        }
                    }
                    else -> null
                }
                uploadArtwork?.let { uploadArtworks.add(it) }
            }
            continuation.resume(UploadList(uploadArtworks, notUploaded, createdMedia))
        }
    } }
