/*
 * One story page inside a banner, decoded by Gson from snake_case keys; sort_position is the
 * integer used to order a banner's pages, and the button fields carry its link and label.
 */
package gartevo.sketchar.server.response.stories

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class StoryData(
    @Expose
    @SerializedName("id")
    val id: Long,

    @Expose
    @SerializedName("sort_position")
    val sort_position: Int,

    @Expose
    @SerializedName("title")
    val title: String,

    @Expose
    @SerializedName("text")
    val text: String,

    @Expose
    @SerializedName("image")
    val image: String,

    @Expose
    @SerializedName("video")
    val video: String,

    @Expose
    @SerializedName("button_link")
    val button_link: String,

    @Expose
    @SerializedName("button_text")
    val button_text: String
)
