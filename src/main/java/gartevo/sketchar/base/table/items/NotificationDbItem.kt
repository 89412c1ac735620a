package gartevo.sketchar.base.table.items

/**
 * All fields default to null, so any subset can be supplied. As a data class, equals and hashCode
 * compare every field, not only id.
 */
data class NotificationDbItem(
    var id: Long? = null,
    val body: String? = null,
    val title: String? = null,
    val type: String? = null,
    val created_at: Int? = null,
    val image_url: String? = null,
    val target_id: Long? = null,
    val target_type: String? = null,
    val target_username: String? = null,
    val source_contest_id: Long? = null,
    val dest_contest_id: Long? = null,
    val source_contest_name: String? = null,
    val dest_contest_name: String? = null,
    val likes_count: Int? = null,
    val views_count: Int? = null,
    val sender_name: String? = null,
    val sender_username: String? = null,
    val sender_star_count: Int? = null,
    val is_shown: Boolean? = null,
    val sender_access_level: Int? = null
) {

    /**
     * Builds an item with only id set; every other field stays null.
     */
    constructor(id_: Long) : this() {
        id = id_
    }

}
