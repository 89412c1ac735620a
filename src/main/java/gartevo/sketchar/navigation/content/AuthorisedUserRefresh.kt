/*
 * Asks the current activity's authorisation helper to reload the signed-in user, only when someone
 * is authorised and the context is a BaseBaseActivity.
 */
package gartevo.sketchar.navigation.content

import android.content.Context

import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.application.BaseBaseActivity

suspend fun refreshAuthorisedUser(context: Context) {
    val baseBaseActivity = context as? BaseBaseActivity
    if (AuthorisationHelper.isAuthorised() && baseBaseActivity != null) {
        baseBaseActivity.authorisationHelper?.refreshCurrentUser(AuthResponseIgnorer)
    }
}
