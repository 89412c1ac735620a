/*
 * Routes a tap through debounceClick to a ManageSubscriptionAction, and the lastClick array keeps
 * its state from one tap to the next.
 */
package gartevo.sketchar.navigation.content

import android.content.Context
import androidx.compose.runtime.MutableState
import gartevo.sketchar.settings.SettingsViewModel

internal class EasterEggTapAction(
    private val viewModel: SettingsViewModel,
    private val context: Context,
    private val shadowVisible: MutableState<Boolean>,
    private val lastClick: LongArray
) : () -> Unit {
    override fun invoke() {
        // A new ManageSubscriptionAction is built on every tap, while lastClick is shared across
        // calls.
        debounceClick(lastClick, ManageSubscriptionAction(viewModel, context, shadowVisible))
    }
}
