/*
 * Click handler for the terms-of-use settings option that records the tap via recordOptionTap,
 * using page order 6, the settings_terms_of_use section and the shared pages state.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState
import gartevo.sketchar.settings.SettingsViewModel

internal class SettingsTermsClickAction(
    private val viewModel: SettingsViewModel,
    private val pages: MutableState<ArrayList<Int>>,
) : () -> Unit {
    override fun invoke() {
        recordOptionTap(
            viewModel,
            pages,
            pageOrder = 6,
            section = "settings_terms_of_use",
        )
    }
}
