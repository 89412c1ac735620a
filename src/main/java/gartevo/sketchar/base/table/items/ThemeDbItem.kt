/*
 * Turns rows of a theme table cursor into ThemeDbItem values, and makes copies with a changed
 * favourite flag. toArrayList reads each row column by column, parses the stored course id text
 * into a list, and closes the cursor when it is done. is_favourite is never read from the cursor,
 * so it stays false until copyWithFavourite sets it.
 */
package gartevo.sketchar.base.table.items

import android.database.Cursor

/**
 * Every property has a default, so the no-argument constructor yields an empty item. thumb_url is
 * typed Any?, although toArrayList only ever fills it with a String.
 */
data class ThemeDbItem(
    var id: Long = -1,
    val name: String? = "",
    val analytics_name: String? = "",
    val image_url: String? = "",
    val thumb_url: Any? = "",
    val icon_url: String? = "",
    val mood_to_draw_enabled: Boolean? = false,
    val coursesIds: List<String>? = null,
    val created_at: String? = "",
    val updated_at: String? = "",
    val is_favourite: Boolean? = false
) {
    /**
     * Builds an item with all defaults and then sets id, which is why id is the one var.
     */
    constructor(id: Long) : this() {
        this.id = id
    }

    companion object {
        @JvmStatic
        fun toArrayList(c: Cursor?): ArrayList<ThemeDbItem> {
            val res = arrayListOf<ThemeDbItem>()
            // A null cursor gives an empty list, and there is nothing to close.
            if (c == null) return res
            // On an empty cursor isAfterLast is already true, so the loop is skipped and the
            // cursor is still closed below.
            c.moveToFirst()
            // Course ids, for example: "[3,7]" becomes ["3", "7"], "[3, 7]" keeps the space as "
            // 7", and "[]" gives one empty string. A null column throws at the !! before any item
            // for that row is added.
            while (!c.isAfterLast) {
                // course ids are stored as a bracketed, comma separated list
                val coursesIds =
                    c.getString(
                        c.getColumnIndex("course_ids")
                    )!!
                        .replace("[", "").replace("]", "").split(",")
                // Only a stored 1 makes mood_to_draw_enabled true; 0 or any other value gives
                // false.
                res.add(
                    ThemeDbItem(
                        id = c.getLong(c.getColumnIndex("_id")),
                        name = c.getString(c.getColumnIndex("name")),
                        analytics_name = c.getString(
                            c.getColumnIndex(
                                "analytics_name"
                            )
                        ),
                        image_url = c.getString(
                            c.getColumnIndex(
                                "image_url"
                            )
                        ),
                        thumb_url = c.getString(
                            c.getColumnIndex(
                                "thumb_url"
                            )
                        ),
                        icon_url = c.getString(
                            c.getColumnIndex(
                                "icon_url"
                            )
                        ),
                        mood_to_draw_enabled = c.getInt(
                            c.getColumnIndex(
                                "mood_to_draw_enabled"
                            )
                        ) == 1,
                        coursesIds = coursesIds,
                        created_at = c.getString(
                            c.getColumnIndex(
                                "created_at"
                            )
                        ),
                        updated_at = c.getString(
                            c.getColumnIndex(
                                "updated_at"
                            )
                        )
                    )
                )
                c.moveToNext()
            }
            // The cursor is closed here, so the caller must not read it after this call.
            c.close()
            return res
        }

        /**
         * Callable only where the companion's members are in scope. It returns a new item equal to
         * the receiver except for is_favourite, and leaves the receiver unchanged.
         */
        @JvmStatic
        fun ThemeDbItem.copyWithFavourite(
            isFavourite: Boolean?
        ) = copy(
            id = id,
            name = name,
            analytics_name = analytics_name,
            image_url = image_url,
            thumb_url = thumb_url,
            icon_url = icon_url,
            mood_to_draw_enabled = mood_to_draw_enabled,
            coursesIds = coursesIds,
            created_at = created_at,
            updated_at = updated_at,
            is_favourite = isFavourite
        )
    }
}
