/*
 * Handles a cancel-subscription tap by dimming the screen, tracking a screen view and showing a
 * feedback popup whose two callbacks either continue the cancellation or remove the dimming.
 */
package gartevo.sketchar.navigation.content

import android.content.Context
import androidx.compose.runtime.MutableState
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.feedback.RatingDialogs
import gartevo.sketchar.settings.SettingsViewModel

internal class CancelSubscriptionClickAction(
    private val activity: BaseBaseActivity?,
    private val viewModel: SettingsViewModel,
    private val shadowVisible: MutableState<Boolean>,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // Without an activity the tap does nothing, because both the strings and the popup come
        // from it.
        if (activity != null) {
            // The shadow is shown before the popup opens; the popup's second callback sets it back
            // to false.
            shadowVisible.value = true
            viewModel.analyticsHelper.trackScreenView("cancel_subscription")
            val analytics = viewModel.analyticsHelper
            val title = activity.getString(R.string.settings_cancel_feedback_title)
            val subtitle = activity.getString(R.string.settings_cancel_feedback_subtitle)
            // The CancelSubscriptionClick is built before the popup opens, so the first callback
            // only invokes it; it also gets shadowVisible.
            val onCancel = CancelSubscriptionClick(viewModel, context, shadowVisible)
            RatingDialogs.Companion.showWhatsWrongPopup(
                activity,
                analytics,
                title,
                subtitle,
                "subscription_cancel",
                { onCancel() },
                { shadowVisible.value = false }
            )
        }
    }
}
