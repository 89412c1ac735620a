/*
 * Holds one section row and converts a cursor of such rows into a list. listFromCursor reads every
 * column by name, turns integer flags into booleans by comparing with 1 and parses the stored
 * theme id text into a list of strings, then closes the cursor whether or not reading succeeded.
 */
package gartevo.sketchar.base.table.items

import android.database.Cursor

data class SectionDbItem(
    var id: Long? = 0,
    val position: Int? = -1,
    val title: String? = "",
    val enable: Boolean? = true,
    val image_count: Int? = -1,
    val descr: String? = "",
    val is_node: Boolean? = false,
    val created_at: String? = "",
    val parent_id: Int? = null,
    val updated_at: String? = null,
    val locked: Boolean? = false,
    val themes_ids: List<String>? = null
) {
    /**
     * Builds an item from an id alone, using the same placeholder values as the defaults and
     * leaving parent_id null.
     */
    constructor(id: Long) : this(id = id,
        position = -1,
        title = "",
        enable = true,
        image_count = -1,
        descr = "",
        is_node = false,
        created_at = "",
        updated_at = null,
        locked = false,
        themes_ids = null
    )


    companion object {
        @JvmStatic
        fun listFromCursor(cursor: Cursor?): ArrayList<SectionDbItem> {
            var sections = ArrayList<SectionDbItem>()
            if (cursor == null) return sections
            try {
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    // The stored text is stripped of brackets and split on commas, so "[3,7]"
                    // becomes "3" and "7"; spaces are kept, so "[3, 7]" gives "3" and " 7".
                    var itemIds = cursor.getString(cursor.getColumnIndexOrThrow("theme_ids"))
                    itemIds = itemIds.replace("[", "").replace("]", "")
                    val items = itemIds.split(",")

                    val section = SectionDbItem(
                        id = cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
                        position = cursor.getInt(cursor.getColumnIndexOrThrow("position")),
                        title = cursor.getString(cursor.getColumnIndexOrThrow("title")),
                        enable = cursor.getInt(cursor.getColumnIndexOrThrow("enable")) == 1,
                        image_count = cursor.getInt(cursor.getColumnIndexOrThrow("image_count")),
                        descr = cursor.getString(cursor.getColumnIndexOrThrow("description")),
                        is_node = cursor.getInt(cursor.getColumnIndexOrThrow("is_node")) == 1,
                        created_at = cursor.getString(cursor.getColumnIndexOrThrow("created_at")),
                        parent_id = cursor.getInt(cursor.getColumnIndexOrThrow("parent_id")),
                        updated_at = cursor.getString(cursor.getColumnIndexOrThrow("updated_at")),
                        locked = cursor.getInt(cursor.getColumnIndexOrThrow("locked")) == 1,
                        themes_ids = items
                    )
                    sections.add(section)
                    cursor.moveToNext()
                }
            } catch (_: IllegalArgumentException) {
                // A missing column makes getColumnIndexOrThrow throw, and then any rows already
                // read are dropped and an empty list is returned.
                sections = ArrayList<SectionDbItem>()
            } finally {
                // Runs whether the loop finishes or throws, so a non-null cursor is closed before
                // returning.
                cursor.close()
            }
            return sections
        }
    }
}
