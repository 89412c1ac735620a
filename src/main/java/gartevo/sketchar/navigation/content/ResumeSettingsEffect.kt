/*
 * Resume effect for settings: it logs a settings screen view on each resume, and its
 * pause-or-dispose cleanup does nothing.
 */
package gartevo.sketchar.navigation.content

import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import gartevo.sketchar.settings.SettingsViewModel

class ResumeSettingsEffect(
    private val viewModel: SettingsViewModel
) : (LifecycleResumePauseEffectScope) -> LifecyclePauseOrDisposeEffectResult {
    override fun invoke(scope: LifecycleResumePauseEffectScope): LifecyclePauseOrDisposeEffectResult {
        viewModel.analyticsHelper.trackScreenView("settings")

        // The effect block must end by returning onPauseOrDispose; the empty body means nothing is
        // undone on pause.
        return scope.onPauseOrDispose { }
    }
}
