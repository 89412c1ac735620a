/*
 * Describes one item in a sections response, tied to its section by section_id and optionally
 * embedding the full Section, with image URIs, ordering, an enable flag and raw string timestamps.
 */
package gartevo.sketchar.server.response.sections

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and Gson leaves a
 * property at its default when its key is missing.
 */
data class Datum(
    @Expose
    @SerializedName("id")
    val id: Long = 0,

    @Expose
    @SerializedName("section_id")
    val section_id: Long = 0,

    @Expose
    @SerializedName("section")
    var section: Section? = null,

    @Expose
    @SerializedName("uri")
    var uri: String? = null,


    @Expose
    @SerializedName("thumb_uri")
    var thumb_uri: String? = null,

    @Expose
    @SerializedName("position")
    var position: Int? = 0,

    @Expose
    @SerializedName("enable")
    var enable: Boolean = false,

    @Expose
    @SerializedName("created_at")
    var created_at: String? = null,


    @Expose
    @SerializedName("updated_at")
    var updated_at: String? = null,

)
