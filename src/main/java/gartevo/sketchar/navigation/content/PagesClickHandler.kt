/*
 * Gives the settings screen a click callback; each click builds a new SettingsTermsClickAction
 * from the view model and pages state and shares the lastClick array.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState
import gartevo.sketchar.settings.SettingsViewModel

/**
 * Click handler that passes the click on to [debounceClick].
 */
private class PagesClickHandler(
    private val viewModel: SettingsViewModel,
    private val pages: MutableState<ArrayList<Int>>,
    private val lastClick: LongArray
) : () -> Unit {
    override fun invoke() {
        debounceClick(lastClick, SettingsTermsClickAction(viewModel, pages))
    }
}
