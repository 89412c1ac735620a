/*
 * A tap callback that passes a settings view model call to debounceClick along with the shared
 * lastClick array.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.settings.SettingsViewModel

class SettingsTapAction(
    private val viewModel: SettingsViewModel,
    private val lastClick: LongArray
) : () -> Unit {
    override fun invoke() {
        debounceClick(lastClick, SettingsViewModelCall(viewModel))
    }
}
