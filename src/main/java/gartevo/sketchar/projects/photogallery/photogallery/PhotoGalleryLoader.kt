/*
 * Pages gallery items out of the local medias table for a data list source. loadRemote first sets
 * totalElements to a count of non-deleted rows of every media type. It then queries non-deleted
 * rows of only the allowed types, newest created first, and maps each row to a SyncItem keyed by
 * row id. loadFromCache runs the same query, and onPageUpdated re-sorts the list by position,
 * newest first. Subclasses differ only in the allowedTypes string they pass in.
 */
package gartevo.sketchar.projects.photogallery.photogallery

import android.net.Uri
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.file.MediaFileManager
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.items.ProfileMediaDbItem
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.shared.datalist.DataListSource

open class PhotoGalleryLoader(
    private val sketchaARFileManager: MediaFileManager,
    private val sketchARApiKotlin: SketchARApiKotlin,
    private val db: DatabaseHelper,
    private val allowedTypes: String = "ARPicture,ARVideo,BRVideo,PXVideo,ZDPicture,VRPicture"
) : DataListSource<FeedItem.SyncItem>() {

    override suspend fun loadRemote(): HashMap<Long, FeedItem.SyncItem> {

        TimberLogger.logDebug("GalleryDbCheck", "start2")

        // the total count is taken over all media types, not only allowedTypes
        val allTypes = "ARPicture,ARVideo,BRVideo,PXVideo,ZDPicture,VRPicture"
            .replace("BRPicture,","")
            .replace("BRPicture","")

        // Produces is_deleted = ? followed by one type = ? placeholder per type in parentheses, so
        // the six types give six type placeholders.
        val selection = "is_deleted = ?" + "AND " + allTypes
            .split(",")
            .joinToString(" OR ", prefix = "(", postfix = " )") { "type = ?" } // "type = ? OR type = ? OR ..." Используем ? для защиты от SQL-инъекций
        // Arguments line up with the placeholders: the leading 0 binds is_deleted, then each type
        // name follows in order, so six types give seven arguments.
        val selectionArgs = "0,$allTypes".split(",")
        val db = db.readableDatabase
        val condition = selection + " order by updated_at DESC"
        var count = db.rawQuery("select count(*) from medias where " + condition, selectionArgs.toTypedArray())
        count.moveToFirst();
        totalElements.value = count.getInt(0)

        count.close()


        // Any BRPicture entry is dropped, so "BRPicture,ZDPicture" becomes "ZDPicture" and only
        // that type is queried.
        val typesRequest2 = allowedTypes.replace("BRPicture,", "").replace("BRPicture","")

        val query = "medias"
        val columns = null
        val selection2 = "is_deleted = ?" + "AND " + typesRequest2
            .split(",")
            .joinToString(" OR ", prefix = "(", postfix = " )") { "type = ?" } // "type = ? OR type = ? OR ..." Используем ? для защиты от SQL-инъекций
        val selectionArgs2 = "0,$typesRequest2".split(",")
        val groupBy = null
        val having = null
        val orderBy = "created_at DESC"
        // The limit grows with the page rather than using an offset, so each load returns every
        // row up to the current page: page 0 gives 10, page 2 gives 30.
        val limit = ((currentPage + 1)*10).toString() // LIMIT
        val cursor = this.db.readableDatabase.query(query, columns, selection2, selectionArgs2.toTypedArray(), groupBy, having, orderBy, limit)

        val items = ProfileMediaDbItem.fromCursor(cursor)

        TimberLogger.logDebug("GalleryDbCheck", "start4")


        // Rows with a null id all map to key -1, so only the last such row is kept.
        return items
            .associateBy(
                { it.id ?: -1 },
                {
                    // The local file is used only if a file name exists and the manager returns a
                    // file that exists on disk.
                    val mediaFile = if (it.file_name != null) sketchaARFileManager.findMediaFile(it.file_name!!) else null
                    // imageUl falls back in order: local file path, then thumb_url, then
                    // image_url, then an empty string when both URLs are blank.
                    FeedItem.SyncItem(
                        id = it.id ?: -1,
                        serverId = it.server_id ?: -1,
                        imageUl = (
                            if (mediaFile != null && mediaFile.exists()) Uri.fromFile(mediaFile).path
                                else (
                                    if (!it.thumb_url.isNullOrBlank()) it.thumb_url ?: ""
                                    else if (!it.image_url.isNullOrBlank()) it.image_url ?: ""
                                    else "")),
                        syncStatus = it.is_sync ?: -1,
                        position = it.updated_at ?: "",
                    ).apply {
                        TimberLogger.logDebug("galleryItem", "$imageUl ${it.id}")
                    }
                }
            ) as HashMap<Long, FeedItem.SyncItem>
    }

    /**
     * Cache loads rerun the same local database query as remote loads.
     */
    override suspend fun loadFromCache(): HashMap<Long, FeedItem.SyncItem> = loadRemote()

    /**
     * Lists of zero or one item are left unsorted.
     */
    override fun onPageUpdated() {
        // sort updated page items in descending order
        list.let { if (it.size > 1) it.sortWith(DateDescComparator()) }
    }
}
