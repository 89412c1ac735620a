/*
 * Carries a trial-check reply and reports a trial only when the nested paymentState is 2; any
 * missing level yields false.
 */
package gartevo.sketchar.base.response.check

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import gartevo.sketchar.base.response.BaseResponseWithError

data class TrialCheckResponse (
    @Expose
    @SerializedName("data")
    val data: TrialCheckData? = null
) : BaseResponseWithError() {
    fun isTrial(): Boolean {
        return data?.googleResponse?.paymentState == 2
    }
}
