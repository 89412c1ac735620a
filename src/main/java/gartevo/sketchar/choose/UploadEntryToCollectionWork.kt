/*
 * Runs one collection upload: it shows the start notification, reads the chosen collection and the
 * pending artworks from Hawk storage, and hands a non-empty list to PublishProjectMedia with
 * progress and error callbacks bound to the worker. When the list is missing or empty, nothing is
 * published and only a debug line is logged.
 */
package gartevo.sketchar.choose

import android.content.Context
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.choose.ArtworkInfo

internal class UploadEntryToCollectionWork(
    private val worker: UploadEntryToCollectionWorker,
) {
    suspend operator fun invoke() {
        val context: Context = worker.applicationContext
        worker.uploadNotification.showStartNotification(context = context)
        // -1 means no collection was chosen
        val collectionId =
            Hawk.get<Long>(NewArtworkActivity.EXTRA_COLLECTION_ID, -1)
                .takeIf { it != -1L }
        val artworks =
            Hawk.get<ArrayList<ArtworkInfo>>(NewArtworkActivity.EXTRA_ARTWORK_TO_UPLOAD)

        if (artworks != null && artworks.size > 0) {

            PublishProjectMedia.publish(
                context = worker.applicationContext,
                sketchARApi = worker.sketchARApi,
                sketchARApiKotlin = worker.sketchARApiKotlin,
                videoThumbnailHelper = worker.videoThumbnailHelper,
                artworks = artworks,
                collectionId = collectionId,
                callback = ProgressCallback(worker),
                errorCallback = CollectionUploadErrorCallback(worker)
            )
        } else {
            TimberLogger.logDebug(UploadEntryToCollectionWorker.tag, "artworks zero")
        }
    }

}
