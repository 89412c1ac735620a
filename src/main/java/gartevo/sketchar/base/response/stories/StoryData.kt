/*
 * Gson model of one story in a feed banner, holding its sort position, title, text, image and
 * video, and its button text and link.
 */
package gartevo.sketchar.base.response.stories

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Implements Serializable so a whole story can go through Java object serialization, since every
 * property is a Long, Int or String.
 */
data class StoryData(
    @Expose @SerializedName("id")
    val id: Long,

    @Expose @SerializedName("sort_position")
    val sort_position: Int,

    @Expose @SerializedName("title")
    val title: String,

    @Expose @SerializedName("text")
    val text: String,

    @Expose @SerializedName("image")
    val image: String,

    @Expose @SerializedName("video")
    val video: String,

    @Expose @SerializedName("button_link")
    val button_link: String,

    @Expose @SerializedName("button_text")
    val button_text: String
): Serializable
