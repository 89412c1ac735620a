/*
 * Error payload with text and code; a no-argument Kotlin construction gives "unknown error" and
 * -1.
 */
package gartevo.sketchar.base.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ErrorKTLN(
    @Expose @SerializedName("text")
    val text: String? = "unknown error",

    @Expose @SerializedName("code")
    val code: Int = -1
) : BaseResponse()
