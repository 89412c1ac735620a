/*
 * Holds one catalogue entry, which is either a course or a product, told apart by is_course. The
 * companion builds lists of these from Android cursors. fromCourseCursor reads course rows with
 * their own column names, while fromProductCursor reads product rows and also serves lesson
 * cursors through fromLessonCursor. Each builder closes the cursor it is given, so the caller
 * gives up the cursor with the call. After construction, only the three image URLs and the
 * favourite flag can change, through the setters and markFavourite.
 */
package gartevo.sketchar.base.table.items

import android.database.Cursor

data class LessonDbItem(private var id: Long? = null,
                        private val is_course: Boolean = false,
                        private val product_id: String? = null,
                        private val position: Int? = null,
                        private val title: String? = null,
                        private val subtitle: String? = null,
                        private val titleru: String? = null,
                        private val titleeng: String? = null,
                        private var image_url: String? = null,
                        private var image_url2: String? = null,
                        private var image_url3: String? = null,
                        private var dark_image_url: String? = null,
                        private var dark_thumb_url: String? = null,
                        private val enabled: Boolean? = null,
                        private val locked: Boolean? = null,
                        private val set_product_id: String? = null,
                        private val lessonCount: Int? = null,
                        private var is_favourite: Boolean = false,
                        private val skill_level_id: Int? = null,
                        private val theme_id: Long? = null,
                        private val isNew: Boolean? = null) {

    /**
     * Every field except id keeps its default, mostly null, with is_course and is_favourite false.
     */
    constructor(id: Long) : this() {
        this.id = id
    }

    companion object {
        private val TAG = "ProfileMediaDbItem"

        /**
         * Builds lesson items from a lessons cursor (rows of the lessons table) and closes it.
         */
        fun fromLessonCursor(cursor: Cursor?): ArrayList<LessonDbItem> = fromProductCursor(cursor)

        /**
         * Builds course items from a courses cursor and closes the cursor.
         */
        fun fromCourseCursor(cursor: Cursor?): ArrayList<LessonDbItem> {
            val tempLessons = ArrayList<LessonDbItem>()
            // A null cursor returns the empty list at once. An empty cursor skips the loop but is
            // still closed in finally.
            if (cursor == null) {
                return tempLessons
            }
            try {
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    val id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
                    val position = cursor.getInt(cursor.getColumnIndexOrThrow("position"))
                    val title = cursor.getString(cursor.getColumnIndexOrThrow("name"))
                    val subtitle = cursor.getString(cursor.getColumnIndexOrThrow("description"))
                    val image_url =
                            cursor.getString(cursor.getColumnIndexOrThrow("image_url"))
                    val enable = cursor.getInt(cursor.getColumnIndexOrThrow("enable")) == 1
                    val locked = cursor.getInt(cursor.getColumnIndexOrThrow("locked")) == 1
                    val set_product_id = ""
                    val tempLessonsListLen = cursor.getString(cursor.getColumnIndexOrThrow("lessonids"))
                    // Lesson count is the number of comma-separated ids
                    var lessonCount = 0
                    for (c in 0 until tempLessonsListLen.length) {
                        if (tempLessonsListLen[c] == ',') {
                            lessonCount++
                        }
                    }
                    // This increment counts the id after the last comma. For example, "4,9,15" has
                    // two commas and yields 3.
                    lessonCount++
                    val theme_id = cursor.getString(cursor.getColumnIndexOrThrow("themes_ids")).replace("[", "").replace("]", "").toLongOrNull()
                    val isNew = cursor.getInt(cursor.getColumnIndexOrThrow("new")) == 1
                    // theme_id holds only a single bracketed id: "[12]" becomes 12, while
                    // "[12,15]" leaves "12,15", which toLongOrNull turns into null. Courses get
                    // empty strings for product_id, set_product_id, the localized titles and the
                    // extra image slots. Their dark URLs and skill level stay null.
                    val item = LessonDbItem(id, is_course = true, product_id = "", position = position, title = title, subtitle = subtitle, titleru = "", titleeng = "", image_url = image_url, image_url2 = "", image_url3 = "", enabled = enable, locked = locked, set_product_id = set_product_id, lessonCount = lessonCount, theme_id = theme_id, isNew = isNew)
                    tempLessons.add(item)
                    cursor.moveToNext()
                }
            } catch (e: Exception) {
                // Any failure, including a missing column, is only logged. Rows read before the
                // failure stay in the returned list. FileDbItem.toArrayList clears its list
                // instead.
                e.printStackTrace()
            } finally {
                cursor.close()
            }
            return tempLessons
        }

        /**
         * Builds product items (is_course false) from a products cursor and closes it, with the
         * same null, empty and failure rules as fromCourseCursor.
         */
        fun fromProductCursor(cursor: Cursor?): ArrayList<LessonDbItem> {
            // fromLessonCursor delegates here, so a lessons cursor needs every column read below,
            // including dark_image_url, set_product_id and skill_level_id.
            val tempLessons = ArrayList<LessonDbItem>()
            if (cursor == null) {
                return tempLessons
            }
            try {
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    val id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
                    val product_id = cursor.getString(cursor.getColumnIndexOrThrow("product_id"))
                    val position = cursor.getInt(cursor.getColumnIndexOrThrow("position"))
                    val title = cursor.getString(cursor.getColumnIndexOrThrow("title"))
                    val subtitle = cursor.getString(cursor.getColumnIndexOrThrow("subtitle"))
                    val titleru = cursor.getString(cursor.getColumnIndexOrThrow("title_ru"))
                    val titleeng = cursor.getString(cursor.getColumnIndexOrThrow("title_eng"))
                    // The list image comes from the thumb_url column. The second and third image
                    // slots start empty, and setImageUrl2 and setImageUrl3 can fill them later.
                    val image_url =
                            cursor.getString(cursor.getColumnIndexOrThrow("thumb_url"))
                    val image_url2 = ""
                    val image_url3 = ""
                    val dark_image_url =
                            cursor.getString(cursor.getColumnIndexOrThrow("dark_image_url"))
                    val dark_thumb_url =
                            cursor.getString(cursor.getColumnIndexOrThrow("dark_thumb_url"))
                    val enable = cursor.getInt(cursor.getColumnIndexOrThrow("enabled")) == 1
                    val locked = cursor.getInt(cursor.getColumnIndexOrThrow("locked")) == 1
                    val set_product_id =
                            cursor.getString(cursor.getColumnIndexOrThrow("set_product_id"))
                    val skill_level_id =
                            cursor.getInt(cursor.getColumnIndexOrThrow("skill_level_id"))
                    val isNew = cursor.getInt(cursor.getColumnIndexOrThrow("new")) == 1
                    // Products get no theme_id and no lessonCount, so getThemeId and
                    // getLessonCount return null for them.
                    val item = LessonDbItem(id = id, is_course = false, product_id = product_id, position = position, title = title, subtitle = subtitle, titleru = titleru, titleeng = titleeng, image_url = image_url, image_url2 = image_url2, image_url3 = image_url3, dark_image_url = dark_image_url, dark_thumb_url = dark_thumb_url, enabled = enable, locked = locked, set_product_id = set_product_id, theme_id = null, skill_level_id = skill_level_id, isNew = isNew)
                    tempLessons.add(item)
                    cursor.moveToNext()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor.close()
            }
            return tempLessons
        }
    }

    fun getId(): Long? = id

    /**
     * Returns non-null only for items built by fromCourseCursor.
     */
    fun getLessonCount(): Int? = lessonCount

    fun getImageUrl(): String? = image_url

    fun getImageUrl2(): String? = image_url2

    fun getImageUrl3(): String? = image_url3

    fun getDarkImageUrl(): String? = dark_image_url

    fun getDarkThumbUrl(): String? = dark_thumb_url

    fun getTitle(): String? = title

    fun getSubtitle(): String? = subtitle

    fun getLocked(): Boolean? = locked

    fun getSkillLevelId(): Int? = skill_level_id

    fun getThemeId(): Long? = theme_id

    fun getIsNew(): Boolean? = isNew

    fun isFavourite(): Boolean = is_favourite

    /**
     * The three image URLs and is_favourite are primary-constructor properties, so they take part
     * in the data class's equals and hashCode. Changing them through these setters or
     * markFavourite changes an item's equality and hash. This matters if the item already sits in
     * a hash-based collection.
     */
    fun setImageUrl(image_url: String?) {
        this.image_url = image_url
    }

    fun setImageUrl2(image_url2: String?) {
        this.image_url2 = image_url2
    }

    fun setImageUrl3(image_url3: String?) {
        this.image_url3 = image_url3
    }

    /**
     * There is no way to unmark an item. A new item must be built to get is_favourite false again.
     */
    fun markFavourite() {
        is_favourite = true
    }

}
