/*
 * Handles a login request's result for the account view model. On success it records a login
 * analytics event, adds a sharing event when from is "sharing", then emits SaveSession with the
 * token data and the passkey flag. On error it clears loading and shows the no-internet text on
 * MAIN or the error's message on email.
 */
package gartevo.sketchar.account

import gartevo.sketchar.R
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.auth.TokenResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.service.SketchARApi

internal class LoginResultCallback(
    private val model: AccountViewModel,
    private val shouldOfferPasskey: Boolean,
) : SketchARApi.ResponseCallback {
    override fun onSuccess(response: BaseResponse?) {
        // A null or non-token response returns here, so no event is emitted and loading stays as
        // it was.
        val data = (response as? TokenResponse)?.data ?: return
        model.analyticsHelper.trackParamEvent(
            "user_login_event",
            "event_id",
            "user_logged_in_email",
        )
        if (model.from == "sharing") {
            model.trackSharingEvent("log_in_complete")
        }
        model.emit(AccountEvent.SaveSession(data, shouldOfferPasskey))
    }

    override fun onError(error: ErrorType?) {
        val errorType = error ?: ErrorType.UNKNOWN
        model.setLoading(false)
        when (errorType) {
            ErrorType.NO_INTERNET -> model.showFieldError(R.string.alert_message_no_internet, "MAIN")
            else -> model.showMessage(errorType.message(), "email")
        }
    }
}
