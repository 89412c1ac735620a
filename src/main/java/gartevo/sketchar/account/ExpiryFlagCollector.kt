/*
 * Casts each collected value to Boolean and hands it to the helper's checkTokenExpiry.
 */
package gartevo.sketchar.account

import kotlinx.coroutines.flow.FlowCollector

class ExpiryFlagCollector<T>(private val helper: AuthorisationHelper) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val expiry = value as Boolean
        helper.checkTokenExpiry(expiry)
    }
}
