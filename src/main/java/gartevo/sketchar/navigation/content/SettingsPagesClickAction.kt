/*
 * Click callback that passes a privacy-policy click action, bound to the view model and the page
 * list state, through debounceClick.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState
import gartevo.sketchar.settings.SettingsViewModel

internal class SettingsPagesClickAction(
    private val viewModel: SettingsViewModel,
    private val pages: MutableState<ArrayList<Int>>,
    private val lastClick: LongArray
) : () -> Unit {

    override fun invoke() {
        // The lastClick array is held by reference, so every invocation of this callback passes
        // the same array.
        debounceClick(
            lastClick,
            PrivacyPolicyClick(viewModel, pages)
        )
    }
}
