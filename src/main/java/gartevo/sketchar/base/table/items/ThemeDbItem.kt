package gartevo.sketchar.base.table.items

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
     * Leaves every other field at its default; id is a var so it can be set after delegating.
     */
    constructor(id: Long) : this() {
        this.id = id
    }

    companion object {
        /**
         * Returns a new item differing only in is_favourite; the receiver is untouched, and null
         * is stored as given.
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
