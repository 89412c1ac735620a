package gartevo.sketchar.base.response.contests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The author block of entries, contests, collections and likes. verified and followed default to
 * false when the JSON leaves them out.
 */
data class Author(
    @SerializedName("id")
    @Expose
    var id: Long? = null,

    @SerializedName("username")
    @Expose
    var username: String? = null,

    @SerializedName("name")
    @Expose
    var name: String? = null,

    @SerializedName("picture")
    @Expose
    var picture: String? = null,

    @SerializedName("access_level")
    @Expose
    var accessLevel: Int? = null,

    @SerializedName("is_verified")
    @Expose
    var verified: Boolean = false,

    @SerializedName("is_followed")
    @Expose
    var followed: Boolean = false,
) : Serializable
