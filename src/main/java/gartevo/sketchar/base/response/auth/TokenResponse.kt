/*
 * Wraps a TokenData under the JSON key "data", adding the error fields inherited from
 * BaseResponseWithError.
 */
package gartevo.sketchar.base.response.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import gartevo.sketchar.base.response.BaseResponseWithError

data class TokenResponse(
    @Expose
    @SerializedName("data")
    var data: TokenData? = null,
) : BaseResponseWithError()
