/*
 * Holds one contest as Gson fills it from JSON, each mutable property bound to the key in its
 * @SerializedName. Nearly every field is nullable and starts unset; access_level is a plain Int
 * starting at 0, so a missing key leaves 0. Serializable allows Java serialization of the whole
 * object. Three getters flatten the list and array fields into strings for callers.
 */
package gartevo.sketchar.base.response.contests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ContestData : Serializable {
    @Expose
    @SerializedName("access_level")
    var access_level: Int = 0

    @Expose
    @SerializedName("analytics_name")
    var analytics_name: String? = null

    @Expose
    @SerializedName("author")
    var author: Author? = null

    @Expose
    @SerializedName("background_image_color")
    var background_image_color: String? = null

    @Expose
    @SerializedName("background_image_url")
    var background_image_url: String? = null

    @Expose
    @SerializedName("contest_type")
    var contest_type: String? = null

    @Expose
    @SerializedName("created_at")
    var created_at: String? = null

    @Expose
    @SerializedName("description")
    var description: String? = null

    @Expose
    @SerializedName("ends_at")
    var ends_at: String? = null

    @Expose
    @SerializedName("entries")
    var entries: List<Entry>? = null

    @Expose
    @SerializedName("id")
    var id: Long? = null

    @Expose
    @SerializedName("is_challenge")
    var is_challenge: Boolean? = null

    @Expose
    @SerializedName("is_liked")
    var is_liked: Boolean? = null

    @Expose
    @SerializedName("likes_count")
    var likes_count: Int? = null

    /**
     * Private, so callers read it only as the joined string from getMediaTypes.
     */
    @Expose
    @SerializedName("media_types")
    private var media_types: List<String>? = null

    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("participants_count")
    var participants_count: Int? = null

    @Expose
    @SerializedName("project_file_url")
    var project_file_url: String? = null

    @Expose
    @SerializedName("share_url")
    var share_url: String? = null

    @Expose
    @SerializedName("sort_position")
    var sort_position: Int? = null

    @Expose
    @SerializedName("starts_at")
    var starts_at: String? = null

    @Expose
    @SerializedName("template_thumb_url")
    var template_thumb_url: String? = null

    @Expose
    @SerializedName("template_url")
    var template_url: String? = null

    @Expose
    @SerializedName("theme_ids")
    var theme_ids: List<String>? = null

    @Expose
    @SerializedName("tool_set")
    var tool_set: Array<String>? = null

    @Expose
    @SerializedName("updated_at")
    var updated_at: String? = null

    @Expose
    @SerializedName("views_count")
    var views_count: Int? = null

    /**
     * Returns the first tool_set entry, or null when the array is null or empty; for example, [a,
     * b] gives a.
     */
    fun getFirstToolSet(): String? {
        return if (tool_set != null && tool_set!!.isNotEmpty()) {
            tool_set!![0]
        } else null
    }

    /**
     * Joins media_types with commas and no spaces, e.g. [x, y, z] becomes x,y,z; a null or empty
     * list yields null rather than an empty string.
     */
    fun getMediaTypes(): String? {
        if (media_types != null && media_types!!.isNotEmpty()) {
            var types = ""

            for ((i, s) in media_types!!.withIndex()) {
                types += s
                // Skips the separator after the last index so no trailing comma appears.
                if (i != media_types!!.size - 1) {
                    types += ","
                }
            }

            return types
        }

        return null
    }

    /**
     * Unlike getMediaTypes, always returns a bracketed string: null or empty theme_ids give [],
     * and [3, 7] gives [3,7] with items unquoted.
     */
    fun getThemes(): String {
        var themes = "["
        if (theme_ids != null) {
            for ((i, s) in theme_ids!!.withIndex()) {
                themes += s
                if (i != theme_ids!!.size - 1) {
                    themes += ","
                }
            }
        }
        themes += "]"

        return themes
    }
}
