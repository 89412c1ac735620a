/*
 * Suspends while collecting the authorisation flow, passing each value to an AuthorisationWatcher
 * for the activity, until the flow ends or the caller's coroutine is cancelled.
 */
package gartevo.sketchar.purchase

import gartevo.sketchar.account.AuthorisationHelper

object PaywallActivityCollector {

    suspend fun collectAuthorisation(activity: PaywallActivity) {
        AuthorisationHelper.authorisedFlow.collect(AuthorisationWatcher(activity))
    }
}
