/*
 * Wraps an OtpStatus under the JSON key data, alongside whatever BaseResponseWithError declares,
 * and data stays null when absent.
 */
package gartevo.sketchar.base.response.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import gartevo.sketchar.base.response.BaseResponseWithError

data class OtpStatusResponse(
    @SerializedName("data")
    @Expose
    val data: OtpStatus? = null
) : BaseResponseWithError()
