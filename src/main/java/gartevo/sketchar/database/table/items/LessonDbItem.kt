/*
 * Builds lists of LessonDbItem, a data class that holds either a course or a lesson row, from a
 * Cursor by reading it from the first row to the last. Course rows set is_course to true, put name
 * and description into title and subtitle, and derive lessonCount from the lessonids text. Lesson
 * rows copy their own columns and leave lessonCount null. Both builders close the cursor they
 * read, so a caller cannot reuse it afterwards.
 */
package gartevo.sketchar.database.table.items

import android.database.Cursor
import java.util.ArrayList

data class LessonDbItem(
    var id: Long? = null,
    val is_course: Boolean = false,
    val product_id: String? = null,
    val position: Int? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val titleru: String? = null,
    val titleeng: String? = null,
    var image_url: String? = null,
    var image_url2: String? = null,
    var image_url3: String? = null,
    val enabled: Boolean? = null,
    val locked: Boolean? = null,
    val set_product_id: String? = null,
    val lessonCount: Int? = null,
    var is_favourite: Boolean = false,
    val skill_level_id: Int? = null
) {
    /**
     * Sets only the id and leaves every other field at its default value.
     */
    constructor(id_: Long): this(id = id_)

    companion object {
        private const val TAG = "ProfileMediaDbItem"

        @JvmStatic
        fun toArrayListFromCourse(c: Cursor?): ArrayList<LessonDbItem> {
            val list = ArrayList<LessonDbItem>()
            if (c == null) {
                return list
            }

            // On an empty cursor, isAfterLast is already true here, so the loop never runs and an
            // empty list is returned.
            c.moveToFirst()
            while (!c.isAfterLast) {
                val courseId = c.getLong(c.getColumnIndex("_id"))
                val position = c.getInt(c.getColumnIndex("position"))
                val name = c.getString(c.getColumnIndex("name"))
                val description = c.getString(c.getColumnIndex("description"))
                val imageUrl = c.getString(c.getColumnIndex("image_url"))
                // Only the stored integer 1 reads as true, so 0 or any other value gives false.
                val enable = c.getInt(c.getColumnIndex("enable")) == 1
                val locked = c.getInt(c.getColumnIndex("locked")) == 1

                // Lesson count is the number of comma-separated lesson ids
                val s_ids = c.getString(c.getColumnIndex("lessonids"))
                // Counts commas and then adds one, so "3,7,9" has two commas and gives 3; an empty
                // string still gives 1.
                var count = 0
                for (ch in s_ids.indices)
                    if (s_ids[ch] == ',')
                        count++
                count++

                val item = LessonDbItem(
                    courseId, true, "",
                    position, name, description, "", "", imageUrl, "", "", enable, locked, "", count)
                list.add(item)
                c.moveToNext()
            }
            c.close()
            return list
        }
        
        @JvmStatic
        fun toArrayListFromLesson(c: Cursor?): ArrayList<LessonDbItem> {
            val list = ArrayList<LessonDbItem>()
            if (c == null) {
                return list
            }
            c.moveToFirst()
            while (!c.isAfterLast) {
                // thumb_url fills image_url, while image_url2 and image_url3 are set to empty
                // strings.
                val item = LessonDbItem(
                    c.getLong(c.getColumnIndex("_id")),
                    false,
                    c.getString(c.getColumnIndex("product_id")),
                    c.getInt(c.getColumnIndex("position")),
                    c.getString(c.getColumnIndex("title")),
                    c.getString(c.getColumnIndex("subtitle")),
                    c.getString(c.getColumnIndex("title_ru")),
                    c.getString(c.getColumnIndex("title_eng")),
                    c.getString(c.getColumnIndex("thumb_url")),
                    "", "",
                    c.getInt(c.getColumnIndex("enabled")) == 1,
                    c.getInt(c.getColumnIndex("locked")) == 1,
                    c.getString(c.getColumnIndex("set_product_id")),
                    lessonCount = null,
                    false,
                    c.getInt(c.getColumnIndex("skill_level_id")))

                list.add(item)
                c.moveToNext()
            }
            // Closing here means the passed cursor is spent once this function returns.
            c.close()
            return list
        }
    }
}
