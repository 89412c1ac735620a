/*
 * Flips the subscription flag, then copies the new value into subscribeChecked, so both fields go
 * from false to true together.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.settings.SettingsViewModel

class SettingToggleAction(
    private val viewModel: SettingsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.isSubscribed = !viewModel.isSubscribed
        viewModel.subscribeChecked = viewModel.isSubscribed
    }
}
