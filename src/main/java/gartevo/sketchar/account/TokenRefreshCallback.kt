/*
 * Handles a token refresh reply. An error only resets the shared refresh flag. A TokenResponse
 * with data is applied through the helper, whose ReloginCallback resets the flag and runs onEnd.
 * Any other reply, or one without data, does nothing.
 */
package gartevo.sketchar.account

import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.auth.TokenResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.service.SketchARApi

class TokenRefreshCallback(private val helper: AuthorisationHelper, private val onEnd: () -> Unit) : SketchARApi.ResponseCallback {
    override fun onError(code: ErrorType?) {
        AuthorisationHelper.resetRefreshFlag()
    }

    override fun onSuccess(response: BaseResponse?) {
        val tokenResponse = response as? TokenResponse
        tokenResponse?.data?.let { data ->
            helper.applyTokenData(data, ReloginCallback(onEnd), NoOpStringHandler)
        }
    }
}
