package gartevo.sketchar.base.response.publications

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Article content of a publication, with an optional button.
 */
data class PublicationArticle(
    @Expose
    @SerializedName("title")
    val title: String?,

    @Expose
    @SerializedName("short_description")
    val shortDescription: String?,

    @Expose
    @SerializedName("body_markdown")
    val bodyMarkdown: String?,

    @Expose
    @SerializedName("media")
    val media: String?,

    @Expose
    @SerializedName("button_text")
    val buttonText: String?,

    @Expose
    @SerializedName("button_link")
    val buttonLink: String?,
) : Serializable
