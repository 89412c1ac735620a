/*
 * Wraps the InnerServerError parsed from the top-level "error" JSON key.
 */
package gartevo.sketchar.server.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ServerError(
        @Expose @SerializedName("error") val error: InnerServerError
)
