package gartevo.sketchar.base.response.publications

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import gartevo.sketchar.base.response.BaseResponseWithError

/**
 * Response wrapping a single publication; `data` may be null.
 */
data class PublicationResponse(
    @Expose
    @SerializedName("data")
    var data: PublicationData? = null,
) : BaseResponseWithError()
