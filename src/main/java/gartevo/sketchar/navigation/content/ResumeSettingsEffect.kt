package gartevo.sketchar.navigation.content

import androidx.lifecycle.compose.LifecycleResumeEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
import gartevo.sketchar.settings.SettingsViewModel

class ResumeSettingsEffect(
    private val viewModel: SettingsViewModel
) : (LifecycleResumeEffectScope) -> LifecycleStopOrDisposeEffectResult {
    override fun invoke(scope: LifecycleResumeEffectScope): LifecycleStopOrDisposeEffectResult {
        // Logged on every resume, so returning to the screen counts as another settings view.
        viewModel.analyticsHelper.logScreen("settings")

        return scope.SettingsPauseOrDispose()
    }
}
