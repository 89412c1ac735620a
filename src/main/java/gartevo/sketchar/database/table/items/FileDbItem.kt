/*
 * Holds one row of a files table and turns a database cursor into a list of such rows. The
 * companion walks the cursor from its first row to past the last, reading each column by name. A
 * missing column throws and leaves the list empty, and the cursor is closed in every case.
 */
package gartevo.sketchar.database.table.items

import android.database.Cursor

data class FileDbItem(
    var id: Long? = 0,
    val position: Int? = -1,
    val enable: Boolean? = true,
    val section_id: Long? = -1,
    val section_parent_id: Long? = -1,
    val url: String? = "",
    val thumb_url: String? = "",
    val created_at: String? = "",
    val updated_at: String? = ""
) {
    /**
     * Only the id is set; every other field keeps its default, so FileDbItem(5) has position -1
     * and enable true.
     */
    constructor( id_: Long): this() {
        this.id = id_
    }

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
                // On an empty cursor isAfterLast is already true, so the loop never runs.
                c.moveToFirst()
                while (!c.isAfterLast) {
                    // Only a stored 1 makes enable true; 0 or any other value gives false.
                    tours.add(FileDbItem(
                        id = c.getLong(c.getColumnIndexOrThrow("_id")),
                        position = c.getInt(c.getColumnIndexOrThrow("position")),
                        enable = c.getInt(c.getColumnIndexOrThrow("enable")) == 1,
                        section_id = c.getLong(c.getColumnIndexOrThrow("section_id")),
                        section_parent_id = c.getLong(c.getColumnIndexOrThrow("section_parent_id")),
                        url = c.getString(c.getColumnIndexOrThrow("url")),
                        thumb_url = c.getString(c.getColumnIndexOrThrow("thumb_url")),
                        created_at = c.getString(c.getColumnIndexOrThrow("created_at")),
                        updated_at = c.getString(c.getColumnIndexOrThrow("updated_at")),
                    ))
                    c.moveToNext()
                }
            } catch (e: IllegalArgumentException) {
                // Drops any items added before the failure so a partial list is never returned.
                tours.clear()
            } finally {
                // The cursor is closed even on error, so callers must not read it after this call.
                c?.close()
            }
            return tours
        }
    }

}
