/*
 * Boolean payload under "value", plus the nullable error inherited from BaseResponseWithError.
 */
package gartevo.sketchar.base.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BooleanResponse(
    @Expose @SerializedName("value")
    val value: Boolean? = null
) : BaseResponseWithError()
