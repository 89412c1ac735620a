/*
 * Gson model of one feed banner campaign, with its language, image and timestamps plus an optional
 * list of StoryData stories.
 */
package gartevo.sketchar.base.response.stories

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only stories is declared nullable; the other properties are non-null types with no defaults.
 */
data class FeedBannerData(
    @Expose @SerializedName("id")
    val id: Long,

    @Expose @SerializedName("language")
    val language: String,

    @Expose @SerializedName("campaign_name")
    val campaign_name: String,

    @Expose @SerializedName("image")
    val image: String,

    @Expose @SerializedName("stories")
    val stories: List<StoryData>?,

    @Expose @SerializedName("created_at")
    val createdAt: String,

    @Expose @SerializedName("updated_at")
    val updatedAt: String
)
