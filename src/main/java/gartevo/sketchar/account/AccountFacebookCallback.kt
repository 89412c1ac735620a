/*
 * Relays a Facebook login outcome to the account view model. Success calls onFacebookLoginSuccess
 * without passing the LoginResult, an error is logged and shown as a generic error, and a cancel
 * only clears the loading state.
 */
package gartevo.sketchar.account

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import gartevo.sketchar.base.TimberLogger

class AccountFacebookCallback(private val activity: AccountActivity) : FacebookCallback<LoginResult> {

    override fun onSuccess(result: LoginResult) {
        activity.viewModel.onFacebookLoginSuccess()
    }

    override fun onError(error: FacebookException) {
        TimberLogger.logDebug("OkHttp:", error.message.toString())
        activity.viewModel.showGenericError()
    }

    override fun onCancel() {
        activity.viewModel.setLoading(false)
    }
}
