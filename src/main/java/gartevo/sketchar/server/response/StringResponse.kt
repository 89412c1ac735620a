/*
 * Response that carries one nullable string from the "value" key, plus the inherited optional
 * error.
 */
package gartevo.sketchar.server.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class StringResponse(
        @Expose @SerializedName("value") val value: String? = null
) : BaseResponseWithError()
