/*
 * Carries an access token, its refresh token and the expire_at number from JSON, each left null
 * when its key is missing.
 */
package gartevo.sketchar.server.response.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TokenData (
    @SerializedName("token")
    @Expose
    var token: String? = null,

    @SerializedName("refresh_token")
    @Expose
    var refresh_token: String? = null,

    @SerializedName("expire_at")
    @Expose
    var expire_at: Long? = null

)
