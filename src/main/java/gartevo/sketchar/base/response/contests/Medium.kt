package gartevo.sketchar.base.response.contests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One media file of an entry, as the server sends it in the entry's media list. */
data class Medium(
    @SerializedName("id")
    @Expose
    var id: Long? = null,

    @SerializedName("author_id")
    @Expose
    var authorId: Long? = null,

    @SerializedName("url")
    @Expose
    var url: String? = null,

    @SerializedName("image_url")
    @Expose
    var imageUrl: String? = null,

    @SerializedName("thumb_url")
    @Expose
    var thumbUrl: String? = null,

    @SerializedName("preview_url")
    @Expose
    var previewUrl: String? = null,

    @SerializedName("preview_url_mp4")
    @Expose
    var previewUrlMP4: String? = null,

    @SerializedName("type")
    @Expose
    var type: String? = null,

    @SerializedName("duration")
    @Expose
    var duration: Float? = null,

    @SerializedName("is_deleted")
    @Expose
    var deleted: Boolean? = null,

    @SerializedName("created_at")
    @Expose
    var createdAt: String? = null,

    @SerializedName("updated_at")
    @Expose
    var updatedAt: String? = null,
) : Serializable
