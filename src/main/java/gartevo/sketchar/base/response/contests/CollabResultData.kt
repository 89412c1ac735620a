/*
 * Models one collab result as Gson reads it: each property maps to the JSON key in its
 * @SerializedName, and @Expose keeps it when Gson is set to skip unannotated fields.
 */
package gartevo.sketchar.base.response.contests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; missing keys then
 * stay null, except is_liked, which falls back to false.
 */
data class CollabResultData(
    @Expose
    @SerializedName("id") val id: Long? = null,
    @Expose
    @SerializedName("contest_id") val contest_id: Long? = null,
    @Expose
    @SerializedName("contest_name") val contest_name: String? = null,
    @Expose
    @SerializedName("authors") val authors: List<Author>? = null,
    @Expose
    @SerializedName("artwork_ids") val artwork_ids: List<Long>? = null,
    @Expose
    @SerializedName("author") val author: Author? = null,
    @Expose
    @SerializedName("author_id") val author_id: Long? = null,
    @Expose
    @SerializedName("views") val views: Int? = null,
    @Expose
    @SerializedName("likes") val likes: Int? = null,
    @Expose
    @SerializedName("is_liked") val is_liked: Boolean = false,
    @Expose
    @SerializedName("video_url") val video_url: String? = null,
    @Expose
    @SerializedName("image_url") val image_url: String? = null,
    @Expose
    @SerializedName("share_url") val share_url: String? = null,
    @Expose
    @SerializedName("created_at") val created_at: String? = null,
    @Expose
    @SerializedName("updated_at") val updated_at: String? = null,
    @Expose
    @SerializedName("position") val position: Int? = null
)
