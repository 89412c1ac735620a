/*
 * Handles a password restore request's result for the account view model. Both paths clear loading
 * first. An error shows the no-internet text on the MAIN field for NO_INTERNET; any other error
 * shows its message on the email field, and a null error counts as UNKNOWN.
 */
package gartevo.sketchar.account

import gartevo.sketchar.R
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.BooleanResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.service.SketchARApi

internal class PasswordRestoreCallback(
    private val model: AccountViewModel,
) : SketchARApi.ResponseCallback {
    override fun onSuccess(response: BaseResponse?) {
        // The success text shows only for a BooleanResponse with value true. Loading is
        // cleared on success.
        model.setLoading(false)
        if ((response as? BooleanResponse)?.value == true) {
            model.showFieldError(R.string.auth_restore_password_success, "MAIN")
        }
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
