/*
 * A response envelope whose data key Gson parses into TokenData, extending BaseResponseWithError
 * for its shared fields.
 */
package gartevo.sketchar.server.response.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import gartevo.sketchar.server.response.BaseResponseWithError

data class TokenResponse (
    @SerializedName("data")
    @Expose
    var data: TokenData? = null
) : BaseResponseWithError()
