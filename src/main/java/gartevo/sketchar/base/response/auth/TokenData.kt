/*
 * Gson model of an auth token payload; every field is nullable and stays null when its JSON key is
 * absent.
 */
package gartevo.sketchar.base.response.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TokenData(
    @Expose
    @SerializedName("token")
    var token: String? = null,
    @Expose
    @SerializedName("refresh_token")
    var refresh_token: String? = null,
    @Expose
    @SerializedName("expire_at")
    var expire_at: Long? = null
)
