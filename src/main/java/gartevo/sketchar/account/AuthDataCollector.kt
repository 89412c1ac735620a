/*
 * Casts each collected value to AuthData, which throws if it is another type, then calls the
 * helper's refreshCurrentUser with a null argument.
 */
package gartevo.sketchar.account

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.base.response.auth.AuthData

class AuthDataCollector<T>(private val helper: AuthorisationHelper) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val data = value as AuthData
        helper.refreshCurrentUser(null)
    }
}
