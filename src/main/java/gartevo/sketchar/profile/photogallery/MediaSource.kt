/*
 * Supplies the profile gallery's media items from the local database as ProfileItem.Media entries
 * keyed by local id. The cache path reuses the same database read. sortList orders the shared list
 * by the updated_at text kept in position.
 */
package gartevo.sketchar.profile.photogallery

import android.net.Uri
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.file.SketchaARFileManager
import gartevo.sketchar.profile.ProfileSource
import gartevo.sketchar.profile.ui.ProfileItem
import gartevo.sketchar.server.response.auth.AuthData
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.view.L

class MediaSource(
    val sketchaARFileManager: SketchaARFileManager,
    sketchARApiKotlin: SketchARApiKotlin,
    db: SketchARDatabaseHelper,
    displayedUser: MutableStateFlow<AuthData>
) : ProfileSource<ProfileItem.Media>(sketchARApiKotlin,db,displayedUser) {
    override suspend fun deleteElement(id: Long) {
    }

    override suspend fun loadLocal(userId: Long): HashMap<Long, ProfileItem.Media> {
        L.d("GalleryDbCheck","start2")
        // The total is counted over all medias, separately from the page of rows fetched on the
        // next line.
        totalElements.value = db.countAllMedias()
        // The page argument is one past currentPage, so a first call with currentPage 0 passes 1.
        val localSketches = db.getMediasToShowLimit("ARPicture,ARVideo,BRVideo,PXVideo,ZDPicture", currentPage+1)
        L.d("GalleryDbCheck","start4")
        val finalMap = HashMap<Long, ProfileItem.Media>()
        for (content in localSketches!!){
            val file = content.file_name?.let { sketchaARFileManager.getThumbFileOrBigFile(it) }
            // prefer the local file, then the thumbnail url, then the full image url
            val path = if(file!= null && file.exists()) {
                Uri.fromFile(file).path
            } else content.thumb_url?.takeIf{it.isNotBlank()} ?:
            content.image_url?.takeIf{it.isNotBlank()} ?: ""
            L.d("galleryItem",path + " "+content.id)
            // Rows without an id all go under key -1, so a later such row replaces an earlier one.
            // A missing server id or sync status becomes -1, and a missing updated_at becomes an
            // empty position.
            finalMap[content.id ?: -1]= ProfileItem.Media(
                id = content.id ?: -1,
                serverId = content.server_id ?: -1,
                imageUl = path,
                syncStatus = content.is_sync() ?: -1,
                position = content.updated_at?:""
            )
        }
        return finalMap
    }

    override suspend fun loadLocalFromCache(userId: Long): HashMap<Long, ProfileItem.Media> {
        return loadLocal(userId)
    }

    override fun sortList() {
        // Position holds updated_at as text, so the order comes from string comparison,
        // descending. Lists of zero or one item are left untouched.
        if(list.size>1) list.sortByDescending { it.position }
    }

}
