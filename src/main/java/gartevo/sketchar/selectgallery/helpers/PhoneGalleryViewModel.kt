/*
 * Loads the device's images, and optionally its videos, from MediaStore on a background dispatcher
 * and publishes them grouped into albums through imagesLiveData. loadAllImagesAndVideo first adds
 * fixed albums, then runs the image pass and, if asked, the video pass over the same two lists:
 * the album list and a parallel list of album names used to find existing albums. Each pass files
 * every row into its bucket album, creating that album the first time its name appears, and also
 * into the header album and the pass's own fixed album. Partial snapshots are posted every 10 rows
 * while a cursor is walked, and the finished list is posted last.
 */
package gartevo.sketchar.selectgallery.helpers

import android.app.Application
import android.content.ContentUris
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import android.provider.MediaStore

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.coroutines.CoroutineContext

import gartevo.sketchar.R
import gartevo.sketchar.selectgallery.album.PhoneAlbum
import gartevo.sketchar.selectgallery.album.PhonePhoto
import gartevo.sketchar.view.L

import kotlinx.coroutines.CoroutineScope

class PhoneGalleryViewModel(application: Application) : AndroidViewModel(application),
    CoroutineScope {
    private val job = Job()
    /**
     * This is the one stream the screen reads through getImageList; it is written only with
     * postValue because the loaders run off the main thread.
     */
    internal var imagesLiveData: MutableLiveData<List<PhoneAlbum>> = MutableLiveData()

    /**
     * This scope is built from the class's own job on the main dispatcher, while the loaders below
     * launch in viewModelScope instead.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    fun getImageList(): MutableLiveData<List<PhoneAlbum>> = imagesLiveData

    /**
     * Images only: with no video pass, the finished list is posted by loadAllImagesAndVideo itself
     * rather than by loadAllVideos.
     */
    fun loadAllImages() {
        loadAllImagesAndVideo(false)
    }

    fun loadAllImagesAndVideo(withVideos: Boolean = true) {
        // The whole load moves to Dispatchers.Default, so MediaStore queries, metadata reads and
        // thumbnail decoding stay off the main thread.
        viewModelScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.Default) {
                val albums = arrayListOf<PhoneAlbum>()
                // This list is kept in step with albums: every album added later also adds its
                // name here, and the loaders check it before searching albums by name.
                val namesOfAlbums = arrayListOf<String>()

                // Fixed albums come first: the header at index 0, the photo album at 1 and, with
                // videos, the video album at 2; bucket albums follow in the order their first row
                // is met.
                val headerAlbum = PhoneAlbum()
                headerAlbum.name = getApplication<Application>().resources.getString(R.string.header_gallery)
                albums.add(headerAlbum)
                namesOfAlbums.add(headerAlbum.name ?: "")

                val pictureAlbum = PhoneAlbum()
                pictureAlbum.name =
                    getApplication<Application>().getString(R.string.publish_artworks_phone_gallery_photo_title)
                albums.add(pictureAlbum)
                namesOfAlbums.add(pictureAlbum.name ?: "")

                if (withVideos) {
                    val videoAlbum = PhoneAlbum()
                    videoAlbum.name =
                        getApplication<Application>().getString(R.string.publish_artworks_phone_gallery_video_title)
                    albums.add(videoAlbum)
                    namesOfAlbums.add(videoAlbum.name ?: "")
                }

                // Both passes fill the same two lists. Example: images A and B in bucket Camera
                // and C in Screenshots, newest first, give [header{A,B,C}, photos{A,B,C},
                // Camera{A,B}, Screenshots{C}], and a later video in Camera is appended to that
                // same Camera album.
                loadAllImages(albums, namesOfAlbums)

                // loadAllImages never posts the finished list, so exactly one branch here must end
                // with a post: loadAllVideos posts when it is done, otherwise the list is posted
                // directly.
                if (withVideos) {
                    loadAllVideos(albums, namesOfAlbums)
                } else {
                    imagesLiveData.postValue(albums)
                }
            }
        }
    }

    /**
     * Walks all external images newest first by DATE_MODIFIED and files each into its bucket
     * album, the header album and the photo album, changing phoneAlbums and albumsNames in place.
     * It posts only partial snapshots; posting the finished list is left to the caller.
     */
    internal suspend fun loadAllImages(phoneAlbums: ArrayList<PhoneAlbum>, albumsNames: ArrayList<String>) {
        var phoneAlbum = PhoneAlbum()

        val projection = arrayOf(
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATE_MODIFIED
        )

        val query: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

        val mediaCursorImage = getApplication<Application>().contentResolver.query(
            query,
            projection,
            null,
            null,
            MediaStore.Images.Media.DATE_MODIFIED + " DESC"
        )

        // The finally closes the cursor whether the walk ends normally or throws; a null or empty
        // cursor adds nothing to the lists.
        try {
        if (mediaCursorImage != null && mediaCursorImage.count > 0) {
            L.i("DeviceImageManager", " query count=" + mediaCursorImage.count)

            if (mediaCursorImage.moveToFirst()) {
                val bucketColumn =
                    mediaCursorImage.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                val idColumn = mediaCursorImage.getColumnIndex(MediaStore.Images.Media.DATA)
                val imageIDColumn = mediaCursorImage.getColumnIndex(MediaStore.Images.Media._ID)

                // The first snapshot, at position 0, is posted before any row of this pass is
                // filed. Each snapshot copies only the outer list, so the album objects in it keep
                // growing as the walk goes on.
                do {
                    // Posts the partly filled list every 10 rows (positions 0, 10, 20, and so on)
                    // so the gallery fills in while the query runs. A snapshot of the list is
                    // posted each time.
                    if (mediaCursorImage.position % 10 == 0) imagesLiveData.postValue(ArrayList(phoneAlbums))

                    // Any row whose bucket column getType is not 3 gets the name "/", so all such
                    // rows share one album.
                    val bucketName = if (mediaCursorImage.getType(bucketColumn) == 3) {
                        mediaCursorImage.getString(bucketColumn)
                    } else {
                        "/"
                    }

                    val imageID = mediaCursorImage.getLong(imageIDColumn)

                    val uriImage: Uri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        imageID
                    )

                    val phonePhoto = PhonePhoto()
                    phonePhoto.albumName = bucketName
                    phonePhoto.photoUri = uriImage
                    // toInt keeps only the low 32 bits of the Long MediaStore id, and
                    // PhonePhotoDiffUtilsCallback matches rows by this Int.
                    phonePhoto.id = imageID.toInt()

                    // If the found album's albumPhotos is null, the safe call drops the photo
                    // without an error.
                    if (albumsNames.contains(bucketName)) {
                        phoneAlbums.find { it.name == bucketName }?.let {
                            it.albumPhotos?.add(phonePhoto)
                            L.i(
                                "DeviceImageManager",
                                "A photo was added to album => $bucketName"
                            )
                        }
                    } else {
                        // Rows arrive newest first, so a new bucket album's cover is its most
                        // recent image.
                        val newAlbum = PhoneAlbum()
                        L.i("DeviceImageManager", "A new album was created => $bucketName")
                        newAlbum.name = bucketName
                        newAlbum.coverUri = phonePhoto.photoUri
                        newAlbum.albumPhotos?.add(phonePhoto)
                        L.i("DeviceImageManager", "A photo was added to album => $bucketName")
                        phoneAlbums.add(newAlbum)
                        albumsNames.add(bucketName)
                    }

                    //loaded all photo, for header album
                    phoneAlbums.forEach { album ->
                        if (album.name != null) {
                            if (album.name == getApplication<Application>().resources.getString(
                                    R.string.header_gallery
                                )
                            ) {
                                album.albumPhotos?.add(phonePhoto)
                                if (album.coverUri == null) album.coverUri = phonePhoto.photoUri
                                L.i(
                                    "DeviceImageManager",
                                    "A photo was added to album => $bucketName"
                                )
                            }
                            if (album.name == getApplication<Application>().getString(R.string.publish_artworks_phone_gallery_photo_title)) {
                                album.albumPhotos?.add(phonePhoto)
                                if (album.coverUri == null) album.coverUri = phonePhoto.photoUri
                                L.i(
                                    "DeviceImageManager",
                                    "A photo was added to album => $bucketName"
                                )
                            }
                        }
                    }

                } while (mediaCursorImage.moveToNext())
            }
        }
        } finally {
            mediaCursorImage?.close()
        }
    }

    /**
     * Does the same walk as loadAllImages over external videos, adding a metadata check and a
     * thumbnail for each row, and files rows into their bucket album, the header album and the
     * video album. Unlike loadAllImages, it posts the complete list when it finishes, on both
     * branches, so the load also ends with a post when the cursor is null or empty.
     */
    internal suspend fun loadAllVideos(phoneAlbums: ArrayList<PhoneAlbum>, albumsNames: ArrayList<String>) {
        val projection = arrayOf(
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATE_MODIFIED,
            MediaStore.Video.Media.DURATION
        )

        val query: Uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI

        val mediaCursorVideo = getApplication<Application>().contentResolver.query(
            query,
            projection,
            null,
            null,
            MediaStore.Video.Media.DATE_MODIFIED + " DESC"
        )

        try {
        if (mediaCursorVideo != null && mediaCursorVideo.count > 0) {
            L.i("DeviceImageManager", " query count=" + mediaCursorVideo.count)

            if (mediaCursorVideo.moveToFirst()) {
                val bucketColumn =
                    mediaCursorVideo.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)
                val idColumn = mediaCursorVideo.getColumnIndex(MediaStore.Video.Media.DATA)
                val imageIDColumn = mediaCursorVideo.getColumnIndex(MediaStore.Video.Media._ID)
                val imageIDDuration = mediaCursorVideo.getColumnIndex(MediaStore.Video.Media.DURATION)

                do {
                    // Snapshots in this pass already hold every image from the earlier pass, since
                    // phoneAlbums is shared.
                    if (mediaCursorVideo.position % 10 == 0) imagesLiveData.postValue(ArrayList(phoneAlbums))

                    val bucketName = if (mediaCursorVideo.getType(bucketColumn) == 3) {
                        mediaCursorVideo.getString(bucketColumn)
                    } else {
                        "/"
                    }

                    val imageID = mediaCursorVideo.getLong(imageIDColumn)
                    val uriImage: Uri = ContentUris.withAppendedId(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        imageID
                    )

                    // Each row gets its own retriever. If the source cannot be set, the retriever
                    // is released and the row is skipped; in a do-while, continue jumps to the
                    // moveToNext condition, so the walk still advances.
                    val metaRetriever = MediaMetadataRetriever()
                    try {
                        metaRetriever.setDataSource(getApplication(), uriImage)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        metaRetriever.release()
                        continue
                    }

                    // Only rows whose has-video metadata is exactly "yes" are kept, and the
                    // retriever is released before any album work either way.
                    val hasVideo = "yes" == metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO)
                    metaRetriever.release()
                    if (hasVideo) {
                        val phonePhoto = PhonePhoto()
                        phonePhoto.albumName = bucketName
                        phonePhoto.duration = mediaCursorVideo.getLong(imageIDDuration)

                        // fall back to a frame from the retriever when no thumbnail can be made from the path
                        val thumb: Bitmap?
                        thumb =
                            uriImage.path?.let { ThumbnailUtils.createVideoThumbnail(it, MediaStore.Images.Thumbnails.MINI_KIND) }
                                ?: run {
                                    // The second retriever is released in finally even if
                                    // getFrameAtTime throws; such an exception leaves the loop,
                                    // and the outer finally then closes the cursor.
                                    val iretriever = MediaMetadataRetriever()
                                    try {
                                        iretriever.setDataSource(getApplication(), uriImage)
                                        iretriever.getFrameAtTime()
                                    } finally {
                                        iretriever.release()
                                    }
                                }

                        // thumb can still be null when both ways return nothing, and it is stored
                        // as is.
                        phonePhoto.thumbB = thumb

                        phonePhoto.photoUri = uriImage
                        phonePhoto.id = imageID.toInt()

                        if (albumsNames.contains(bucketName)) {
                            phoneAlbums.find { it.name == bucketName }?.let {
                                it.albumPhotos?.add(phonePhoto)
                                L.i(
                                    "DeviceImageManager",
                                    "A photo was added to album => $bucketName"
                                )
                            }
                        } else {
                            val newAlbum = PhoneAlbum()
                            L.i("DeviceImageManager", "A new album was created => $bucketName")
                            newAlbum.name = bucketName
                            newAlbum.coverUri = phonePhoto.photoUri
                            newAlbum.albumPhotos?.add(phonePhoto)
                            L.i(
                                "DeviceImageManager",
                                "A photo was added to album => $bucketName"
                            )
                            phoneAlbums.add(newAlbum)
                            albumsNames.add(bucketName)
                        }

                        //loaded all photo, for header album
                        phoneAlbums.forEach { album ->
                            if (album.name != null) {
                                if (album.name == getApplication<Application>().resources.getString(
                                        R.string.header_gallery
                                    )
                                ) {
                                    album.albumPhotos?.add(phonePhoto)
                                    if (album.coverUri == null) album.coverUri = phonePhoto.photoUri
                                    L.i(
                                        "DeviceImageManager",
                                        "A photo was added to album => $bucketName"
                                    )
                                }
                                if (album.name == getApplication<Application>().getString(R.string.publish_artworks_phone_gallery_video_title)) {
                                    album.albumPhotos?.add(phonePhoto)
                                    if (album.coverUri == null) album.coverUri = phonePhoto.photoUri
                                    L.i(
                                        "DeviceImageManager",
                                        "A photo was added to album => $bucketName"
                                    )
                                }
                            }
                        }
                    }
                } while (mediaCursorVideo.moveToNext())
            }

            // This posts the live list itself, not a copy as the snapshots do.
            imagesLiveData.postValue(phoneAlbums)
        } else {
            imagesLiveData.postValue(phoneAlbums)
        }
        } finally {
            mediaCursorVideo?.close()
        }
    }

    /**
     * This cancels the job behind the class's own coroutineContext, while the loaders run in
     * viewModelScope, which the framework cancels when the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        job.cancel()
        coroutineContext.job.cancel()
    }
}
