/*
 * Response base that adds an optional server error, which stays null unless the JSON has an
 * "error" key.
 */
package gartevo.sketchar.server.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import gartevo.sketchar.server.ErrorType

open class BaseResponseWithError(
        @Expose @SerializedName("error") var error: ErrorType? = null
) : BaseResponse()
