/*
 * Casts each collected value to AccountEvent and passes it to AccountActivity.handleEvent with
 * this activity.
 */
package gartevo.sketchar.account

import kotlinx.coroutines.flow.FlowCollector

class AuthorisationFlowCollector<T>(private val activity: AccountActivity) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        AccountActivity.handleEvent(activity, value as AccountEvent)
    }
}
