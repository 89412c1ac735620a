/*
 * Turns rows of a database cursor into contest records with read-only fields. fromCursor is the
 * only entry point: it starts at the first row, builds one ContestDbItem per row until the cursor
 * runs past the end, and closes the cursor whatever happens. Columns are looked up by name on
 * every row, so the cursor must contain every column read here.
 */
package gartevo.sketchar.base.table.items

import android.database.Cursor
import android.graphics.Color

/**
 * Every field defaults to null, so an item can be built with only some values; fromCursor sets
 * every field, deriving the booleans by comparing integer columns to 1.
 */
data class ContestDbItem(
        val id: Long? = null,
        val name: String? = null,
        val description:String? = null,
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
        val color: Int? = null,
        val template_url: String? = null,
        val template_thumb_url: String? = null,
        val zip_url: String? = null,
        val analytics_name: String? = null,
        val share_url: String? = null,
        val tool_set: String? = null,
        val starts_at: Long? = null,
        val ends_at: Long? = null,
        val is_active_challenge: Boolean?= null,
        val is_challenge: Boolean?= null,
        val contest_type: String? = null,
        val participants_count: Int? = null
) {

    companion object {
        /**
         * A null cursor gives an empty list and nothing to close; otherwise the cursor passed in
         * is closed before this returns.
         */
        fun fromCursor(cursor: Cursor?): ArrayList<ContestDbItem> {
            val items = arrayListOf<ContestDbItem>()
            cursor ?: return items
            // On an empty cursor the loop below sees isAfterLast at once and the list stays empty.
            cursor.moveToFirst()
            try {
            while (!cursor.isAfterLast) {
                // Read first so that a null or blank value maps to a null color instead of
                // reaching Color.parseColor, which turns text like "#FF0000" into the int
                // 0xFFFF0000 and throws on text it cannot parse.
                val color = cursor.getString(cursor.getColumnIndex("color"))
                // starts_at and ends_at are stored as text and converted with toLong, so a null or
                // non-numeric value there throws and ends the whole read; for the flag columns
                // only a stored 1 counts as true.
                items.add(ContestDbItem(
                        id = cursor.getLongFromCursor("_id"),
                        name = cursor.getString(cursor.getColumnIndex("name")),
                        description = cursor.getString(cursor.getColumnIndex("descr")),
                        is_liked = cursor.getInt(cursor.getColumnIndex("is_liked")) == 1,
                        likes_count = cursor.getInt(cursor.getColumnIndex("likes_count")),
                        views_count = cursor.getInt(cursor.getColumnIndex("views_count")),
                        sort_position = cursor.getInt(cursor.getColumnIndex("sort_position")),
                        author_id = cursor.getLongFromCursor("author_id"),
                        author_name = cursor.getString(cursor.getColumnIndex("author_name")),
                        author_pic = cursor.getString(cursor.getColumnIndex("author_pic")),
                        author_username = cursor.getString(cursor.getColumnIndex("author_username")),
                        updated_at = cursor.getString(cursor.getColumnIndex("updated_at")),
                        types_allowed = cursor.getString(cursor.getColumnIndex("types_allowed")),
                        access_level = cursor.getInt(cursor.getColumnIndex("access_level")),
                        themes_ids = cursor.getString(cursor.getColumnIndex("themes_ids")),
                        url = cursor.getString(cursor.getColumnIndex("url")),
                        color = if (!color.isNullOrBlank()) Color.parseColor(color) else null,
                        template_url = cursor.getString(cursor.getColumnIndex("template_url")),
                        template_thumb_url = cursor.getString(cursor.getColumnIndex("template_thumb_url")),
                        zip_url = cursor.getString(cursor.getColumnIndex("zip_url")),
                        analytics_name = cursor.getString(cursor.getColumnIndex("analytics_name")),
                        share_url = cursor.getString(cursor.getColumnIndex("share_url")),
                        tool_set = cursor.getString(cursor.getColumnIndex("tool_set")),
                        starts_at = cursor.getString(cursor.getColumnIndex("starts_at")).toLong(),
                        ends_at = cursor.getString(cursor.getColumnIndex("ends_at")).toLong(),
                        is_active_challenge = cursor.getInt(cursor.getColumnIndex("is_active_challenge"))==1,
                        is_challenge = cursor.getInt(cursor.getColumnIndex("is_challenge"))==1,
                        contest_type = cursor.getString(cursor.getColumnIndex("contest_type")),
                        participants_count = cursor.getInt(cursor.getColumnIndex("participants_count"))
                ))
                // Without this step the loop would never reach isAfterLast.
                cursor.moveToNext()
            }
            } finally {
            // The cursor is closed once reading ends, even when a row throws.
            cursor.close()
            }
            // Reached only when every row was read; any exception leaves through the finally block
            // and the partly built list is lost.
            return items
        }
    }
}
