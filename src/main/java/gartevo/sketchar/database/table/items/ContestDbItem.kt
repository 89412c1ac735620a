/*
 * Turns rows of an Android database cursor into contest records. The companion's toArrayList walks
 * the cursor from its first row to past its last and reads each named column. It turns integer
 * flags into booleans and the two time columns from text into Long, then builds one record per row
 * in cursor order. It closes the cursor when done, so callers own the cursor only until they pass
 * it in.
 */
package gartevo.sketchar.database.table.items

import android.database.Cursor

/**
 * Holds one contest row. Every property defaults to null, so a record can be built with only some
 * fields, and data-class equality compares all properties, so two records differ if any single
 * field differs.
 */
data class ContestDbItem(
        val id: Long? = null,
        val name: String? = null,
        val description: String? = null,
        val is_liked: Boolean? = null,
        val likes_count: Int? = null,
        val views_count: Int? = null,
        val sort_position: Int? = null,
        val author_id: Long? = null,
        val author_name: String? = null,
        val author_pic: String? = null,
        val author_username: String? = null,
        val updated_at: String? = null,
        val types_allowed: String? = null,
        val access_level: Int? = null,
        val themes_ids: String? = null,
        val url: String? = null,
        val template_url: String? = null,
        val template_thumb_url: String? = null,
        val analytics_name: String? = null,
        val share_url: String? = null,
        val tool_set: String? = null,
        val starts_at: Long? = null,
        val ends_at: Long? = null,
        val is_active_challenge: Boolean? = null,
        val is_challenge: Boolean? = null
) {

        companion object {
                /**
                 * Returns an empty list for a null cursor or for one with no rows, because on an
                 * empty cursor moveToFirst leaves it past the last row and the loop body never
                 * runs. Each listed column must be in the cursor's projection, since
                 * getColumnIndex gives -1 for a missing name and reading that index fails.
                 */
                fun toArrayList(c: Cursor?): ArrayList<ContestDbItem> {
                        val arraylist = arrayListOf<ContestDbItem>()
                        if (c != null) {
                                c.moveToFirst()
                                try {
                                while (!c.isAfterLast) {
                                        // Column names differ from property names in places: _id
                                        // feeds id and descr feeds description. On a SQLite-backed
                                        // cursor the numeric getters return 0 for a NULL cell, so
                                        // id, the counts, author_id and access_level come back as
                                        // 0 rather than null.
                                        val id = c.getLong(c.getColumnIndex("_id"))
                                        // String getters return null for a NULL cell, so the text
                                        // properties can still be null after reading.
                                        val name = c.getString(c.getColumnIndex("name"))
                                        val descr = c.getString(c.getColumnIndex("descr"))
                                        // Only a stored 1 counts as true; 0, NULL (read as 0) or
                                        // any other number such as 2 gives false.
                                        val is_liked = c.getInt(c.getColumnIndex("is_liked")) == 1
                                        val likes_count = c.getInt(c.getColumnIndex("likes_count"))
                                        val views_count = c.getInt(c.getColumnIndex("views_count"))
                                        val sort_position = c.getInt(c.getColumnIndex("sort_position"))
                                        val author_id = c.getLong(c.getColumnIndex("author_id"))
                                        val author_name = c.getString(c.getColumnIndex("author_name"))
                                        val author_pic = c.getString(c.getColumnIndex("author_pic"))
                                        val author_username = c.getString(c.getColumnIndex("author_username"))
                                        val updated_at = c.getString(c.getColumnIndex("updated_at"))
                                        val types_allowed = c.getString(c.getColumnIndex("types_allowed"))
                                        val access_level = c.getInt(c.getColumnIndex("access_level"))
                                        val theme_ids = c.getString(c.getColumnIndex("themes_ids"))
                                        val url = c.getString(c.getColumnIndex("url"))
                                        val template_url = c.getString(c.getColumnIndex("template_url"))
                                        val template_thumb_url = c.getString(c.getColumnIndex("template_thumb_url"))
                                        val analytics_name = c.getString(c.getColumnIndex("analytics_name"))
                                        val share_url = c.getString(c.getColumnIndex("share_url"))
                                        val tool_set = c.getString(c.getColumnIndex("tool_set"))
                                        // A NULL value here gives a null time, but
                                        // non-numeric text throws NumberFormatException, so one
                                        // bad row aborts the whole read; the cursor is still closed.
                                        val starts_at = c.getString(c.getColumnIndex("starts_at"))?.toLong()
                                        val ends_at = c.getString(c.getColumnIndex("ends_at"))?.toLong()
                                        // Same rule as is_liked: only exactly 1 gives true, here
                                        // and for is_challenge below.
                                        val is_active_challenge = c.getInt(c.getColumnIndex("is_active_challenge")) == 1
                                        val is_challenge = c.getInt(c.getColumnIndex("is_challenge")) == 1
                                        // Arguments are positional and must follow the
                                        // constructor's order; many neighbours are Strings, so
                                        // swapping two would still compile and silently put values
                                        // in the wrong property.
                                        arraylist.add(ContestDbItem(
                                                id,
                                                name,
                                                descr,
                                                is_liked,
                                                likes_count,
                                                views_count,
                                                sort_position,
                                                author_id,
                                                author_name,
                                                author_pic,
                                                author_username,
                                                updated_at,
                                                types_allowed,
                                                access_level,
                                                theme_ids,
                                                url,
                                                template_url,
                                                template_thumb_url,
                                                analytics_name,
                                                share_url,
                                                tool_set,
                                                starts_at,
                                                ends_at,
                                                is_active_challenge,
                                                is_challenge
                                        ))
                                        // Advancing is what ends the loop: after the last row the
                                        // cursor moves past it and isAfterLast turns true, whereas
                                        // without this step the first row would be added forever.
                                        c.moveToNext()
                                }
                                } finally {
                                // The cursor is closed once reading ends, even when a row throws;
                                // the caller must not reuse it after this returns.
                                c.close()
                                }
                        }
                        // Rows appear in the list in the cursor's own order, so any sort the query
                        // applied is kept.
                        return arraylist
                }
        }

}
