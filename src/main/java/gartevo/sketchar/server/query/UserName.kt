/*
 * Single-field Gson holder mapping the JSON key "username" to a String declared non-null.
 */
package gartevo.sketchar.server.query

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserName(
    @Expose
    @SerializedName("username")
    var username: String = ""
)
