/*
 * Result of a settings DisposableEffect: when the effect leaves composition or restarts, dispose
 * records a screen view with AnalyticsTracker.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.DisposableEffectResult
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.settings.SettingsViewModel

internal class SettingsDisposable(
    private val viewModel: SettingsViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        AnalyticsTracker.trackFlurryScreenView()
    }
}
