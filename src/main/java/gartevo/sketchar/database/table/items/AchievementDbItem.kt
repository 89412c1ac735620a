/*
 * Builds a list of AchievementDbItem from a database cursor, one entry per row, and closes the
 * cursor once it is read; a null cursor gives an empty list.
 */
package gartevo.sketchar.database.table.items

import android.database.Cursor

data class AchievementDbItem(
    val id: Long? = null,
    val type: String? = null,
    val contest_id: Long? = null,
    val title: String? = null,
    val image_url: Any? = null,
) {

    companion object {

        fun toArrayList(c: Cursor?): ArrayList<AchievementDbItem> {

            val achievements: ArrayList<AchievementDbItem> = ArrayList()
            if (c == null) {
                return achievements
            }
            var achievement: AchievementDbItem
            // On an empty cursor this leaves isAfterLast true, so the loop never runs and an empty
            // list is returned.
            c.moveToFirst()
            // One empty item per row; no columns are read
            while (!c.isAfterLast) {
                achievement = AchievementDbItem()
                achievements.add(achievement)
                c.moveToNext()
            }

            // The cursor is closed here, so the caller must not use it after this call.
            c.close()
            return achievements
        }
    }
}
