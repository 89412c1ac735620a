/*
 * Click callback that passes the same lastClick array and a new SettingsPagesReloader for the view
 * model and pages state to debounceClick on every call.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState
import gartevo.sketchar.settings.SettingsViewModel

class LastClickAction(
    private val viewModel: SettingsViewModel,
    private val pages: MutableState<ArrayList<Int>?>,
    private val lastClick: LongArray,
) : () -> Unit {
    override fun invoke() {
        debounceClick(
            this.lastClick, SettingsPagesReloader(this.viewModel, this.pages)
        )
    }
}
