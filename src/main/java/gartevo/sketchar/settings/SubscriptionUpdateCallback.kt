/*
 * Adapts a SketchARApi response callback to a plain lambda. On success it runs the lambda and
 * ignores the response body. On error it only logs a warning with the error type.
 */
package gartevo.sketchar.settings

import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.service.SketchARApi

class SubscriptionUpdateCallback(private val onSuccessCallback: () -> Unit): SketchARApi.ResponseCallback {
    override fun onSuccess(response: BaseResponse?) {
        onSuccessCallback()
    }

    override fun onError(code: ErrorType?) {
        TimberLogger.logWarning("SettingsViewModel", "update subscription error $code")
    }
}
