package gartevo.sketchar.server.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * This class represents error descriptor from the server
 */

data class ValidationError(
        @Expose @SerializedName("field") val field: String?,
        @Expose @SerializedName("message") val message: String?,
        @Expose @SerializedName("localized_message") val localized_message: String?
)
