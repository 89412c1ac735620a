/*
 * Passes every logged-in user update on to a StarsHelper: the server's star count is logged, then
 * it replaces the local balanceCount outright.
 */
package gartevo.sketchar.profile.stars

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.base.response.auth.AuthData

class UserStarsCollector(private val starsHelper: StarsHelper) : FlowCollector<AuthData>  {
    override suspend fun emit(value: AuthData) {
        ComposeHelpers.logCountedMessage(value.stars, "update user ", "StarsHelper")
        starsHelper.starState.update {it.copy(balanceCount = value.stars)}
    }
}
