/*
 * Handles the confirm tap on the cancel-subscription sheet: it logs an analytics event, hides the
 * sheet by clearing the shared visibility state, and opens the store's subscriptions page through
 * a VIEW intent.
 */
package gartevo.sketchar.navigation.content

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import gartevo.sketchar.settings.SettingsViewModel

/** Cancel-subscription confirm action: hides the sheet and opens the store's subscription page. */
internal class CancelSubscriptionClick(
    private val viewModel: SettingsViewModel,
    private val context: Context,
    private val shadowVisible: MutableState<Boolean>,
) : Function0<Int> {
    override fun invoke(): Int {
        viewModel.analyticsHelper.trackSimpleEvent("cancel_subscription_success")
        shadowVisible.value = false

        val url: String = "https://play.google.com/store/account/subscriptions"
        val startContext: Context = context
        val intent: Intent = Intent("android.intent.action.VIEW", Uri.parse(url))
        startContext.startActivity(intent)
        // Returns a constant 0, so the result carries no outcome.
        return 0
    }
}
