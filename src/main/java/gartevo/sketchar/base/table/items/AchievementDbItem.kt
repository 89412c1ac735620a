/*
 * Holds one achievement's id, type, contest id, title and image reference as nullable read-only
 * values, with getters for all but the id.
 */
package gartevo.sketchar.base.table.items

data class AchievementDbItem(
    private val id: Long? = null,
    private val type: String? = null,
    private val contest_id: Long? = null,
    private val title: String? = null,
    private val image_url: Any? = null
    ) {
    companion object

    fun getTitle(): String? {
        return title
    }

    fun getType(): String? {
        return type
    }

    fun getImageUrl(): Any? {
        return image_url
    }

    fun getContestId(): Long? {
        return contest_id
    }
}
