package gartevo.sketchar.server.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * This class represents error descriptor from the server
 */

data class ErrorKTLN(
        @Expose @SerializedName("text") val text: String? = "unknown error",
        @Expose @SerializedName("code") val code: Int = -1
) : BaseResponse()
