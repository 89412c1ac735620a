/*
 * When invoked, records a manage_subscription analytics event, hides the shadow state, then opens
 * the Play Store subscriptions page with an ACTION_VIEW intent from the given context.
 */
package gartevo.sketchar.navigation.content

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import gartevo.sketchar.settings.SettingsViewModel

internal class ManageSubscriptionAction(
    private val viewModel: SettingsViewModel,
    private val context: Context,
    private val shadowVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        viewModel.analyticsHelper.trackSimpleEvent("manage_subscription")
        // Cleared before the intent starts, so the flag is already false even if startActivity
        // throws.
        shadowVisible.value = false
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/account/subscriptions"),
            ),
        )
    }
}
