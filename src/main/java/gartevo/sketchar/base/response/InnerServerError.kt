/*
 * Error body with a required message and code and an optional nested detail; ServerError wraps it
 * under "error".
 */
package gartevo.sketchar.base.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class InnerServerError(
    @Expose @SerializedName("message")
    val message: String,

    @Expose @SerializedName("code")
    val code: Int,

    @Expose @SerializedName("error")
    val error: InnerServerErrorV2?
)
