/*
 * Forwards a login-kit status to the view model. The success token is not passed on, and any
 * authorization error becomes a generic error.
 */
package gartevo.sketchar.account

import com.belrorix.loginkit.LoginStatusCallback
import com.belrorix.loginkit.exceptions.AuthorizationException

class AccountLoginKitCallback(private val activity: AccountActivity) : LoginStatusCallback {

    override fun onSuccess(token: String) {
        activity.viewModel.onSnapchatLoginSuccess()
    }

    override fun onError(error: AuthorizationException) {
        activity.viewModel.showGenericError()
    }
}
