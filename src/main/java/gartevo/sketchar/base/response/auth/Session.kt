/*
 * Holds one nullable jid string read from the JSON key jid, and can be serialized.
 */
package gartevo.sketchar.base.response.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Session(
    @SerializedName("jid")
    @Expose
    val jid: String? = null
) : Serializable
