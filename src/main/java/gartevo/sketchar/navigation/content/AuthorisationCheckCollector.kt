/*
 * Reacts to each emitted flag by calling logout on the activity's authorisation helper when the
 * flag is true and no auth token is stored.
 */
package gartevo.sketchar.navigation.content

import android.content.Context
import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.application.BaseBaseActivity

internal class AuthorisationCheckCollector(
    private val context: Context,
    private val activity: BaseBaseActivity?,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // A false value or a stored token does nothing, and a null activity or helper skips the
        // logout.
        if (value && !AuthorisationHelper.hasAuthToken(context)) {
            activity?.authorisationHelper?.logout()
        }
    }
}
