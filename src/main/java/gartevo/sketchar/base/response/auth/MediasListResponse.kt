package gartevo.sketchar.base.response.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import gartevo.sketchar.base.response.BaseResponseWithError

/**
 * The user's medias on the server, as the media sync reads them.
 */
data class MediasListResponse(
    @Expose @SerializedName("data") var data: List<MediaData>? = null
) : BaseResponseWithError()
