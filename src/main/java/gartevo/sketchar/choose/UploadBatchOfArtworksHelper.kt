/*
 * Builds a batch of artwork entries for the SketchAR server and sends it, uploading local media
 * files first when the server does not know them yet. generateUploadList splits the selected
 * ArtworkInfo items into two groups: entries that can be posted as they are (public entries, and
 * projects whose local media row already has a server id), and items whose files must be sent.
 * uploadFilesIfNeeded uploads those files in one request, appends one UploadArtwork per item, and
 * swaps the file-index placeholders in each media entry for the server's storage names.
 * coroutineUploadToCollection chains these steps and then posts the result to a collection, while
 * uploadFilesIfNeededFroMedia stops after the file upload and returns the list. Progress and
 * failure reach the caller only through the two callbacks.
 */
package gartevo.sketchar.choose

import android.content.Context
import android.net.Uri

import java.io.File
import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import gartevo.sketchar.base.L
import gartevo.sketchar.base.ThumbnailGenerator
import gartevo.sketchar.base.VideoUtils
import gartevo.sketchar.base.choose.ArtworkInfo
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.server.query.UploadArtwork
import gartevo.sketchar.server.query.UploadArtworksData
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin

class UploadBatchOfArtworksHelper {
    companion object {


        /**
         * Runs list building, file upload and the collection post in that order. The post needs
         * the storage names that the file upload writes into the list, so it cannot run earlier.
         * onError may fire from either stage, and success is signalled by onProgressUpdate(101.0,
         * 0, 0).
         */
        @JvmStatic
        suspend fun coroutineUploadToCollection(
            context: Context,
            sketchARApi: SketchARApi,
            sketchARApiKotlin: SketchARApiKotlin,
            videoThumbnailHelper: ThumbnailGenerator,
            artworkInfos: ArrayList<ArtworkInfo>,
            collectionId: Long? = null,
            onProgressUpdate: (Double, Int, Int) -> Unit,
            onError: () -> Unit
        ) {


            // Declared var so the result of the file upload can be reassigned below. The first
            // list holds entries the server already knows, and the second holds the items whose
            // files still have to be sent.
            var (artworksList,
                artworksListNeedFilesToUpload) = generateUploadList(context, artworkInfos)
            L.d(UploadEntryToCollectionWorker.TAG, "artworksListNeedFilesToUpload:" + artworksListNeedFilesToUpload)
            L.d(UploadEntryToCollectionWorker.TAG, "artworksList:" + artworksList)
            var uploadFailed = false
            // Returns the same list it was given, with new entries appended after the ones already
            // known to the server, so the posted order puts existing entries first rather than
            // following artworkInfos.
            artworksList = uploadFilesIfNeeded(
                context,
                sketchARApi,
                sketchARApiKotlin,
                videoThumbnailHelper,
                artworksListNeedFilesToUpload,
                artworksList,
                onProgressUpdate,
                { uploadFailed = true; onError() }
            )
            L.d(UploadEntryToCollectionWorker.TAG, "artworksList2:" + artworksList)
            // The collection is not posted when the file upload reported an error.
            if (uploadFailed) return
            // Reached only after a file upload with no reported error, or when nothing needed
            // uploading; collectionId may be null and is passed through unchanged.
            continueUploadingArtworksToCollection(
                artworksList,
                collectionId,
                onProgressUpdate,
                onError,
                sketchARApiKotlin
            )
        }

        /**
         * Performs only the list-building and file-upload stages and hands the list back. On a
         * server error onError runs, but the returned entries still hold index placeholders
         * instead of storage names, so callers must watch the callback.
         */
        @JvmStatic
        suspend fun uploadFilesIfNeededFroMedia(
            context: Context,
            artworkInfos: ArrayList<ArtworkInfo>,
            sketchARApi: SketchARApi,
            sketchARApiKotlin: SketchARApiKotlin,
            videoThumbnailHelper: ThumbnailGenerator,
            onProgressUpdate: (Double, Int, Int) -> Unit,
            onError: () -> Unit
        ): ArrayList<UploadArtwork> {
            val (artworksList, artworksListNeedFilesToUpload) = generateUploadList(context, artworkInfos)
            return uploadFilesIfNeeded(
                context,
                sketchARApi,
                sketchARApiKotlin,
                videoThumbnailHelper,
                artworksListNeedFilesToUpload,
                artworksList,
                onProgressUpdate,
                onError
            )

        }

        /**
         * Uploads the files for the deferred items in one request and appends their UploadArtwork
         * entries to artworksList, mutating and returning that same list. When there is nothing to
         * upload, the list is returned untouched and no request is made.
         */
        private suspend fun uploadFilesIfNeeded(
            context: Context,
            sketchARApi: SketchARApi,
            sketchARApiKotlin: SketchARApiKotlin,
            videoThumbnailHelper: ThumbnailGenerator,
            artworksListNeedFilesToUpload: ArrayList<ArtworkInfo>,
            artworksList: ArrayList<UploadArtwork>,
            onProgressUpdate: (Double, Int, Int) -> Unit,
            onError: () -> Unit
        ): ArrayList<UploadArtwork> {

            return withContext(Dispatchers.Default) {
                if (artworksListNeedFilesToUpload.size > 0) {
                    //Upload files
                    val files = arrayListOf<File>()
                    for (artworkInfo in artworksListNeedFilesToUpload) {
                        val artworkId = artworkInfo.artworkId
                        // Items without a usable id are skipped, so they produce no entry at all.
                        if (artworkId == null || artworkId == -1L) continue
                        var type: String?
                        var file = when (artworkInfo.artworkType) {
                            ChooseArtworkActivity.TYPE_FROM_PHONEGALLERY -> {
                                val uri = Uri.parse(artworkInfo.artworkUrl)
                                // Falls back to the raw string when the parsed URI has no path
                                // component.
                                val path = uri.path ?: artworkInfo.artworkUrl
                                val file = File(path)
                                if (file.exists()) {
                                    // This type string decides below whether a thumbnail is made:
                                    // anything containing "Video" takes the video path.
                                    type = if (VideoUtils.isVideo(path))
                                        "UPVideo"
                                    else
                                        "UPPicture"
                                    file

                                } else {
                                    L.d(UploadEntryToCollectionWorker.TAG, "phonegallery local file missing:" + path)
                                    type = null
                                    null
                                }
                            }
                            else -> {
                                // Project items read their media type from the local media row for
                                // this id, while the file itself comes from artworkUrl.
                                val cursor =SketchARDatabaseHelper.getInstanceToRead(context).getMediaLocal(artworkId)
                                cursor.moveToFirst()
                                val artworkUrl = artworkInfo.artworkUrl
                                val file = File(artworkUrl)

                                type = cursor.getString(cursor.getColumnIndex("type"))
                                cursor.close()
                                file

                            }
                        }
                        L.d(UploadEntryToCollectionWorker.TAG, "file:" + file + " type:" + type)

                        // Missing gallery files and rows with no type are dropped here, before
                        // anything is added to files.
                        if (type == null || file == null) continue
                        // The thumbnail is added to files before the video itself, so it sits at
                        // the lower index; if createVideoThumbnail returns null, nothing is added.
                        val videoThumbnail=if (type.contains("Video")) {
                            videoThumbnailHelper.createVideoThumbnail(file)
                                ?.also { files.add(it) }
                        }else
                            null
                        files.add(file)

                        val title = artworkInfo.title
                        val description = artworkInfo.description
                        // Tags lose all spaces and a decimal comma becomes a dot, so "1,5" becomes
                        // "1.5".
                        val tags = artworkInfo.tags.replace(" ", "")
                        val price = artworkInfo.price.replace(",", ".")
                        // media entries reference uploaded files by their index until the server names are known
                        val media = files.indexOf(file).toString()
                        val preview = if(
                            type.contains("Video"))
                                // With no thumbnail, indexOf(null) yields -1 and preview becomes
                                // "-1".
                                files.indexOf(videoThumbnail).toString()
                            else
                                files.indexOf(file).toString()



                        // The id is null because this is a new server entry, and both timestamps
                        // are the current time in seconds.
                        artworksList.add(
                            UploadArtwork(
                                null,
                                title,
                                description,
                                tags,
                                price,
                                arrayListOf(
                                    UploadArtwork.MediaArtwork(
                                        null,
                                        media,
                                        preview,
                                        0f,
                                        type,
                                        System.currentTimeMillis() / 1000,
                                        System.currentTimeMillis() / 1000
                                    )
                                )
                            )
                        )
                    }

                    L.d(UploadEntryToCollectionWorker.TAG, "files:" + files)

                    // Each file gets an equal share of 0–100; video thumbnails don't advance the
                    // file counter shown in the UI.
                    val onProgressListener = UploadProgressTracker(files, onProgressUpdate)

                    // All collected files, thumbnails included, go up in a single call, and the
                    // tracker reports progress while it runs.
                    val response = sketchARApiKotlin.uploadFiles(files, onProgressListener)

                    if (response.error == null) {
                        // Every artwork in the list is visited, including the entries from
                        // generateUploadList. Null fields skip the let, and non-numeric ones hit
                        // the ignored NumberFormatException and keep their value.
                        for (artwork in artworksList) {
                            L.d(UploadEntryToCollectionWorker.TAG, "artwork:" + artwork)

                            artwork.media?.let {
                                for (media in it) {
                                    media.image_url?.let {
                                        try {
                                            // The placeholder "2" maps to the form name "file2",
                                            // and the matching storageName replaces it. If no part
                                            // matches, as with "-1", the field becomes null.
                                            val formName = "file" + it.toInt()
                                            val data =
                                                response.data?.firstOrNull { it.formName == formName }

                                            media.image_url = data?.storageName
                                            L.d(UploadEntryToCollectionWorker.TAG, "media:" + media + " ")

                                        } catch (e: NumberFormatException) {
                                        }
                                    }
                                    // Same mapping as above, applied to the url field.
                                    media.url?.let {
                                        try {
                                            val formName = "file" + it.toInt()
                                            val data =
                                                response.data?.firstOrNull { it.formName == formName }

                                            media.url = data?.storageName
                                            L.d(UploadEntryToCollectionWorker.TAG, "media:" + media)
                                        } catch (e: NumberFormatException) {
                                        }
                                    }

                                }
                            }
                        }

                    } else {
                        // The list is still returned below, with its placeholders unresolved.
                        onError()
                    }
                    artworksList
                } else {
                    artworksList
                }
            }
        }

        /**
         * Splits the selection in one pass: entries the server can take directly go into the first
         * list, items whose files must be uploaded go into the second, and anything else is
         * dropped.
         */
        private suspend fun generateUploadList(
            context: Context,
            artworkInfos: ArrayList<ArtworkInfo>
        ): Pair<ArrayList<UploadArtwork>,ArrayList<ArtworkInfo>> = withContext(Dispatchers.Default) {
            var artworksList = arrayListOf<UploadArtwork>()
            var artworksListNeedFilesToUpload = arrayListOf<ArtworkInfo>()
            for (artworkInfo in artworkInfos) {
                (
                        when (artworkInfo.artworkType) {
                            // Public entries keep their existing id and carry no media.
                            ChooseArtworkActivity.TYPE_PUBLICENTRIES ->
                                UploadArtwork(
                                    artworkInfo.artworkId,
                                    artworkInfo.title,
                                    artworkInfo.description,
                                    artworkInfo.tags.replace(" ", ""),
                                    artworkInfo.price.replace(",", ".")
                                )

                            // Gallery items always need their file uploaded.
                            ChooseArtworkActivity.TYPE_FROM_PHONEGALLERY -> {
                                artworksListNeedFilesToUpload.add(artworkInfo)
                                null
                            }

                            // Projects are checked against the local media row. A server_id other
                            // than -1 means the media is already on the server and is referenced
                            // by id, while -1 defers the item to the upload list. No row, or a
                            // null id, drops the item.
                            ChooseArtworkActivity.TYPE_FROM_PROJECTS -> {
                                val artworkId = artworkInfo.artworkId
                                if (artworkId != null) {
                                    val cursor =SketchARDatabaseHelper
                                            .getInstanceToRead(context).getMediaLocal(artworkId)
                                    try {
                                    cursor.moveToFirst()
                                    if (cursor.count > 0) {
                                        // server_id is stored as text and parsed here; a
                                        // non-numeric value would throw, and the finally block
                                        // still closes the cursor.
                                        val serverId = cursor.getString(
                                            cursor.getColumnIndex("server_id")
                                        ).toLong()
                                        if (serverId != -1L) {
                                            UploadArtwork(
                                                null,
                                                artworkInfo.title,
                                                artworkInfo.description,
                                                artworkInfo.tags.replace(" ", ""),
                                                artworkInfo.price.replace(",", "."),
                                                arrayListOf(
                                                    UploadArtwork.MediaArtwork(
                                                        id = serverId
                                                    )
                                                )
                                            )
                                        } else {
                                            artworksListNeedFilesToUpload.add(artworkInfo)
                                            null
                                        }
                                    }else
                                        null
                                    } finally {
                                        cursor.close()
                                    }
                                } else
                                    null
                            }

                            else -> {
                                // Unknown types produce nothing in either list.
                                null
                            }
                        }
                )?.let { artworksList.add(it) }
            }
            Pair(artworksList,artworksListNeedFilesToUpload)
        }


        /**
         * Posts all entries with the collection id in one request and reports the outcome through
         * the callbacks.
         */
        private suspend fun continueUploadingArtworksToCollection(
            artworksList: ArrayList<UploadArtwork>,
            collectionId: Long?,
            onProgressUpdate: (Double, Int, Int) -> Unit,
            onError: () -> Unit,
            sketchARApiKotlin: SketchARApiKotlin
        ) = withContext(Dispatchers.Default) {

            val artworksData = UploadArtworksData(artworksList, collectionId)
            L.d(UploadEntryToCollectionWorker.TAG, "artworksData:" + artworksData)

            val response = sketchARApiKotlin.uploadArtworks(artworksData)
            L.d(UploadEntryToCollectionWorker.TAG, "response:" + response)
            if (response.error == null) {
                // 101.0 lies outside the 0–100 range used while files upload, marking the finished
                // collection post.
                onProgressUpdate(101.0, 0, 0)
            } else {
                onError()
            }
        }
    }
}
