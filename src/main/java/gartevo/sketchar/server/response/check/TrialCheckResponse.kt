/*
 * Top-level trial check reply; isTrial walks data and googleResponse to reach the payment state.
 */
package gartevo.sketchar.server.response.check

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import gartevo.sketchar.server.response.BaseResponseWithError

data class TrialCheckResponse(
    @SerializedName("data")
    @Expose
    val data: TrialCheckData? = null
) : BaseResponseWithError() {

    // Payment state 2 marks a free trial.
    fun isTrial(): Boolean {
        // A null data or googleResponse makes the left side null, which never equals 2, so the
        // result is false.
        return data?.googleResponse?.paymentState == 2
    }
}
