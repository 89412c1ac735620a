/*
 * Click handler for the cancel-subscription option. It passes a new CancelSubscriptionClickAction,
 * together with the lastClick array, to debounceClick.
 */
package gartevo.sketchar.navigation.content

import android.content.Context
import androidx.compose.runtime.MutableState
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.settings.SettingsViewModel

private class SettingsTapHandler2(
    private val activity: BaseBaseActivity,
    private val viewModel: SettingsViewModel,
    private val shadowVisible: MutableState<Boolean>,
    private val context: Context,
    private val lastClick: LongArray,
) : () -> Unit {
    override fun invoke() {
        // lastClick is one LongArray shared across taps, so any time debounceClick writes into it
        // is still there on the next tap; the action object is rebuilt on every tap.
        debounceClick(
            lastClick,
            action = CancelSubscriptionClickAction(
                activity = activity,
                viewModel = viewModel,
                shadowVisible = shadowVisible,
                context = context,
            ),
        )
    }
}
