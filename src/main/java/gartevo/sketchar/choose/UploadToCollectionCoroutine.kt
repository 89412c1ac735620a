/*
 * Sends the whole artwork list to a collection in one API call on a four-thread pool that is
 * closed afterwards. The outcome is reported through the callbacks and the returned Boolean.
 */
package gartevo.sketchar.choose

import kotlinx.coroutines.newFixedThreadPoolContext
import kotlinx.coroutines.withContext
import gartevo.sketchar.base.logDebug
import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.server.query.UploadArtwork
import gartevo.sketchar.server.query.UploadArtworksData
import gartevo.sketchar.server.service.SketchARApiKotlin

suspend fun continueUploadingArtworksToCollection(artworksList: ArrayList<UploadArtwork>, collectionId: Long?, sketchARApiKotlin: SketchARApiKotlin, onProgressUpdate: (Double, Int, Int) -> Unit, onError: () -> Unit) : Boolean =
     newFixedThreadPoolContext(4, "ArtworkInfo Processor").use { dispatcher -> withContext(dispatcher) {
        val artworksData = UploadArtworksData(artworksList, collectionId)
        logDebug(UploadEntryToCollectionWorker.TAG, "artworksData:$artworksData")

        val response: BaseResponseWithError = sketchARApiKotlin.uploadArtworks(artworksData)
        logDebug(UploadEntryToCollectionWorker.TAG, "response:$response")

        if (response.error == null) {
            // Success reports 101.0 with zero counts, which is above the 100 the progress tracker
            // reaches. Both callbacks run on a pool thread.
            onProgressUpdate.invoke(101.0, 0, 0)
            true
        } else {
            onError.invoke()
            false
        }
    } }
