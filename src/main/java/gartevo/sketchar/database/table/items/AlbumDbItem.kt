/*
 * Holds one album row and turns cursor rows into AlbumDbItem objects. toArrayList reads each
 * column by name, so the order of columns in the query does not matter. It walks the rows from
 * first to last and closes the cursor when done.
 */
package gartevo.sketchar.database.table.items

import android.database.Cursor

data class AlbumDbItem(
    var id: Long? = 0L,
    val position: Int? = -1,
    val title: String? = "",
    val description: String? = "",
    val author_id: Long? = -1L,
    val author_name: String? = "",
    val author_pic: String? = "",
    val author_username: String? = "",
    val image_url: String? = "",
    val is_featured: Boolean? = false,
    val entries_count: Int? = 0,
    val created_at: String? = "",
) {

    /**
     * Sets only id; every other field keeps its constructor default, such as position -1 and an
     * empty title.
     */
    constructor(id_: Long): this() {
        id = id_
    }

    companion object {

        /**
         * Lets Java code call AlbumDbItem.toArrayList directly, without going through Companion.
         */
        @JvmStatic
        fun toArrayList(c: Cursor?): ArrayList<AlbumDbItem> {

            val albums: ArrayList<AlbumDbItem> = ArrayList()
            if (c == null) {
                return albums
            }

            var album: AlbumDbItem
            c.moveToFirst()
            while (!c.isAfterLast) {
                // The row's "_id" column fills id. is_featured is stored as an integer, and only 1
                // maps to true, so 0 or 2 both give false.
                album = AlbumDbItem(
                    c.getLong(c.getColumnIndex("_id")),
                    c.getInt(c.getColumnIndex("position")),
                    c.getString(c.getColumnIndex("title")),
                    c.getString(c.getColumnIndex("description")),
                    c.getLong(c.getColumnIndex("author_id")),
                    c.getString(c.getColumnIndex("author_name")),
                    c.getString(c.getColumnIndex("author_pic")),
                    c.getString(c.getColumnIndex("author_username")),
                    c.getString(c.getColumnIndex("image_url")),
                    c.getInt(c.getColumnIndex("is_featured")) == 1,
                    c.getInt(c.getColumnIndex("entries_count")),
                    c.getString(c.getColumnIndex("created_at")),

                    )
                albums.add(album)


                c.moveToNext()
            }

            // The cursor is closed after all rows are read, so the caller must not reuse it.
            c.close()
            return albums
        }
    }
}
