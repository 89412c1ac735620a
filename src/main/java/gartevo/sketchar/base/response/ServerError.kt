/*
 * Top-level error envelope whose whole body sits under the JSON key "error".
 */
package gartevo.sketchar.base.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ServerError(
    @Expose @SerializedName("error")
    val error: InnerServerError
)
