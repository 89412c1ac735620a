/*
 * Maps rows of a media query to ProfileMediaDbItem values: toArrayList copies each named column of
 * every row, turns integer flags into booleans and closes the cursor. As a data class, its
 * equality spans all eighteen properties, which the diff callback uses to detect changed rows.
 */
package gartevo.sketchar.database.table.items

import android.database.Cursor
import java.util.ArrayList

/**
 * All properties default to null; thumb_url and url are var, so changing them after construction
 * also changes equals and hashCode.
 */
data class ProfileMediaDbItem(
    val id: Long? = null,
    val server_id: Long? = null,
    val file_name: String? = null,
    val sketch_id: Long? = null,
    val school_lesson_id: Long? = null,
    val project_id: Long? = null,
    val challenge_id: Long? = null,
    val type: String? = null,
    val duration: Int? = null,
    val is_sync: Int? = null,
    val is_deleted: Boolean? = null,
    val is_brush: Boolean? = null,
    val is_public: Boolean? = null,
    val created_at: String? = null,
    val updated_at: String? = null,
    val image_url: String? = null,
    var thumb_url: String? = null,
    var url: String? = null
) {
    companion object {

        private val TAG = "ProfileMediaDbItem"

        // Reads every row of the cursor into a list, then closes the cursor.
        @JvmStatic
        fun toArrayList(c: Cursor?): ArrayList<ProfileMediaDbItem> {
            val items = ArrayList<ProfileMediaDbItem>()
            // A null cursor yields an empty list.
            if (c == null) return items
            // moveToFirst rewinds a partly read cursor; on an empty one the loop is skipped and
            // the cursor is still closed.
            c.moveToFirst()
            while (!c.isAfterLast) {
                // Some column names differ from property names (course_id feeds school_lesson_id),
                // and each must be in the projection; flags are true only when exactly 1, so a
                // stored 2 gives false.
                val item = ProfileMediaDbItem(
                    id = c.getLong(c.getColumnIndex("_id")),
                    server_id = c.getLong(c.getColumnIndex("server_id")),
                    file_name = c.getString(c.getColumnIndex("filename")),
                    sketch_id = c.getLong(c.getColumnIndex("sketch_id")),
                    school_lesson_id = c.getLong(c.getColumnIndex("course_id")),
                    project_id = c.getLong(c.getColumnIndex("project_id")),
                    challenge_id = c.getLong(c.getColumnIndex("challenge_id")),
                    type = c.getString(c.getColumnIndex("type")),
                    duration = c.getInt(c.getColumnIndex("duration")),
                    is_sync = c.getInt(c.getColumnIndex("is_sync")),
                    is_deleted = c.getInt(c.getColumnIndex("is_deleted")) == 1,
                    is_public = c.getInt(c.getColumnIndex("is_public")) == 1,
                    is_brush = c.getInt(c.getColumnIndex("is_brush")) == 1,
                    created_at = c.getString(c.getColumnIndex("created_at")),
                    updated_at = c.getString(c.getColumnIndex("updated_at")),
                    image_url = c.getString(c.getColumnIndex("image_url")),
                    thumb_url = c.getString(c.getColumnIndex("thumb_url")),
                    url = c.getString(c.getColumnIndex("url")),
                )

                items.add(item)
                c.moveToNext()
            }
            // Callers must not reuse the cursor after this call.
            c.close()
            return items
        }

    }
}
