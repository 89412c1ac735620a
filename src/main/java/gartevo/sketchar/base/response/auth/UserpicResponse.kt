package gartevo.sketchar.base.response.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import gartevo.sketchar.base.response.BaseResponseWithError

/**
 * The uploaded user picture; its id goes into the picture field of the user update.
 */
data class UserpicResponse(
    @Expose @SerializedName("data") var data: UserpicData? = null
) : BaseResponseWithError() {
    data class UserpicData(
        @Expose @SerializedName("id") var id: String? = null
    )
}
