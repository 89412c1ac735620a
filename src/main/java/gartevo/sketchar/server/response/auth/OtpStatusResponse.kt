/*
 * A response envelope whose data key Gson parses into an OtpStatus, with the remaining fields
 * coming from BaseResponseWithError.
 */
package gartevo.sketchar.server.response.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import gartevo.sketchar.server.response.BaseResponseWithError

data class OtpStatusResponse (
    @SerializedName("data")
    @Expose
    val data : OtpStatus? = null
) : BaseResponseWithError()
