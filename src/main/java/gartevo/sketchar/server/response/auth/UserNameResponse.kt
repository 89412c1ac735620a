/*
 * Wraps the user name check result under the key data, which stays null when missing, and passes
 * null to BaseResponseWithError.
 */
package gartevo.sketchar.server.response.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import gartevo.sketchar.server.response.BaseResponseWithError

data class UserNameResponse(
    @SerializedName("data")
    @Expose
    var data: UserNameData? = null
) : BaseResponseWithError(null)
