/*
 * Wraps AuthData under the JSON key data, extending BaseResponseWithError.
 */
package gartevo.sketchar.server.response.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import gartevo.sketchar.server.response.BaseResponseWithError

/**
 * data is mutable and null by default.
 */
data class AuthResponse(

    @Expose
    @SerializedName("data")
    var data: AuthData? = null,

    ) : BaseResponseWithError()
