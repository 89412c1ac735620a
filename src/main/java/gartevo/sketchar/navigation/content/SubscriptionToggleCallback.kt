/*
 * Runs after an auth response and does nothing when the response is null. The current subscribed
 * state is the negated unsubscribed flag, with a missing flag counting as subscribed.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.base.response.auth.AuthResponse
import gartevo.sketchar.settings.SettingsViewModel

/** Dispatches an UpdateSubscription toggle on response if the desired state differs. */
internal class SubscriptionToggleCallback(
    private val desired: Boolean,
    private val viewModel: SettingsViewModel,
    private val helper: AuthorisationHelper,
) : (AuthResponse?) -> Unit {
    override fun invoke(resp: AuthResponse?) {
        // Updates only when the current state differs from the desired one; for example,
        // unsubscribed = true with desired = true gives false != true, so an update is sent.
        if (resp != null && !(resp.data?.unsubscribed ?: false) != desired) {
            viewModel.updateSubscription(ClearAccountAction(helper), desired)
        }
    }
}
