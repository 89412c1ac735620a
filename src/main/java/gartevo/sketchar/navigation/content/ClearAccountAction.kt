/*
 * Action that clears the current user by passing null to the authorisation helper's
 * refreshCurrentUser.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.account.AuthorisationHelper

internal class ClearAccountAction(private val helper: AuthorisationHelper) : () -> Unit {
    override fun invoke() = run {
        helper.refreshCurrentUser(null)
    }
}
