/*
 * Represents one album row with author details, a featured flag and an entry count, and turns a
 * database cursor into a list of such albums. Every property has a default, so the id-only
 * constructor gives an album whose other fields are empty strings, -1, false or zero.
 */
package gartevo.sketchar.base.table.items

import android.database.Cursor

data class AlbumDbItem(
    private var id: Long? = 0,
    private val position: Int? = -1,
    private val title: String? = "",
    private val description: String? = "",
    private val author_id: Long? = -1,
    private val author_name: String? = "",
    private val author_pic: String? = "",
    private val author_username: String? = "",
    private val image_url: String? = "",
    private val is_featured: Boolean? = false,
    private val entries_count: Int? = 0,
    private val created_at: String? = ""
    ) {

        constructor(id_: Long) : this() {
            id = id_
        }

    companion object
    {
        fun fromCursor(cursor: Cursor?): ArrayList<AlbumDbItem>
        {
            val albums = ArrayList<AlbumDbItem>()
            // A null cursor yields an empty list rather than an error.
            cursor?: return albums

            // On an empty cursor isAfterLast is already true after this move, so the loop adds
            // nothing.
            cursor.moveToFirst()
            while(!cursor.isAfterLast)
            {
                // Column indexes are looked up again for every row; is_featured is true only when
                // it is stored as exactly 1, so 0 or any other value reads as false.
                albums.add(AlbumDbItem(
                    getLongFromCursor(cursor, "_id"),
                    cursor.getInt(cursor.getColumnIndex("position")),
                    cursor.getString(cursor.getColumnIndex("title")),
                    cursor.getString(cursor.getColumnIndex("description")),
                    getLongFromCursor(cursor, "author_id"),
                    cursor.getString(cursor.getColumnIndex("author_name")),
                    cursor.getString(cursor.getColumnIndex("author_pic")),
                    cursor.getString(cursor.getColumnIndex("author_username")),
                    cursor.getString(cursor.getColumnIndex("image_url")),
                    cursor.getInt(cursor.getColumnIndex("is_featured")) == 1,
                    cursor.getInt(cursor.getColumnIndex("entries_count")),
                    cursor.getString(cursor.getColumnIndex("created_at"))))

                cursor.moveToNext()
            }

            // The cursor is closed here, so callers must not use it after this call.
            cursor.close()

            return albums
        }
    }

    fun getAuthorId(): Long? {
        return author_id
    }

    fun getImageUrl(): String? {
        return image_url
    }

    fun getTitle(): String? {
        return title
    }

    fun getId(): Long? {
        return id
    }

    fun getPosition(): Int? {
        return position
    }

    fun getEntriesCount(): Int? {
        return entries_count
    }
}
