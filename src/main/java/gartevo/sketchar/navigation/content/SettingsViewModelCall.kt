/*
 * Wraps the settings view model's auto-timelapse toggle as a no-argument callback.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.settings.SettingsViewModel

internal class SettingsViewModelCall(private val viewModel: SettingsViewModel) : () -> Unit {
    override fun invoke() = viewModel.toggleAutoTimelapse()
}
