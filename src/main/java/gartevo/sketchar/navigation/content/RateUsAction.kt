/*
 * The action for the settings rate-us option. It always logs the analytics event first, then opens
 * the store rating through ServicesHelper only when an activity was given; with a null activity,
 * only the event is logged.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.services.ServicesHelper
import gartevo.sketchar.settings.SettingsViewModel

internal class RateUsAction(
    private val viewModel: SettingsViewModel,
    private val activity: BaseBaseActivity?
) : () -> Unit {

    override fun invoke() {
        viewModel.analyticsHelper.trackParamEvent(
            "settings_tapped_events",
            "option_tapped_events",
            "settings_rate_us"
        )
        activity?.let {
            ServicesHelper.rateInStore(it)
        }
    }
}
