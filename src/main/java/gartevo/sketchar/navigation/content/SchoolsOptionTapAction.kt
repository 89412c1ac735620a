/*
 * Tap action for the schools settings option.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState
import gartevo.sketchar.settings.SettingsViewModel

internal class SchoolsOptionTapAction(private val viewModel: SettingsViewModel, private val pagesState: MutableState<java.util.ArrayList<Int>>) : () -> Unit {
    /**
     * Forwards the view model and pages state to recordOptionTap with the fixed arguments 9 and
     * "settings_for_schools".
     */
    override fun invoke() = recordOptionTap(viewModel, pagesState, 9, "settings_for_schools")
}
