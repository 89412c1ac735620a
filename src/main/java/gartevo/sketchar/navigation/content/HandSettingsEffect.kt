/*
 * Effect body for the hand settings screen. Each time the effect starts it logs a screen view,
 * then returns a SettingsDisposable that holds the same view model.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import gartevo.sketchar.settings.SettingsViewModel

internal class HandSettingsEffect(
    private val viewModel: SettingsViewModel
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        viewModel.analyticsHelper.trackScreenView("hand_settings")
        return SettingsDisposable(viewModel)
    }
}
