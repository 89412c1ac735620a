/*
 * Passes every Boolean the collected flow emits straight to AuthorisationHelper.handleBannedState,
 * with no filtering or change.
 */
package gartevo.sketchar.account

import kotlinx.coroutines.flow.FlowCollector

class KotlinApiBannedFlagCollector(private val authorisationHelper: AuthorisationHelper) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        authorisationHelper.handleBannedState(value)
    }

}
