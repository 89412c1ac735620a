/*
 * On each call, runs recordOptionTap with the view model, the pages state, the fixed option 7 and
 * null as the last argument.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState
import gartevo.sketchar.settings.SettingsViewModel

class SettingsPagesReloader(
    private val viewModel: SettingsViewModel,
    private val pages: MutableState<ArrayList<Int>>,
) : () -> Unit {
    override fun invoke() {
        recordOptionTap(viewModel, pages, 7, null)
    }
}
