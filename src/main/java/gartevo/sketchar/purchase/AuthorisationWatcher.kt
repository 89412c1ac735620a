/*
 * Closes the paywall activity once a collected authorisation flag becomes false. True values are
 * ignored.
 */
package gartevo.sketchar.purchase

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.base.TimberLogger

internal class AuthorisationWatcher<T>(private val activity: PaywallActivity) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The value is cast to Boolean, so any other T throws ClassCastException.
        if (!(value as Boolean)) {
            TimberLogger.logDebug(
                activity.TAG,
                "stars paywall closed: user is not authorised anymore"
            )
            activity.finish()
        }
    }
}
