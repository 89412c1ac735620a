/*
 * Forwards a settings view model and back callback unchanged to SettingsHandsSection, adding no
 * state or behavior of its own.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import gartevo.sketchar.settings.SettingsViewModel

/** Wrapper: (viewModel, onBack) → SettingsHandsSection(viewModel, onBack). */
@Composable
private fun SettingsScreenWrapper(viewModel: SettingsViewModel, onBack: () -> Unit) {
    SettingsHandsSection(viewModel, onBack)
}
