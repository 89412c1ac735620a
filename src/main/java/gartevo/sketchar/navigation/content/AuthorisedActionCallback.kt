/*
 * Wraps an action in the host activity's login requirement by handing it to that activity's
 * authorisation helper.
 */
package gartevo.sketchar.navigation.content

import android.content.Context
import gartevo.sketchar.application.BaseBaseActivity

internal class AuthorisedActionCallback(
    private val context: Context
) : (() -> Unit) -> Unit {
    override fun invoke(onAuthorised: () -> Unit) {
        // Any other context type, or a missing helper, skips the action entirely.
        val baseActivity = context as? BaseBaseActivity
        baseActivity?.authorisationHelper
            ?.requireLogin(
                "profile",
                onAuthorised,
                -1
            )
    }
}
