/*
 * Casts each collected value to Boolean and forwards it to handleDeletedState on the helper.
 */
package gartevo.sketchar.account

import kotlinx.coroutines.flow.FlowCollector

class KotlinApiDeletedFlagCollector<T>(private val helper: AuthorisationHelper) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val deleted = value as Boolean
        helper.handleDeletedState(deleted)
    }
}
