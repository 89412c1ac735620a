/*
 * Handles the server reply to an email registration. On error it clears the loading flag and sends
 * a message to the form field the error concerns. On success it logs in with the email and
 * password from the captured UI state and records analytics events.
 */
package gartevo.sketchar.account

import gartevo.sketchar.R
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.service.SketchARApi

class RegistrationCallback(
    private val viewModel: AccountViewModel,
    private val s: AccountUiState,
) : SketchARApi.ResponseCallback {
    override fun onError(error: ErrorType?) {
        // A null error becomes UNKNOWN, which falls through to the email field.
        val code = error ?: ErrorType.UNKNOWN
        viewModel.setLoading(false)
        when (code) {
            ErrorType.NO_INTERNET -> {
                // No-internet shows a string resource under the MAIN key instead of the error's
                // own message.
                viewModel.showFieldError(R.string.alert_message_no_internet, "MAIN")
            }
            ErrorType.PASSWORD_INVALID -> {
                viewModel.showMessage(code.message(), "password")
            }
            ErrorType.NAME_INVALID -> {
                viewModel.showMessage(code.message(), "name")
            }
            else -> {
                viewModel.showMessage(code.message(), "email")
            }
        }
    }

    override fun onSuccess(response: BaseResponse?) {
        // The last argument is true, matching the flag LogInCallback uses for the SaveSession
        // effect.
        viewModel.login(s.email, s.password, true)
        if (viewModel.from == "sharing") viewModel.trackSharingEvent("registration_complete")
        viewModel.analyticsHelper.trackParamEvent("registration_complete", "origin", "email")
        viewModel.analyticsHelper.trackParamEvent("user_login_event", "event_id", "user_signed_up_email")
    }
}
