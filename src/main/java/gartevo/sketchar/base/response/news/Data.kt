package gartevo.sketchar.base.response.news

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import gartevo.sketchar.base.response.stories.StoryData

/**
 * The latest news item: its own title, text and picture, and the stories the news screen plays
 * (the first story is the one opened).
 */
data class Data(
    @Expose @SerializedName("id") val id: Long? = null,
    @Expose @SerializedName("title") val title: String? = null,
    @Expose @SerializedName("text") val text: String? = null,
    @Expose @SerializedName("image") val image: String? = null,
    @Expose @SerializedName("language") val language: String? = null,
    @Expose @SerializedName("stories") val stories: List<StoryData>? = null,
    @Expose @SerializedName("created_at") val created_at: String? = null,
    @Expose @SerializedName("updated_at") val updated_at: String? = null,
)
