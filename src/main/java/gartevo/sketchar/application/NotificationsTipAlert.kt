/*
 * Shows the notifications rationale dialog, using the allow-button text as its first string and
 * the tip reason as its second. The positive listener proceeds with the request and the negative
 * listener cancels it.
 */
package gartevo.sketchar.application

import gartevo.sketchar.R
import gartevo.sketchar.utils.PermissionRationaleActions

internal class NotificationsTipAlert(private val activity: BaseBaseActivity) : Function1<PermissionRationaleActions, Unit> {
    override fun invoke(req: PermissionRationaleActions) {
        activity.alert(
            activity.getString(R.string.onboarding_notifications_tip_allow_button),
            activity.getString(R.string.onboarding_notifications_tip_reason),
            activity.getString(R.string.cameracpp_message_yes),
            NotificationsPositiveClick(req),
            NotificationsNegativeClick(req)
        )
    }
}
