/*
 * Gson-mapped feedback payload that rates an identified piece of content and records the screen,
 * the chosen answers, an optional comment and a platform code.
 */
package gartevo.sketchar.server.query

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FeedBack(
    @Expose @SerializedName("rating") var rating: Int? = null,
    @Expose @SerializedName("content_type") var content_type: String? = null,
    @Expose @SerializedName("content_id") var content_id: String? = null,
    @Expose @SerializedName("screen") var screen: String = "",
    @Expose @SerializedName("answers") var answers: MutableList<String> = ArrayList(),
    @Expose @SerializedName("comment") var comment: String? = null,
    @Expose @SerializedName("platform") var platform: Int = 1
)
