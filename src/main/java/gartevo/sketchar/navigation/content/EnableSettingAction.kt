/*
 * Callback that turns the left-handed setting on in the settings view model.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.settings.SettingsViewModel

private class EnableSettingAction(private val viewModel: SettingsViewModel) : () -> Unit { override fun invoke() = viewModel.updateLeftHanded(true) }
