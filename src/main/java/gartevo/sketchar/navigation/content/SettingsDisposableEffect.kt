/*
 * Serves as the disposal step of a settings effect. On dispose it removes the lifecycle observer.
 * When withMainPage is true, it takes any pending subscription change from the view model and asks
 * the activity's authorisation helper to refresh the current user with a
 * SubscriptionToggleCallback.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.settings.SettingsViewModel

class SettingsDisposableEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    private val withMainPage: Boolean,
    private val viewModel: SettingsViewModel,
    private val activity: BaseBaseActivity?,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
        if (withMainPage) {
            // A null change, a null activity or a null helper skips the refresh.
            viewModel.consumeSubscriptionChange()?.let { hasSubscription ->
                activity?.authorisationHelper?.let { authorisationHelper ->
                    authorisationHelper.refreshCurrentUser(
                        SubscriptionToggleCallback(hasSubscription, viewModel, authorisationHelper)
                    )
                }
            }
        }
    }
}
