/*
 * Holds one server error message that Gson reads from the key message.
 */
package gartevo.sketchar.server.response.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * message may be null.
 */
data class Error(

    @Expose
    @SerializedName("message")
    var message: String? = null,

    )
