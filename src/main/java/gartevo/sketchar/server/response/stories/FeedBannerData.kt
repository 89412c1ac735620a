/*
 * Describes one feed banner as Gson reads it from the stories API, with each property bound to the
 * JSON key in its SerializedName, and the banner holds the story pages it opens.
 */
package gartevo.sketchar.server.response.stories

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only stories is nullable, so callers must handle a banner sent without a stories array.
 */
data class FeedBannerData(
    @Expose
    @SerializedName("id")
    val id: Long,

    @Expose
    @SerializedName("language")
    val language: String,

    @Expose
    @SerializedName("campaign_name")
    val campaign_name: String,

    @Expose
    @SerializedName("image")
    val image: String,

    @Expose
    @SerializedName("stories")
    val stories: List<StoryData>?,

    @Expose
    @SerializedName("created_at")
    val createdAt: String,

    @Expose
    @SerializedName("updated_at")
    val updatedAt: String,
)
