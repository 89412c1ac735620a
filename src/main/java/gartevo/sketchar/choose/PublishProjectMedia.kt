/*
 * Turns a list of chosen artworks into server uploads. First, artworks of the my-project type are
 * published as media through ProjectMediaPublisher. When the media upload returns a positive
 * result, the artwork is rewritten in place into a from-projects entry that points at the new
 * media id and file path. The rewritten list then goes to artworksToUpload, which builds an
 * UploadList of entries and of artworks still needing files, and uploadFilesIfNeeded sends those
 * files while reporting progress. publish also posts the entries to a collection and, only if that
 * succeeds, deletes the temporary project media; sendToServer stops after the file uploads and
 * returns the entries.
 */
package gartevo.sketchar.choose

import android.app.Activity
import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.ThumbnailGenerator
import gartevo.sketchar.base.choose.ArtworkInfo
import gartevo.sketchar.server.query.UploadArtwork
import gartevo.sketchar.server.query.UploadArtworksData
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin

class PublishProjectMedia {
    companion object {
        /**
         * createdMedia keeps the project media made for this batch, so that publish can delete
         * them after a successful collection post.
         */
        data class UploadList(val artworks: ArrayList<UploadArtwork>, val needFiles: ArrayList<ArtworkInfo>, val createdMedia: List<ProjectMediaPublisher.Created>) {

        }

        /**
         * Project media are created first because that step mutates artworkList, so
         * artworksToUpload sees the rewritten ids, types and urls.
         */
        suspend fun buildUploadList(context: Context, artworkList: ArrayList<ArtworkInfo>): UploadList {
            val createdMedia = createMediaFromProjects(context, artworkList)
            return withContext(Dispatchers.IO) { artworksToUpload(artworkList, createdMedia, context) }
        }

        /**
         * A project artwork with a null id is published under id -1. Artworks that are skipped, or
         * whose upload result is not positive, keep their original my-project type and url.
         */
        suspend fun createMediaFromProjects(context: Context, artworkList: ArrayList<ArtworkInfo>): ArrayList<ProjectMediaPublisher.Created> {
            val createdMedia = ArrayList<ProjectMediaPublisher.Created>()
            for (artwork in artworkList) {
                if (artwork.artworkType == ChooseArtworkActivity.TYPE_MY_PROJECT) {
                    val projectId = artwork.artworkId ?: -1
                    val result = ProjectMediaPublisher.publish(context, projectId)
                    if (result == null) {
                        TimberLogger.logWarning(UploadEntryToCollectionWorker.tag, "у проекта $projectId нечего публиковать")
                        continue
                    }
                    val uploadResult = ProjectMediaPublisher.uploadMedia(context, result).toLong()
                    if (uploadResult > 0) {
                        createdMedia.add(result)
                        artwork.artworkId = result.mediaId
                        artwork.artworkType = ChooseArtworkActivity.TYPE_FROM_PROJECTS
                        artwork.artworkUrl = result.file.path
                    } else TimberLogger.logWarning(UploadEntryToCollectionWorker.tag, "медиа проекта $projectId не уехала на сервер, публиковать нечем")
                }
            }
            return createdMedia
        }

        suspend fun publish(context: Context, sketchARApi: SketchARApi, sketchARApiKotlin: SketchARApiKotlin, videoThumbnailHelper: ThumbnailGenerator, artworks: ArrayList<ArtworkInfo>, collectionId: Long?, callback: (Double, Int, Int) -> Unit, errorCallback: () -> Unit) {

            val uploadList = buildUploadList(context, artworks)
            TimberLogger.logDebug(UploadEntryToCollectionWorker.tag, "artworksListNeedFilesToUpload:" + uploadList.needFiles)
            TimberLogger.logDebug(UploadEntryToCollectionWorker.tag, "artworksList:" + uploadList.artworks)
            // Set from inside the error callback passed to the file upload, and read after the IO
            // block returns.
            var uploadFailed = false
            val artworksListNeedFilesUploaded = withContext(Dispatchers.IO) {
                uploadFilesIfNeeded(uploadList.needFiles, sketchARApiKotlin, uploadList.artworks, { uploadFailed = true; errorCallback() }, context, videoThumbnailHelper, callback)
            }
            TimberLogger.logDebug(UploadEntryToCollectionWorker.tag, "artworksList2:$artworksListNeedFilesUploaded")
            // The collection is not posted when the file upload reported an error.
            if (uploadFailed) return
            val uploadSucceeded = withContext(Dispatchers.IO) {
                sketchARApiKotlin.uploadArtworks(UploadArtworksData(artworksListNeedFilesUploaded, collectionId)).error == null
            }
            // 101 is above any file progress (0-100): it tells the listener the collection step finished.
            if (uploadSucceeded) callback(101.0, 0, 0) else errorCallback()
            if (!uploadSucceeded) return
            // опубликовано — временные медиа проектов больше не нужны
            for (publish in uploadList.createdMedia)
                ProjectMediaPublisher.deleteMedia(context, publish, sketchARApiKotlin)
        }

        /**
         * Unlike publish, this posts no collection and deletes no created media; the caller gets
         * the entries with their files uploaded.
         */
        suspend fun sendToServer(context: Context, artworkList: ArrayList<ArtworkInfo>, sketcharApi: SketchARApi, sketcharApiKotlin: SketchARApiKotlin, thumbnailGenerator: ThumbnailGenerator, onError: () -> Unit, onProgressUpdate: (Double, Int, Int) -> Unit): ArrayList<UploadArtwork> {
            val uploadList = buildUploadList(context, artworkList)

            return withContext(Dispatchers.IO) {
                uploadFilesIfNeeded(uploadList.needFiles, sketcharApiKotlin, uploadList.artworks, onError, context, thumbnailGenerator, onProgressUpdate)
            }
        }
    }
}
