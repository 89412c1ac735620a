/*
 * Pairs an account id with a status string read by Gson, and each stays null when its key is
 * absent.
 */
package gartevo.sketchar.base.response.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OtpStatus(
    @SerializedName("account_id")
    @Expose
    val account_id: Int? = null,
    @SerializedName("status")
    @Expose
    val status: String? = null,

    )
