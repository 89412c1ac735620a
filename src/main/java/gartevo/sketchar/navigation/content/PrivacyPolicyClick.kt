package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState
import gartevo.sketchar.settings.SettingsViewModel

/** Stable click callback for the Privacy Policy settings row. */
internal class PrivacyPolicyClick(
    private val viewModel: SettingsViewModel,
    private val pages: MutableState<ArrayList<Int>>
) : () -> Unit {
    /**
     * Passes option 5 and the settings_privacy_policy key together with the shared pages state.
     */
    override fun invoke() = recordOptionTap(viewModel, pages, 5, "settings_privacy_policy")
}
