/*
 * Holds one profile media row as nullable fields and converts a cursor of such rows into a list.
 * fromCursor reads each row's columns by name into locals, builds an item from them by position
 * and advances. It closes the cursor once the last row is read.
 */
package gartevo.sketchar.base.table.items

import android.database.Cursor

/**
 * thumb_url and url are var, so they can be replaced after the row is read; every other field is
 * fixed at construction.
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
        private const val TAG = "ProfileMediaDbItem"
        /**
         * A null cursor returns an empty list and nothing is closed. A non-null cursor is closed
         * before return, even with no rows, since moveToFirst then leaves it past the end and the
         * loop is skipped.
         */
        fun fromCursor(cursor: Cursor?): ArrayList<ProfileMediaDbItem>{
            val arrayList = arrayListOf<ProfileMediaDbItem>()
            if(null == cursor) return arrayList

            cursor.moveToFirst()
            while(!cursor.isAfterLast){
                val id: Long?          = getLongFromCursor(cursor, "_id")
                val server_id: Long?   = getLongFromCursor(cursor, "server_id")
                // The column is named filename, without the underscore the field name has.
                val file_name: String? = cursor.getString(cursor.getColumnIndex("filename"))
                val sketch_id: Long?   = getLongFromCursor(cursor, "sketch_id")
                // This course_id value lands in the school_lesson_id slot of the constructor,
                // because arguments are matched by order, not name.
                val course_id: Long?   = getLongFromCursor(cursor, "course_id")
                val project_id: Long?   = getLongFromCursor(cursor, "project_id")
                val challenge_id: Long?   = getLongFromCursor(cursor, "challenge_id")
                val type: String? = cursor.getString(cursor.getColumnIndex("type"))
                val duration: Int?     = cursor.getInt(cursor.getColumnIndex("duration"))
                val is_sync: Int?      = cursor.getInt(cursor.getColumnIndex("is_sync"))
                // Each flag is true only for a stored 1; 0, 2 or any other value gives false.
                val is_deleted: Boolean? = cursor.getInt(cursor.getColumnIndex("is_deleted")) == 1
                val is_brush: Boolean?   = cursor.getInt(cursor.getColumnIndex("is_brush")) == 1
                val is_public: Boolean?  = cursor.getInt(cursor.getColumnIndex("is_public")) == 1
                val created_at: String? = cursor.getString(cursor.getColumnIndex("created_at"))
                val updated_at: String? = cursor.getString(cursor.getColumnIndex("updated_at"))
                val image_url: String? = cursor.getString(cursor.getColumnIndex("image_url"))
                val thumb_url               = cursor.getString(cursor.getColumnIndex("thumb_url"))
                val url                     = cursor.getString(cursor.getColumnIndex("url"))

                // The argument order must match the primary constructor. Adding a field there
                // without updating this list shifts every later value into the wrong property.
                // Neighbours of the same type, such as the Long ids, would still compile.
                arrayList.add(ProfileMediaDbItem(
                    id,
                    server_id,
                    file_name,
                    sketch_id,
                    course_id,
                    project_id,
                    challenge_id,
                    type,
                    duration,
                    is_sync,
                    is_deleted,
                    is_brush,
                    is_public,
                    created_at,
                    updated_at,
                    image_url,
                    thumb_url,
                    url
                ))

                cursor.moveToNext()
            }
            cursor.close()
            return arrayList
        }
    }
}
