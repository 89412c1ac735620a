/*
 * Supplies gallery media items to the profile list by reading rows from the local database,
 * filtered by a comma-separated type list, and turning each into a ProfileItem.Media keyed by its
 * local id. loadLocal first sets totalElements from a count of all media, then fetches rows for
 * currentPage + 1 and picks a display path for each row. The cache load reuses the same database
 * read, deletion does nothing, and sortList orders items by their position text.
 */
package gartevo.sketchar.projects.photogallery.photogallery

import android.net.Uri

import kotlinx.coroutines.flow.MutableStateFlow

import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.profile.ProfileSource
import gartevo.sketchar.profile.ui.ProfileItem
import gartevo.sketchar.server.response.auth.AuthData
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.view.L

open class MediaSource(val sketchaARFileManager: MediaFileManager,
                       sketchARApiKotlin: SketchARApiKotlin,
                       db: SketchARDatabaseHelper,
                       displayedUser: MutableStateFlow<AuthData>,
                       val allowedTypes: String = "ARPicture,ARVideo,BRVideo,PXVideo,ZDPicture") : ProfileSource<ProfileItem.Media>(sketchARApiKotlin,
    db,
    displayedUser) {

    override suspend fun deleteElement(id:Long) {
        // No-op for media sources
    }

    override suspend fun loadLocal(userId: Long): HashMap<Long, ProfileItem.Media> {

        L.d("GalleryDbCheck", "start2")

        totalElements.value = db.countAllMedias()

        val galleryList = db.getMediasToShowLimit(allowedTypes, currentPage + 1)

        L.d("GalleryDbCheck", "start4")
        return HashMap<Long, ProfileItem.Media>().also { map ->
            galleryList!!.forEach {
                // A null file_name skips the file lookup, so file is null and the row falls back
                // to thumb_url, then image_url, then an empty string.
                it.file_name?.let { name -> sketchaARFileManager.findMediaFile(name) }.let { file ->

                    var path: String? = if (file != null && file.exists()) {
                        Uri.fromFile(file).path
                    } else {
                        (if (!it.thumb_url.isNullOrBlank()) {
                            it.thumb_url
                        } else if (!it.image_url.isNullOrBlank()) {
                            it.image_url
                        } else "").toString()
                    }

                    L.d("galleryItem", "$path ${it.id}")

                    // Rows without an id all share key -1, so a later one replaces an earlier one;
                    // position carries updated_at for sortList.
                    map[it.id ?: -1] = ProfileItem.Media(it.id ?: -1, it.server_id
                        ?: -1, path, it.is_sync ?: -1, position = it.updated_at?:"")
                }

            }
        }
    }

    override suspend fun loadLocalFromCache(userId: Long): HashMap<Long, ProfileItem.Media> {
       return loadLocal(userId)
    }

    override fun sortList() {
        list.let {

            if (it.size > 1) {
                // position is a string, so the ordering compares text: in descending order "9"
                // comes before "10".
                it.sortByDescending { it.position }
            }

        }
    }


}
