/*
 * Describes one entry of a section as read by Gson, with ids, plain and dark uris and thumbnails,
 * position, enable flag and timestamps.
 */
package gartevo.sketchar.base.response.sections

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor for Gson, and absent keys
 * keep 0, null or false, while an explicit null overwrites position's 0.
 */
data class Datum(
    @SerializedName("id") @Expose
    val id: Long = 0,

    @SerializedName("section_id") @Expose
    val section_id: Long = 0,

    @SerializedName("section") @Expose
    var section: Section? = null,

    @SerializedName("uri") @Expose
    var uri: String? = null,

    @SerializedName("thumb_uri") @Expose
    var thumb_uri: String? = null,

    @SerializedName("dark_image_uri") @Expose
    var dark_image_uri: String? = null,

    @SerializedName("dark_thumb_uri") @Expose
    var dark_thumb_uri: String? = null,

    @SerializedName("position") @Expose
    var position: Int? = 0,

    @SerializedName("enable") @Expose
    var enable: Boolean = false,

    @SerializedName("created_at") @Expose
    var created_at: String? = null,

    @SerializedName("updated_at") @Expose
    var updated_at: String? = null
)
