/*
 * Casts each collected value to Boolean and passes it to checkTokenExpiry on the helper.
 */
package gartevo.sketchar.account

import kotlinx.coroutines.flow.FlowCollector

class RefreshFlagCollector<T>(private val helper: AuthorisationHelper) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val refresh = value as Boolean
        helper.checkTokenExpiry(refresh)
    }
}
