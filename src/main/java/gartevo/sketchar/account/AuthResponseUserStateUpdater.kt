/*
 * Publishes the response's user data, or an empty AuthData when there is none, to the shared
 * logged-in user flow, then forwards the response to the optional callback.
 */
package gartevo.sketchar.account

import kotlinx.coroutines.flow.update
import gartevo.sketchar.base.response.auth.AuthData
import gartevo.sketchar.base.response.auth.AuthResponse

internal class AuthResponseUserStateUpdater(
    private val callback: ((AuthResponse?) -> Unit)?
) : (AuthResponse?) -> Unit {
    override fun invoke(response: AuthResponse?) {
        val loggedInFlow = AuthorisationHelper.getCurrentLoggedInUser()
        loggedInFlow.update { response?.data ?: AuthData() }
        callback?.invoke(response)
    }
}
