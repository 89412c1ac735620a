package gartevo.sketchar.navigation.content

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import gartevo.sketchar.settings.SettingsViewModel

class WebViewEffectFactory(
    private val viewModel: SettingsViewModel,
) : (DisposableEffectScope) -> DisposableEffectResult {
    /**
     * Tracks the web_view screen each time the effect starts. The returned
     * SettingsClosedTracker runs when the effect ends.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        viewModel.analyticsHelper.trackScreen("web_view")
        return SettingsClosedTracker(viewModel)
    }
}
