/*
 * Pages a displayed user's albums from the server into the local albums table and serves them from
 * that table. loadRemote stores one page inside a transaction and then returns loadFromCache, so
 * for a valid user callers get database rows rather than the raw response. Each load re-reads the
 * user id from displayedUser into userId. deleteAlbum removes an album on the server and locally,
 * then reloads the current page.
 */
package gartevo.sketchar.profile.albums

import gartevo.sketchar.shared.datalist.reloadCurrentPage
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.auth.AuthData
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.items.AlbumDbItem
import gartevo.sketchar.profile.UserIdTrackingDataList
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.shared.datalist.DataListSource

class AlbumsDataSource(
    private val sketchARApiKotlin: SketchARApiKotlin,
    private val db: DatabaseHelper,
    displayedUser: MutableStateFlow<AuthData>
) : UserIdTrackingDataList<FeedItem.Set>(displayedUser) {

    override suspend fun loadRemote(): HashMap<Long, FeedItem.Set> {
        // A missing user becomes -1, so the check below handles it like any non-positive id: the
        // total becomes 0 and no request is made.
        val userId = displayedUser.value?.id
        this.userId = userId ?: -1
        if (this.userId <= 0) {
            totalElements.value = 0
            return HashMap()
        }
        val response = sketchARApiKotlin.getUserCollections(this.userId, currentPage)
        totalElements.value = response.meta_data?.total ?: 0
        val db = db.writableDatabase
        db.beginTransaction()
        try {
            // Only the first page clears this author's cached rows, so albums gone from the server
            // disappear; later pages only add rows.
            if (currentPage == 0) {
                db.delete("albums", "author_id == ? ", arrayOf(this.userId.toString()))
            }
            response.data?.let {
                if (it.isNotEmpty()) {
                    it.forEach {
                        DatabaseHelper.insertCollection(db, it,
                            it.sort_position, currentPage = currentPage, gallery = false)
                    }
                }
            }
            db.setTransactionSuccessful()
        } finally {
            // Ending without setTransactionSuccessful rolls back, so a failing insert also undoes
            // the page-0 delete.
            db.endTransaction()
        }
        return loadFromCache()
    }

    override suspend fun loadFromCache(): HashMap<Long, FeedItem.Set> {
        val userId = displayedUser.value?.id
        this.userId = userId ?: -1
        if (this.userId <= 0) return HashMap()
        val hashMap: HashMap<Long, FeedItem.Set> = HashMap()
        // The limit grows with the page and returns every row up to the current one: page 2 reads
        // up to (2 + 1) * 10 = 30 albums by position. Rows with a null id all share the key -1.
        db.readableDatabase.query("albums", null, "author_id == ? ",
            arrayOf(this.userId.toString()), null, null, "position ASC", ((currentPage + 1) * 10).toString()).let { cursor ->
            AlbumDbItem.fromCursor(cursor)
        }.forEach { item ->
            hashMap[item.getId() ?: -1] = FeedItem.Set(
                item.getId() ?: -1,
                imageUl = item.getImageUrl(), title = item.getTitle() ?: "",
                isCurrentUsers = this.userId == (Hawk.get<Any>("extra_user_id") as? Long),
                count = item.getEntriesCount() ?: 0, position = item.getPosition() ?: 0
            )
        }
        TimberLogger.logDebug("setsource", "total: ${totalElements.value} page:$currentPage hashMap:${hashMap.size} list:${list.size}")
        return hashMap
    }

    override fun onPageUpdated() {
        if (list.size > 1) {
            list.sortWith(EntryComparator<FeedItem.Set>())
        }
    }

    suspend fun deleteAlbum(id: Long) {
        // The album must already be in the local table, because the first cursor row is read
        // before any check.
        val album = AlbumDbItem.fromCursor(db.getAlbumCursor(id))[0]
        if (!AuthorisationHelper.isAuthorised()) return
        val accessLvl = Hawk.get<Int>("extra_access_lvl", 0)
        // Access level 3 or above may delete any album; below that, only the stored user who wrote
        // it may.
        if (accessLvl < 3 && Hawk.get<Long>("extra_user_id", 0) != album.getAuthorId()) return
        // Success and NOT_FOUND both drop the local row and reload; any other error leaves the
        // cache as it is.
        sketchARApiKotlin.deleteCollectionById(id).apply {
            if (error == null) {
                db.deleteAlbum(id)
                reloadCurrentPage(this@AlbumsDataSource)
            } else if (error == ErrorType.NOT_FOUND) {
                // already gone on the server, drop the local copy as well
                db.deleteAlbum(id)
                reloadCurrentPage(this@AlbumsDataSource)
            }
        }
    }
}
