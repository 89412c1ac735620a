/*
 * Turns pending artwork entries into upload requests. Each artwork's local file, plus a generated
 * thumbnail for videos, goes into one shared list, and the artwork's media records that list's
 * indices as placeholder names. All files are then uploaded in one call, and the placeholders are
 * swapped for the server's storage names. Artworks with no id, an id of -1 or no resolvable media
 * type are skipped. If the upload returns an error, onError runs and the caller's list is returned
 * with the index placeholders still in it.
 */
package gartevo.sketchar.choose

import android.content.Context
import android.net.Uri

import java.io.File

import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.ThumbnailGenerator
import gartevo.sketchar.base.WatermarkUtils
import gartevo.sketchar.base.choose.ArtworkInfo
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.server.query.UploadArtwork
import gartevo.sketchar.server.service.SketchARApiKotlin

/**
 * Uploads the local files of the given artworks, adds an [UploadArtwork] per artwork to
 * [artworksList] and replaces the file indices in its media with the server storage names.
 */
internal suspend fun uploadFilesIfNeeded(
    artworksListNeedFilesToUpload: ArrayList<ArtworkInfo>,
    sketchARApiKotlin: SketchARApiKotlin,
    artworksList: ArrayList<UploadArtwork>,
    onError: () -> Unit,
    context: Context,
    videoThumbnailHelper: ThumbnailGenerator,
    onProgressUpdate: (progress: Double, done: Int, total: Int) -> Unit
): ArrayList<UploadArtwork> {
    // With an empty input nothing is uploaded, and artworksList comes back exactly as passed in.
    if (artworksListNeedFilesToUpload.size > 0) {
        val files = ArrayList<File>()
        for (artworkInfo in artworksListNeedFilesToUpload) {
            var localColorArtworkImageApi: File? = null
            var type: String? = null
            val intArtworkId = artworkInfo.artworkId
            if (intArtworkId == null) continue
            val artworkId = intArtworkId.toLong()
            if (artworkId == -1L) continue

            // Project artworks take their media type from the "type" column of the database media
            // row for this id.
            if (artworkInfo.artworkType != ChooseArtworkActivity.TYPE_FROM_PHONEGALLERY) { // from projects
                val cursor = DatabaseHelper.getReadInstance(context).getMediaCursor(artworkId)
                cursor.moveToFirst()
                localColorArtworkImageApi = File(artworkInfo.artworkUrl)
                type = cursor.getString(cursor.getColumnIndex("type"))
                cursor.close()
            } else { // from phonegallery
                val phonePath =
                    Uri.parse(artworkInfo.artworkUrl).path?:artworkInfo.artworkUrl
                val file = File(phonePath)
                // A missing file leaves type null, so this artwork is dropped at the type check
                // below.
                if (file.exists()) {
                    localColorArtworkImageApi = file
                    type = if (WatermarkUtils.isVideoExtension(phonePath)) {
                        "UPVideo"
                    } else {
                        "UPPicture"
                    }
                } else {
                    TimberLogger.logDebug(UploadEntryToCollectionWorker.tag, "phonegallery local file missing:${phonePath}")
                }
            }

            TimberLogger.logDebug(UploadEntryToCollectionWorker.tag, "file:${localColorArtworkImageApi} type:${type}")
            if (type == null) continue
            // Past the type check, the file is always set. The project branch sets it
            // unconditionally, and the gallery branch sets it together with type.
            val file = localColorArtworkImageApi!!

            // Videos are uploaded together with a generated thumbnail
            var thumbnailFile: File? = null
            // The thumbnail is added before the video, so a video's thumbnail gets index n and the
            // video itself gets n+1.
            if (type.contains("Video")) {
                thumbnailFile =
                    videoThumbnailHelper.createVideoThumbnail(
                        file,
                    )
                if (thumbnailFile != null) {
                    files.add(thumbnailFile)
                }
            }

            files.add(file)
            val uploadArtworkName = artworkInfo.title
            val uploadArtworkDescription = artworkInfo.description
            // Spaces are stripped from tags, and a decimal comma becomes a point, so a price of
            // "4,99" becomes "4.99".
            val uploadArtworkTags = artworkInfo.tags.replace(" ", "")
            val uploadArtworkPrice = artworkInfo.price.replace(",", ".")
            // Indices are stored as strings. For a picture followed by a video, the list is [pic,
            // thumb, video], and their media store "0","0" and "2","1". File equality compares
            // paths, so a repeated path resolves to its first index. If no thumbnail was made,
            // lastIndexOf(null) yields "-1". Both timestamps are Unix seconds.
            val uploadArtworkMedia = UploadArtwork.MediaArtwork(
                null,
                files.indexOf(file).toString(),
                if (type.contains("Video")) {
                    files.lastIndexOf(thumbnailFile).toString()
                } else {
                    files.indexOf(file).toString()
                },
                0f,
                type,
                System.currentTimeMillis() / 1000,
                System.currentTimeMillis() / 1000,
            )
            val uploadArtworkMediaList = arrayListOf(uploadArtworkMedia)
            val uploadArtwork = UploadArtwork(
                null,
                uploadArtworkName,
                uploadArtworkDescription,
                uploadArtworkTags,
                uploadArtworkPrice,
                uploadArtworkMediaList
            )
            artworksList.add(uploadArtwork)
        }
        TimberLogger.logDebug(UploadEntryToCollectionWorker.tag, "files:$files")

        // Every collected file goes up in this single request, and UploadProgressTracker reports
        // progress against the same list.
        val artworkUploadResponse =
            sketchARApiKotlin.uploadFiles(files, UploadProgressTracker(files, onProgressUpdate))
        // Map correct storageName to imageIndices
        if (artworkUploadResponse.error != null) {
            onError()
            return artworksList
        }

        for (artwork in artworksList) {
            TimberLogger.logDebug(UploadEntryToCollectionWorker.tag, "artwork:${artwork}")
            // Each numeric placeholder is replaced by the storageName of the response entry whose
            // formName is file<index>. When no entry matches, as with a "-1" index, the field
            // becomes null.
            for (media in artwork.media ?: continue) {
                media.image_url?.toIntOrNull()?.let { imgIdx ->
                    media.image_url = artworkUploadResponse.data
                        ?.firstOrNull { it.formName == "file${imgIdx}" }
                        ?.storageName
                    TimberLogger.logDebug(UploadEntryToCollectionWorker.tag, "media:${media} ")
                }
                media.url?.toIntOrNull()?.let { imgIdx ->
                    media.url = artworkUploadResponse.data
                        ?.firstOrNull { it.formName == "file${imgIdx}" }
                        ?.storageName
                    TimberLogger.logDebug(UploadEntryToCollectionWorker.tag, "media:${media}")
                }
            }
        }
    }
    return artworksList
}
