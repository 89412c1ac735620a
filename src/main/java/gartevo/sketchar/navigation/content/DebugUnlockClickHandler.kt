/*
 * Sends each click through handleRepeatedClick, with the caller-owned lastClick array and a
 * DebugUnlockAction built from the view model and pages.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState
import gartevo.sketchar.settings.SettingsViewModel

class DebugUnlockClickHandler(
    private val viewModel: SettingsViewModel,
    private val pages: MutableState<ArrayList<Int>>,
    private val lastClick: LongArray
) : () -> Unit {
    override fun invoke() {
        // The same lastClick array is passed on every click, so anything written into it stays
        // there for later clicks.
        handleRepeatedClick(lastClick, DebugUnlockAction(viewModel, pages))
    }
}
