package gartevo.sketchar.account

import gartevo.sketchar.base.Logger2
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.service.SketchARApi

/**
 * The outcome is only logged; errors are neither retried nor shown to the user.
 */
class UserUpdateCallback : SketchARApi.ResponseCallback {
    override fun onError(code: ErrorType?) {
        Logger2.logWarning("error", "updateCurrentUser $code")
    }

    override fun onSuccess(response: BaseResponse?) {
        Logger2.logDebug("success", "updateCurrentUser")
    }
}
