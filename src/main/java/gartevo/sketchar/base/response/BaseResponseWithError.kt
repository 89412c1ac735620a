/*
 * Response base adding one nullable error, which Gson reads and writes under the key "error".
 */
package gartevo.sketchar.base.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import gartevo.sketchar.server.ErrorType

open class BaseResponseWithError(
    @Expose @SerializedName("error")
    var error: ErrorType? = null
) : BaseResponse()
