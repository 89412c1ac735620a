/*
 * Gson model of one section from a JSON response. Each property is bound to its snake_case key by
 * @SerializedName, and every property has a default, so a key missing from the JSON leaves that
 * default in place.
 */
package gartevo.sketchar.base.response.sections

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Section(
    @Expose @SerializedName("id")
    var id: Long=0,

    @Expose @SerializedName("parent_id")
    var parent_id: Long=0,

    @Expose @SerializedName("position")
    var position: Int=0,

    @Expose @SerializedName("is_node")
    var is_node: Boolean=false,

    @Expose @SerializedName("enable")
    var enable: Boolean=false,

    @Expose @SerializedName("images_count")
    var images_count: Int=0,

    @Expose @SerializedName("title")
    var title: String?=null,

    @Expose @SerializedName("description")
    var description: String?=null,

    @Expose @SerializedName("created_at")
    var created_at: String?=null,

    @Expose @SerializedName("updated_at")
    var updated_at: String?=null,

    @Expose @SerializedName("locked")
    var locked: Boolean=false,

    @Expose @SerializedName("theme_ids")
    var theme_ids: MutableList<Long>?=null
){
    /**
     * Returns theme_ids in Kotlin's list text form, for example "[3, 7]" for ids 3 and 7, "[]" for
     * an empty list, and an empty string when theme_ids is null.
     */
    fun getThemesIds()=theme_ids?.toString() ?: ""
}
