/*
 * On pause, and only when enabled, takes any pending subscription change from the settings view
 * model and refreshes the current user through the activity's authorisation helper, with a
 * callback that applies that change.
 */
package gartevo.sketchar.navigation.content

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.settings.SettingsViewModel

class SettingsResumeObserver(
    val enabled: Boolean,
    val settingsViewModel: SettingsViewModel,
    val activity: BaseBaseActivity?,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Push a pending subscription change once the screen is paused
        if (event == Lifecycle.Event.ON_PAUSE && enabled) {
            // Returns early if no change is pending, the activity is null or it has no helper;
            // this local enabled shadows the constructor flag.
            val enabled = settingsViewModel.consumeSubscriptionChange() ?: return
            val context = activity ?: return
            val authHelper = context.authorisationHelper ?: return
            authHelper.refreshCurrentUser(
                SubscriptionToggleCallback(enabled, settingsViewModel, authHelper),
            )
        }
    }
}
