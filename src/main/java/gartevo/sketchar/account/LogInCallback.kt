/*
 * Handles the server reply to a login request. An error shows a generic message, and a token reply
 * emits a SaveSession effect, first deleting the stored Google auth token when asked to.
 */
package gartevo.sketchar.account

import com.orhanobut.hawk.Hawk
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.auth.TokenResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.service.SketchARApi

class LogInCallback(
    private val viewModel: AccountViewModel,
    private val deleteGoogleToken: Boolean,
) : SketchARApi.ResponseCallback {
    override fun onError(code: ErrorType?) {
        viewModel.showGenericError()
    }

    override fun onSuccess(response: BaseResponse?) {
        if (viewModel.from == "sharing") viewModel.trackSharingEvent("log_in_complete")
        (response as? TokenResponse)?.data?.let {
            if (deleteGoogleToken) Hawk.delete("google_auth_token")
            viewModel.emitEffect(AccountEvent.SaveSession(it, true))
        }
    }
}
