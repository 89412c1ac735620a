/*
 * Holds one publication video as parsed by Gson, mapping snake_case JSON keys onto camelCase
 * properties.
 */
package gartevo.sketchar.base.response.publications

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON leaves null.
 */
data class PublicationVideo(
    @SerializedName("title") @Expose
    val title: String?,
    @SerializedName("short_description") @Expose
    val shortDescription: String?,
    @SerializedName("video_url") @Expose
    val videoUrl: String?,
    @SerializedName("button_text") @Expose
    val buttonText: String?,
    @SerializedName("button_link") @Expose
    val buttonLink: String?
)
