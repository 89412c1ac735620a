package gartevo.sketchar.base.response.publications

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import gartevo.sketchar.base.response.stories.StoryData

/**
 * A single publication with its placement, media and optional nested
 * article, video and stories.
 */
data class PublicationData(
    @Expose
    @SerializedName("id")
    val id: Long,

    @Expose
    @SerializedName("type")
    val type: String?,

    @Expose
    @SerializedName("campaign_name")
    val campaignName: String?,

    @Expose
    @SerializedName("placement")
    val placement: String?,

    @Expose
    @SerializedName("extra_placements")
    val extraPlacements: List<String>?,

    @Expose
    @SerializedName("slug")
    val slug: String?,

    @Expose
    @SerializedName("web_url")
    val webUrl: String?,

    @Expose
    @SerializedName("language")
    val language: String?,

    @Expose
    @SerializedName("image")
    val image: String?,

    @Expose
    @SerializedName("image_thumb")
    val thumbUrl: String?,

    @Expose
    @SerializedName("stories")
    val stories: List<StoryData>?,

    @Expose
    @SerializedName("article")
    val article: PublicationArticle?,

    @Expose
    @SerializedName("video")
    val video: PublicationVideo?,

    @Expose
    @SerializedName("hidden")
    val hidden: Boolean?,

    @Expose
    @SerializedName("published_at")
    val publishedAt: String?,

    @Expose
    @SerializedName("created_at")
    val createdAt: String?,

    @Expose
    @SerializedName("updated_at")
    val updatedAt: String?,
)
