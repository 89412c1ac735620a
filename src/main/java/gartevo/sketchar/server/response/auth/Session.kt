/*
 * A Gson-mapped session that holds only the jid string, null when absent.
 */
package gartevo.sketchar.server.response.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Session (
    @SerializedName("jid")
    @Expose
    val jid : String? = null
)
