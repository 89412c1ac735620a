/*
 * Gson-mapped pair of subscription id and purchase token, both empty strings until filled in.
 */
package gartevo.sketchar.server.query

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GooglePayment(
    @Expose @SerializedName("subscription_id") var subscription_id: String = "",
    @Expose @SerializedName("purchase_token") var purchase_token: String = ""
)
