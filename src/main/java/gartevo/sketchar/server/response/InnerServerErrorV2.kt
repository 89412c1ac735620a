package gartevo.sketchar.server.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * This class represents error descriptor from the server
 */

data class InnerServerErrorV2(
        @Expose @SerializedName("message") val message: String?,
        @Expose @SerializedName("code") val code: Int?,
        @Expose @SerializedName("localized_message") val localized_message: String?,
        @Expose @SerializedName("validation_errors") val validation_errors: List<ValidationError>?
)
