/*
 * A Gson-mapped payload that pairs an account id with a status string, both null when absent.
 */
package gartevo.sketchar.server.response.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OtpStatus (
    @SerializedName("account_id")
    @Expose
    val account_id : Int? = null,

    @SerializedName("status")
    @Expose
    val status : String? = null
)
