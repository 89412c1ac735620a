/*
 * Tracks the settings-closed analytics event when the owning DisposableEffect is disposed, that is
 * when it leaves composition or its keys change.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.DisposableEffectResult
import gartevo.sketchar.settings.SettingsViewModel

internal class SettingsClosedTracker(
    private val viewModel: SettingsViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.analyticsHelper.trackSettingsClosed()
    }
}
