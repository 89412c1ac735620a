package gartevo.sketchar.account

import com.belrorix.loginkit.d
import com.belrorix.loginkit.exceptions.b_2

class AccountLoginKitCallback(private val activity: AccountActivity) : d {

    /**
     * The token is not used; only success is reported.
     */
    override fun a(token: String) {
        activity.viewModel.onSnapchatLoginSuccess()
    }

    /**
     * Every error type gets the same generic message.
     */
    override fun b(error: b_2) {
        activity.viewModel.showGenericError()
    }
}
