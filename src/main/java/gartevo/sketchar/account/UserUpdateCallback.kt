/*
 * Callback for the growth plan update sent by AuthResponseCallback. It only logs, with a warning
 * that carries the error code on failure and a debug line on success, and changes no state.
 */
package gartevo.sketchar.account

import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.service.SketchARApi

class UserUpdateCallback : SketchARApi.ResponseCallback {
    override fun onError(code: ErrorType?) {
        TimberLogger.logWarning("error", "updateCurrentUser $code")
    }

    override fun onSuccess(response: BaseResponse?) {
        TimberLogger.logDebug("success", "updateCurrentUser")
    }
}
