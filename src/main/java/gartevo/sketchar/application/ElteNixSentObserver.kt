/*
 * Observes a send response and stores in Hawk whether it came back without an error. It then logs
 * the response with the timestamp given at construction.
 */
package gartevo.sketchar.application

import androidx.lifecycle.Observer
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.ZeroActivity
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.BaseResponseWithError

class ElteNixSentObserver(val timestamp: Long): Observer<BaseResponseWithError> {
    override fun onChanged(it: BaseResponseWithError) {
        // Any non-null error stores false, which overwrites a true stored by an earlier call.
        if (it.error == null)
            Hawk.put(ZeroActivity.EXTRA_DEV_TO_DEV_SENT, true)
        else
            Hawk.put(ZeroActivity.EXTRA_DEV_TO_DEV_SENT, false)
        TimberLogger.logDebug(
            "ElteNixId",
            "sent authorised $timestamp $it"
        )
    }
}
