/*
 * Gson-mapped body carrying a single required code string under the key code.
 */
package gartevo.sketchar.server.query

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OTPRequest(
    @Expose @SerializedName("code") val code: String
)
