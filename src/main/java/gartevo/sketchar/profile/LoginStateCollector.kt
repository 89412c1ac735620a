/*
 * Receives login-state values from a flow and reacts to each one as it arrives.
 */
package gartevo.sketchar.profile

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.view.L

class LoginStateCollector(private val fragment: ProfileFragment) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) = onLoginStateChanged(value)

    private suspend fun onLoginStateChanged(isLogin: Boolean) {
        // Only isLogin true together with userId 0 triggers lightLogout; every other pair is
        // ignored.
        if (fragment.userId == 0L && isLogin) {
            L.d("update", "6.1")
            fragment.lightLogout()
        }
    }

}
