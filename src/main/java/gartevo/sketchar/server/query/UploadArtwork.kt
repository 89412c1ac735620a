/*
 * Describes one artwork entry as Gson reads or writes it, with JSON keys set by @SerializedName.
 * MediaArtwork objects nest inside the media list.
 */
package gartevo.sketchar.server.query

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so Kotlin generates a no-argument constructor.
 * JSON keys missing from the input stay null.
 */
data class UploadArtwork(

    @Expose
    @SerializedName("id") var id: Long? = null,
    @Expose
    @SerializedName("title") var title: String? = null,
    @Expose
    @SerializedName("description") var description: String? = null,
    @Expose
    @SerializedName("tags_string") var tags_string: String? = null,
    @Expose
    @SerializedName("price_set_str") var price_set_str: String? = null,
    @Expose
    @SerializedName("media") var media: ArrayList<MediaArtwork>? = null
) {
    /**
     * One nested media item. Its duration is a Float and its timestamps are Longs, and each stays
     * null when its key is absent.
     */
    data class MediaArtwork(

        @Expose
        @SerializedName("id") var id: Long? = null,
        @Expose
        @SerializedName("url") var url: String? = null,
        @Expose
        @SerializedName("image_url") var image_url: String? = null,
        @Expose
        @SerializedName("duration") var duration: Float? = null,
        @Expose
        @SerializedName("type") var type: String? = null,
        @Expose
        @SerializedName("created_timestamp") var created_timestamp: Long? = null,
        @Expose
        @SerializedName("updated_timestamp") var updated_timestamp: Long? = null
    )
}
