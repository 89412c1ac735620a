/*
 * Turns an auth response into the settings subscription flag: a null response changes nothing, and
 * null data or a null unsubscribed flag counts as subscribed.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.base.response.auth.AuthResponse
import gartevo.sketchar.settings.SettingsViewModel

class AuthSubscriptionHandler(
    private val viewModel: SettingsViewModel
) : (AuthResponse?) -> Unit {
    override fun invoke(it: AuthResponse?) {
        if(it != null)
            viewModel.updateSubscribed(!(it.data?.unsubscribed == true))
    }
}
