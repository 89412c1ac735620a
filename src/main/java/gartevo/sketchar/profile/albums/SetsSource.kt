/*
 * Supplies a displayed user's albums to the shared profile list: loadLocal fetches one page from
 * the server, writes it to the database and then rebuilds the items from that cache. The database
 * is therefore what the list is built from. Deletion goes to the server first, and the local row
 * is dropped, followed by a reload, only on success or when the server says the album is already
 * gone.
 */
package gartevo.sketchar.profile.albums

import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.database.table.items.AlbumDbItem
import gartevo.sketchar.profile.ProfileSource
import gartevo.sketchar.profile.ui.ProfileItem
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.response.auth.AuthData
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.view.L

class SetsSource(
    sketchARApiKotlin: SketchARApiKotlin,
    db: SketchARDatabaseHelper,
    displayedUser: MutableStateFlow<AuthData>,
) : ProfileSource<ProfileItem.Set>(sketchARApiKotlin, db, displayedUser) {

    override suspend fun deleteElement(id: Long) {
        val item = AlbumDbItem.toArrayList(db.getAlbum(id))[0]
        if (AuthorisationHelper.isAuthorised()) {
            // Deletion continues only for a signed-in user whose access level is at least 3 or who
            // authored the album; otherwise the call returns silently. For example, level 1 with
            // user id 7 on an album by author 9 stops here.
            if (Hawk.get("extra_access_lvl", 0) < 3 && Hawk.get("extra_user_id", 0L) != item.author_id) return
        } else return

        sketchARApiKotlin.deleteCollection(id).let {
            if (it.error == null) {
                db.deleteAlbum(id)
                reload()
            } else {
                // NOT_FOUND is handled like success because the album no longer exists on the
                // server, so the stale local row is removed as well; any other error leaves both
                // copies untouched.
                when (it.error) {
                    ErrorType.NOT_FOUND -> {
                        db.deleteAlbum(id)
                        reload()
                    }
                    else -> {}
                }
            }
        }
    }

    override suspend fun loadLocal(userId: Long): HashMap<Long,ProfileItem.Set> {
        if (userId > 0L) {
            sketchARApiKotlin.getCollectionsOfUserPage(userId, currentPage).let {
                // A missing meta block counts as zero total elements.
                totalElements.value = it.meta_data?.total ?: 0
                db.putAlbums(it, userId, currentPage)
            }
            return loadLocalFromCache(userId)
        } else return HashMap()
    }

    override suspend fun loadLocalFromCache(userId: Long): HashMap<Long,ProfileItem.Set> {
        if (userId > 0L) {
            val result = HashMap<Long,ProfileItem.Set>()
            val cached = AlbumDbItem.toArrayList(db.getAlbums(userId, currentPage+1))
            cached.map {
                // Null ids become -1. An item is marked as the viewer's own when the value stored
                // under extra_user_id is a Long equal to userId.
                val id = it.id ?: -1L
                val authId = it.id ?: -1L

                result +=  id to ProfileItem.Set(
                    authId,
                    it.image_url,
                    it.title ?: "",
                    Hawk.get<Any>("extra_user_id") as? Long == userId,
                    it.entries_count ?: 0,
                    it.position ?: 0
                )
            }

            L.d("setsource", "total: ${totalElements.value} page:${currentPage} hashMap:${result.size} list:${list.size}")
            return result
        } else return HashMap()
    }
    override fun sortList() {
        if (list.size>1) {
            list.sortBy { it.position }
        }
    }
}
