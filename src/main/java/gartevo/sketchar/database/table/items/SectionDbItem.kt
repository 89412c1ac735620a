/*
 * Builds one SectionDbItem per row of a sections cursor, keeping cursor order. toArrayList reads
 * from the first row to the last, turns integer flag columns into booleans and the bracketed
 * theme_ids text into a list of ids, and closes the cursor whatever the outcome. A missing column
 * makes it return an empty list rather than a partial one. The secondary constructor builds an
 * item that carries only an id, with every other field left at its default.
 */
package gartevo.sketchar.database.table.items

import android.database.Cursor

data class SectionDbItem(
    var id: Long? = 0,
    val position: Int? = -1,

    val title:String? = "",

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
    companion object {
        @JvmStatic
        fun toArrayList(c: Cursor?): ArrayList<SectionDbItem> {
            val sections = ArrayList<SectionDbItem>()
            try {
                if (c == null)
                    return sections
                c.moveToFirst()
                while (!c.isAfterLast) {
                    // Stored as "[a,b,c]"; strip the brackets and split into ids
                    val themeHelp = c.getString(c.getColumnIndexOrThrow("theme_ids"))
                        .replace("[", "")
                        .replace("]", "").split(",")

                    // Only a stored 1 counts as locked; 0 or any other value stays false, and
                    // enable and is_node below follow the same rule.
                    val lockedInt = c.getInt(c.getColumnIndexOrThrow("locked"))
                    var locked = false
                    if (lockedInt == 1) locked = true

                    val section = SectionDbItem(
                        c.getLong(c.getColumnIndexOrThrow("_id")),
                        c.getInt(c.getColumnIndexOrThrow("position")),
                        c.getString(c.getColumnIndexOrThrow("title")),
                        c.getInt(c.getColumnIndexOrThrow("enable")) == 1,
                        c.getInt(c.getColumnIndexOrThrow("image_count")),
                        c.getString(c.getColumnIndexOrThrow("description")),
                        c.getInt(c.getColumnIndexOrThrow("is_node")) == 1,
                        c.getString(c.getColumnIndexOrThrow("created_at")),
                        c.getInt(c.getColumnIndexOrThrow("parent_id")),
                        c.getString(c.getColumnIndexOrThrow("updated_at")),
                        locked,
                        themeHelp
                    )
                    sections.add(section)
                    c.moveToNext()
                }
            } catch (e: IllegalArgumentException) {
                // getColumnIndexOrThrow throws this when a column is absent, so any rows already
                // read are dropped and the caller gets an empty list.
                return ArrayList()
            } finally {
                // This runs on every path, including the null-cursor and exception returns, so
                // callers must not use the cursor after this call.
                c?.close()
            }
            return sections
        }
    }

    constructor(id: Long) : this() {
        this.id = id
    }
}
