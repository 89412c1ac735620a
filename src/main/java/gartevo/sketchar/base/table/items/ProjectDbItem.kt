package gartevo.sketchar.base.table.items

import android.database.Cursor
import gartevo.sketchar.account.compose.getLongFromCursor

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
         * A null or empty cursor gives an empty list. The cursor is closed after the last row, so
         * callers must not read it again.
         */
        fun fromCursor(cursor: Cursor?): ArrayList<ProjectDbItem> {
            val project = ArrayList<ProjectDbItem>()
            cursor?.let {
                it.moveToFirst()
                while (!it.isAfterLast) {
                    // Columns absent from this query get fixed values: sketch id, lesson id and
                    // step -1, transparence and scale 1, shifts and rotation 0, locked and
                    // is_brush false. is_deleted is true only for a stored 1.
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
