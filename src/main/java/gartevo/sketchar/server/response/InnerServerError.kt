package gartevo.sketchar.server.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * This class represents error descriptor from the server
 */

data class InnerServerError(
        @Expose @SerializedName("message") val message: String,
        @Expose @SerializedName("code") val code: Int,
        @Expose @SerializedName("error") val error: InnerServerErrorV2?
)
