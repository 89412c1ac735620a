package gartevo.sketchar.navigation.content

import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.settings.SettingsViewModel

/**
 * Runs the rate-us action through the click debounce based on [lastClick].
 */
private class SettingsTitleClickHandler(
    private val viewModel: SettingsViewModel,
    private val activity: BaseBaseActivity?,
    private val lastClick: LongArray
) : () -> Unit {
    override fun invoke() = run {
        // Reuse one lastClick array across calls, because the debounce reads the earlier click
        // time from it.
        debounceClick(lastClick, RateUsAction(viewModel, activity))
    }
}
