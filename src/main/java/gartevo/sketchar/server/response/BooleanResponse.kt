/*
 * Response that carries one nullable boolean from the "value" key, plus the inherited optional
 * error.
 */
package gartevo.sketchar.server.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BooleanResponse(
        @Expose @SerializedName("value") val value: Boolean? = null
) : BaseResponseWithError()
