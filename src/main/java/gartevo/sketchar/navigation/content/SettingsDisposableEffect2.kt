/*
 * The body of a Compose DisposableEffect for the settings screen. On each run it builds a
 * SettingsResumeObserver from the page flag, view model and activity, and adds it to the lifecycle
 * owner's lifecycle. It then returns a SettingsDisposableEffect that gets that same owner and
 * observer instance, along with the other values, for use when the effect is disposed.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.settings.SettingsViewModel

internal class SettingsDisposableEffect2(
    private val lifecycleOwner: LifecycleOwner,
    private val withMainPage: Boolean,
    private val viewModel: SettingsViewModel,
    private val activity: BaseBaseActivity?
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer = SettingsResumeObserver(withMainPage, viewModel, activity)
        lifecycleOwner.lifecycle.addObserver(observer)
        return SettingsDisposableEffect(
            lifecycleOwner,
            observer,
            withMainPage,
            viewModel,
            activity
        )
    }
}
