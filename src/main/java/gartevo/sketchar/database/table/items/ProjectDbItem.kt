/*
 * Holds one project row as nullable fields and builds lists of them from database cursors. Each
 * companion reader walks the cursor from its first row until it is past the last, maps every row
 * to an item, then closes the cursor. toArrayList reads the placement and lesson columns, while
 * toArrayListFromZip reads the identity, sync and URL columns and fills the rest with fixed
 * defaults.
 */
package gartevo.sketchar.database.table.items

import android.database.Cursor

/**
 * Column names differ from field names: filename feeds file_name, shift_x and shift_y feed shiftx
 * and shifty, course_id feeds school_lesson_id, and step feeds school_step. Data class equality
 * covers every constructor field, including the mutable thumb_url and project_url.
 */
data class ProjectDbItem(val id : Long? = null,
                         val server_id : Long? = null,
                         val sketch_id : Long? = null,
                         val file_name : String? = null,
                         val transparence : Float? = null,
                         val shiftx : Float? = null,
                         val shifty : Float? = null,
                         val scale : Float? = null,
                         val rotate : Float? = null,
                         val school_lesson_id : Long? = null,
                         val school_step : Int? = null,
                         val locked : Boolean? = null,
                         val is_sync : Int? = null,
                         val is_deleted : Boolean? = null,
                         val is_brush : Boolean? = null,
                         val type : String? = null,
                         val created_at : String? = null,
                         val updated_at : String?= null,
                         var thumb_url : String ?= null,
                         var project_url : String ?= null
                  ) {

    companion object{
        @JvmStatic
        fun toArrayList(c: Cursor?): ArrayList<ProjectDbItem> {
                val al = ArrayList<ProjectDbItem>()

                // A null cursor gives an empty list, and nothing is closed.
                if (c == null) return al

                c.moveToFirst()
                // On an empty cursor the first position is already past the last, so the loop body
                // never runs and an empty list is returned.
                while (!c.isAfterLast) {

                    // Integer flags become true only when stored as exactly 1, so 0, 2 or -1 all
                    // read as false, while is_sync stays an Int. thumb_url and project_url are not
                    // read and stay null.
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

                c.close()

            return al
        }

        @JvmStatic
        fun toArrayListFromZip(c: Cursor?): ArrayList<ProjectDbItem> {
            val al = ArrayList<ProjectDbItem>()

            if (c == null) return al
            c.moveToFirst()
            while (!c.isAfterLast) {
                // Placement and lesson fields get neutral defaults: -1 for sketch, lesson and
                // step, opacity 1, no shift, scale 1, no rotation, unlocked and not a brush. Only
                // this reader fills thumb_url and project_url.
                val project = ProjectDbItem(c.getLong(c.getColumnIndex("_id")),
                    c.getLong(c.getColumnIndex("server_id")),
                    -1L,
                    c.getString(c.getColumnIndex("filename")),
                    1F,
                    0F,
                    0F,
                    1F,
                    0F,
                    -1L,
                    -1,
                    false,
                    c.getInt(c.getColumnIndex("is_sync")),
                    (c.getInt(c.getColumnIndex("is_deleted")) == 1),
                    false,
                    c.getString(c.getColumnIndex("type")),
                    c.getString(c.getColumnIndex("created_at")),
                    c.getString(c.getColumnIndex("updated_at")),
                    c.getString(c.getColumnIndex("thumb_url")),
                    c.getString(c.getColumnIndex("project_url")),
                )

                al.add(project)
                c.moveToNext()

            }

            c.close()

            return al
        }
    }
}
