/*
 * Holds one media record that Gson parses from JSON, with each property named after its key. It
 * ties the media to an author and, optionally, to a sketch, lesson, project or challenge contest.
 */
package gartevo.sketchar.server.response.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor exists and absent keys keep these
 * values: null for id and author_id, and zero for the other ids, duration and timestamps.
 */
data class MediaData (
    @SerializedName("id")
    @Expose
    var id: Long? = null,

    @SerializedName("author_id")
    @Expose
    var author_id: Long? = null,

    @SerializedName("sketch_id")
    @Expose
    var sketch_id: Long? = 0,

    @SerializedName("lesson_id")
    @Expose
    var lesson_id: Long? = 0,

    @SerializedName("project_id")
    @Expose
    var project_id: Long? = 0,

    @SerializedName("challenge_contest_id")
    @Expose
    var challenge_contest_id: Long? = 0,

    @SerializedName("url")
    @Expose
    var url: String? = null,

    @SerializedName("image_url")
    @Expose
    var image_url: String? = null,

    @SerializedName("thumb_url")
    @Expose
    var thumb_url: String? = null,

    @SerializedName("duration")
    @Expose
    var duration: Float = 0.0f,

    @SerializedName("type")
    @Expose
    var type: String? = null,

    @SerializedName("created_timestamp")
    @Expose
    var created_timestamp: Long = 0,

    @SerializedName("updated_timestamp")
    @Expose
    var updated_timestamp: Long = 0,

    @SerializedName("created_at")
    @Expose
    var created_at: String? = null,

    @SerializedName("updated_at")
    @Expose
    var updated_at: String? = null

)
