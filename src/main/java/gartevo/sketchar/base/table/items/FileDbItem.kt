/*
 * Maps rows of a file table, read through an Android Cursor, into value objects that expose their
 * id and four image URLs. The companion's toArrayList walks the cursor once from the first row,
 * builds one item per row, and closes the cursor in every case, so callers must not use it
 * afterwards.
 */
package gartevo.sketchar.base.table.items

import android.database.Cursor

data class FileDbItem(private var id: Long? = 0,
                      private val position: Int? = -1,
                      private val enable: Boolean? = true,
                      private val section_id: Long? = -1,
                      private val section_parent_id: Long? = -1,
                      private val url: String? = "",
                      private val thumb_url: String? = "",
                      private val dark_url: String? = "",
                      private val dark_thumb_url: String? = "",
                      private val created_at: String? = "",
                      private val updated_at: String? = "") {

    /**
     * Only id is set here; every other field keeps its primary-constructor default (position -1,
     * enable true, URLs and timestamps empty). id is declared var, which lets this constructor
     * assign it after this().
     */
    constructor(id: Long) : this() {
        this.id = id
    }

    fun getId(): Long? = id

    fun getUrl(): String? = url

    fun getThumbUrl(): String? = thumb_url

    fun getDarkUrl(): String? = dark_url

    fun getDarkThumbUrl(): String? = dark_thumb_url

    companion object {
        /**
         * Reads all file items from the cursor and closes it. Returns an empty list if a column is missing.
         *
         * @param c The database cursor
         * @return  The file items
         */
        @JvmStatic
        fun toArrayList(c: Cursor?): ArrayList<FileDbItem> {
            val tours = ArrayList<FileDbItem>()
            try {
                if (c == null) return tours
                // On an empty cursor moveToFirst leaves it past the last row, so the loop never
                // runs and the list stays empty.
                c.moveToFirst()
                while (!c.isAfterLast) {
                    // Required columns go through getColumnIndexOrThrow, whose
                    // IllegalArgumentException reaches the catch below. The two dark columns are
                    // optional and fall back to empty strings when absent. enable is true only for
                    // a stored 1.
                    tours.add(FileDbItem(
                        id = c.getLong(c.getColumnIndexOrThrow("_id")),
                        position = c.getInt(c.getColumnIndexOrThrow("position")),
                        enable = c.getInt(c.getColumnIndexOrThrow("enable")) == 1,
                        section_id = c.getLong(c.getColumnIndexOrThrow("section_id")),
                        section_parent_id = c.getLong(c.getColumnIndexOrThrow("section_parent_id")),
                        url = c.getString(c.getColumnIndexOrThrow("url")),
                        thumb_url = c.getString(c.getColumnIndexOrThrow("thumb_url")),
                        dark_url = c.getColumnIndex("dark_url").let { if (it >= 0) c.getString(it) else "" },
                        dark_thumb_url = c.getColumnIndex("dark_thumb_url").let { if (it >= 0) c.getString(it) else "" },
                        created_at = c.getString(c.getColumnIndexOrThrow("created_at")),
                        updated_at = c.getString(c.getColumnIndexOrThrow("updated_at")),
                    ))
                    c.moveToNext()
                }
            } catch (e: IllegalArgumentException) {
                // Rows already read are dropped, so a missing required column yields an empty
                // list. Other exception types still propagate once finally has closed the cursor.
                tours.clear()
            } finally {
                c?.close()
            }
            return tours
        }
    }
}
