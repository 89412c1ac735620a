/*
 * Carries the Google purchase record under the key googleResponse, which stays null when the reply
 * omits it.
 */
package gartevo.sketchar.server.response.check

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import gartevo.sketchar.server.response.BaseResponseWithError

data class TrialCheckData(
    @SerializedName("googleResponse")
    @Expose
    val googleResponse: GoogleResponse? = null
) : BaseResponseWithError()
