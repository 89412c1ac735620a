/*
 * Effect that refreshes the current user through the host activity's authorisation helper. The
 * refresh happens only when the screen includes the main page and a user is already authorised,
 * and its result goes to a handler bound to the settings view model.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.settings.SettingsViewModel

internal class SettingsAuthorisationEffect(
    private val withMainPage: Boolean,
    private val activity: BaseBaseActivity?,
    private val viewModel: SettingsViewModel
) {

    suspend operator fun invoke() {
        if (withMainPage) {
            if (AuthorisationHelper.isAuthorised()) {
                // A null activity or helper skips the refresh.
                activity?.authorisationHelper?.refreshCurrentUser(
                    AuthSubscriptionHandler(viewModel)
                )
            }
        }
    }
}
