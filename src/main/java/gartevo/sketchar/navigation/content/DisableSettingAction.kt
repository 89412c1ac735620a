/*
 * Callback that turns the left-handed setting off in the settings view model.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.settings.SettingsViewModel

private class DisableSettingAction(private val viewModel: SettingsViewModel) : () -> Unit { override fun invoke() = viewModel.updateLeftHanded(false) }
