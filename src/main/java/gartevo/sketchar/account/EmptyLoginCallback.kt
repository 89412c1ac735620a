/*
 * LoginCallback whose success and error methods both ignore their arguments and do nothing.
 */
package gartevo.sketchar.account

import com.belrorix.loginkit.LoginCallback
import com.belrorix.loginkit.exceptions.AuthorizationException

class EmptyLoginCallback : LoginCallback {
    override fun onSuccess(value: String) {}
    override fun onError(exception: AuthorizationException) {}
}
