/*
 * Holds one drawing project row and builds lists of them from database cursors. Both converters
 * walk the cursor from its first row to past its last, build one item per row, close the cursor
 * and return the list, giving an empty list for a null cursor. toArrayList fills the placement and
 * lesson fields from the row, while fromCursor reads identity, sync and link fields and sets the
 * rest to fixed values.
 */
package gartevo.sketchar.base.table.items

import android.database.Cursor

/**
 * Every field is nullable and defaults to null, so an item can be built with only some fields set;
 * thumb_url and project_url are the only mutable ones.
 */
data class ProjectDbItem(
        val id: Long? = null,
        val server_id: Long? = null,
        val sketch_id: Long? = null,
        val file_name: String? = null,
        val transparence: Float? = null,
        val shiftx: Float? = null,
        val shifty: Float? = null,
        val scale: Float? = null,
        val rotate: Float? = null,
        val school_lesson_id: Long? = null,
        val school_step: Int? = null,
        val locked: Boolean? = null,
        val is_sync: Int? = null,
        val is_deleted: Boolean? = null,
        val is_brush: Boolean? = null,
        val type: String? = null,
        val created_at: String? = null,
        val updated_at: String? = null,
        var thumb_url: String? = null,
        var project_url: String? = null
) {
    companion object {
        /**
         * Maps each row's columns to fields by name: course_id feeds school_lesson_id, step feeds
         * school_step, and integer flags become true only when they equal 1, while thumb_url and
         * project_url stay null.
         */
        @JvmStatic
        fun toArrayList(c: Cursor?): ArrayList<ProjectDbItem> {
                val al = ArrayList<ProjectDbItem>()

                if (c == null) return al

                // On an empty cursor isAfterLast is already true after this move, so the loop is
                // skipped and the empty list is returned.
                c.moveToFirst()
                while (!c.isAfterLast) {

                    val project = ProjectDbItem(c.getLong(c.getColumnIndex("_id")),
                        c.getLong(c.getColumnIndex("server_id")),
                        c.getLong(c.getColumnIndex("sketch_id")),
                        c.getString(c.getColumnIndex("filename")),
                        c.getFloat(c.getColumnIndex("transparence")),
                        c.getFloat(c.getColumnIndex("shift_x")),
                        c.getFloat(c.getColumnIndex("shift_y")),
                        c.getFloat(c.getColumnIndex("scale")),
                        c.getFloat(c.getColumnIndex("rotate")),
                        c.getLong(c.getColumnIndex("course_id")),
                        c.getInt(c.getColumnIndex("step")),
                        (c.getInt(c.getColumnIndex("locked")) == 1),
                        c.getInt(c.getColumnIndex("is_sync")),
                        (c.getInt(c.getColumnIndex("is_deleted")) == 1),
                        (c.getInt(c.getColumnIndex("is_brush")) == 1),
                        c.getString(c.getColumnIndex("type")),
                        c.getString(c.getColumnIndex("created_at")),
                        c.getString(c.getColumnIndex("updated_at")),
                    )

                    al.add(project)
                    c.moveToNext()

                }

                // The cursor is closed here, so callers must not read from it after this call.
                c.close()

            return al
        }

        /**
         * Reads ids, filename, sync state, timestamps and both URLs from the row, while
         * transparence and scale are set to 1, shift and rotation to 0, sketch, lesson and step to
         * -1, and locked and is_brush to false.
         */
        fun fromCursor(cursor: Cursor?): ArrayList<ProjectDbItem> {
            val project = ArrayList<ProjectDbItem>()
            cursor?.let {
                it.moveToFirst()
                while (!it.isAfterLast) {
                    val item = ProjectDbItem(
                        getLongFromCursor(it, "_id"),
                        getLongFromCursor(it, "server_id"),
                        -1L,
                        it.getString(it.getColumnIndex("filename")),
                        1f,
                        0f,
                        0f,
                        1f,
                        0f,
                        -1L,
                        -1,
                        false,
                        it.getInt(it.getColumnIndex("is_sync")),
                        it.getInt(it.getColumnIndex("is_deleted")) == 1,
                        false,
                        it.getString(it.getColumnIndex("type")),
                        it.getString(it.getColumnIndex("created_at")),
                        it.getString(it.getColumnIndex("updated_at")),
                        it.getString(it.getColumnIndex("thumb_url")),
                        it.getString(it.getColumnIndex("project_url"))
                    )
                    project.add(item)
                    it.moveToNext()
                }
                it.close()
            }
            return project
        }
    }
}
