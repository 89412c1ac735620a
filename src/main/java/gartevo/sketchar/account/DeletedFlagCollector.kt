/*
 * Casts each collected value to Boolean and passes it to the helper's handleDeletedState.
 */
package gartevo.sketchar.account

import kotlinx.coroutines.flow.FlowCollector

class DeletedFlagCollector<T>(private val helper: AuthorisationHelper) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val deleted = value as Boolean
        helper.handleDeletedState(deleted)
    }
}
