/*
 * Models one section decoded by Gson, placing it in a tree through parent_id, position and is_node
 * and carrying title, description, image count, lock and enable flags, plus theme links that
 * themesIds flattens into one string.
 */
package gartevo.sketchar.server.response.sections

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Section(
    @Expose
    @SerializedName("id")
    var id: Long = 0,

    @Expose
    @SerializedName("parent_id")
    var parent_id: Long = 0,

    @Expose
    @SerializedName("position")
    var position: Int = 0,

    @Expose
    @SerializedName("is_node")
    var is_node: Boolean = false,

    @Expose
    @SerializedName("enable")
    var enable: Boolean = false,

    @Expose
    @SerializedName("images_count")
    var images_count: Int = 0,


    @Expose
    @SerializedName("title")
    var title: String? = null,

    @Expose
    @SerializedName("description")
    var description: String? = null,

    @Expose
    @SerializedName("created_at")
    var created_at: String? = null,

    @Expose
    @SerializedName("updated_at")
    var updated_at: String? = null,

    @Expose
    @SerializedName("locked")
    var locked: Boolean = false,

    @Expose
    @SerializedName("theme_ids")
    var theme_ids: List<Long>? = null

    ) {
    /**
     * This is not a constructor property, so equals, hashCode and toString ignore it, and with no
     * backing field Gson never reads or writes it.
     */
    val themesIds: String
        get() {
            // Uses List.toString, so theme_ids [3, 7] yields "[3, 7]" and an empty list yields
            // "[]".
            theme_ids?.let { it ->
                return "${it}"
            }
            // Null theme_ids give an empty string, not "null".
            return ""
        }
}
