package gartevo.sketchar.server.response.contests

import java.io.Serializable
import gartevo.sketchar.base.response.contests.Author

/**
 * Java serialization also writes entries and author, so their types must be serializable too.
 */
class ContestData : Serializable {
    var id: Long? = null
    var name: String? = null
    var description: String? = null
    var starts_at: String? = null
    var ends_at: String? = null
    var sort_position: Int? = null
    var views_count: Int? = null
    var likes_count: Int? = null
    var template_url: String? = null
    var template_thumb_url: String? = null
    var is_challenge: Boolean? = null
    var share_url: String? = null
    var is_liked: Boolean? = null
    var background_image_url: String? = null
    var created_at: String? = null
    var updated_at: String? = null
    /**
     * Non-null with a default of 0, so a missing level reads as 0, never null.
     */
    var access_level: Int = 0
    var tool_set: Array<String>? = null
    var theme_ids: List<String>? = null
    var media_types: List<String>? = null
    var analytics_name: String? = null
    var entries: List<Entry>? = null
    var author: Author? = null

    // Theme ids as a bracketed, comma-separated list, e.g. "[1,2]"
    fun getThemes(): String {
        // A null theme_ids still yields "[]", never null.
        var s = "["
        theme_ids?.let {
            for ((i, num) in it.withIndex()) {
                s += num
                // Adds a comma unless the element is the last one.
                if (i != it.size - 1) s += ","
            }
        }
        return "$s]"
    }

    // First entry of the tool set, or null when there is none
    fun getFirstToolSet(): String? {
        return tool_set?.let {
            // This return leaves getFirstToolSet itself, not only the let block.
            if (it.isNotEmpty()) return it.get(0)
            else null
        }
    }

    // Media types joined by commas, or null when the list is missing or empty
    fun getMediaTypes(): String? {
        media_types?.let {
            if (it.size == 0) {
                return null
            } else {
                var s = ""
                for ((i, type) in it.withIndex()) {
                    s += type
                    if (i != media_types!!.size - 1) s += ","
                }
                return s
            }
        }
        return null
    }
}
