/*
 * Stores a fetched album for AlbumActivity and then reloads its details. In one transaction it
 * deletes the album's row by id, inserts a fresh row built from the response, and inserts each of
 * the album's entries linked to that album. With no data, nothing is written, but loadAlbumDetails
 * still runs.
 */
package gartevo.sketchar.profile.albums

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import gartevo.sketchar.base.response.collections.CollectionResponse
import gartevo.sketchar.base.table.DatabaseHelper

internal class SaveAlbumCallback(
    private val activity: AlbumActivity
) : (CollectionResponse) -> Unit {
    override fun invoke(response: CollectionResponse ) {
        val dbHelper = DatabaseHelper.getInstance(activity)
        val albumData = response.data
        val page = activity.currentPage

        if (albumData != null) {
            val db = dbHelper.writableDatabase
            db.beginTransaction()
            try {
                var whereClause = "_id == ? "
                // Deleting first and then inserting with CONFLICT_REPLACE keeps at most one row
                // per _id.
                db.delete("albums", whereClause, arrayOf(java.lang.String.valueOf(albumData.id)))

                val values = ContentValues()
                values.clear()
                values.put("_id", albumData.id)
                values.put("description", albumData.description)
                values.put("title", albumData.title)
                values.put("author_id", albumData.author_id)
                // The entries_count and author columns are put only when present; when absent,
                // those columns are left out of the insert.
                albumData.entry_ids?.let {
                    values.put("entries_count", it.size)
                }
                albumData.author?.let {
                    values.put("author_name", it.name)
                    values.put("author_username", it.username)
                    values.put("author_pic", it.picture)
                }
                values.put("image_url", albumData.picture_url)
                // For example, page 1 with sort_position 3 gives position 13.
                values.put("position", page * 10 + albumData.sort_position)
                values.put("is_featured", 0)
                values.put("created_at", albumData.created_at)

                db.insertWithOnConflict("albums", null, values, SQLiteDatabase.CONFLICT_REPLACE)


                var i = 0
                val entries = albumData.entries ?: emptyArray()
                while (i < entries.size) {
                    // Falls back to the activity's albumId when the response carries no id.
                    DatabaseHelper.insertContestEntryWithAlbum(db, entries[i], page, albumData.id ?: activity.albumId)
                    i++
                }

                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }

        activity.loadAlbumDetails()
    }

}
