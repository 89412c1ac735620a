/*
 * Handles the auth result for NewArtworkActivity. The activity finishes in every case except one:
 * the response carries data whose id is not -1. If the user is already authorised, an error alert
 * is shown first.
 */
package gartevo.sketchar.choose

import gartevo.sketchar.R
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.base.response.auth.AuthResponse

internal class AuthCallback(private val activity: NewArtworkActivity) : (AuthResponse?) -> Unit {
    override fun invoke(result: AuthResponse?) {
        if (result != null && result.data != null) {
            val id = result.data?.id ?: -1L
            if (id == -1L) {
                activity.alertError(R.string.alert_message_no_internet)
                activity.finish()
            }
        } else if (AuthorisationHelper.isAuthorised()) {
            activity.alertError(R.string.alert_message_no_internet)
            activity.finish()
        } else {
            // With no data and no authorisation, a login is requested with a callback that does
            // nothing, and the activity finishes either way.
            activity.authorisationHelper?.requireLogin("profile", NoOpCallback, -1)
            activity.finish()
        }
    }
}
