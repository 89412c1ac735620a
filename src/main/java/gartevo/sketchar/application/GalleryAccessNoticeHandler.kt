/*
 * Rationale callback that shows the activity's alert, with a title and message from string
 * resources and a single listener passed as listenerCancel.
 */
package gartevo.sketchar.application

import gartevo.sketchar.R
import gartevo.sketchar.utils.PermissionRationaleActions

class GalleryAccessNoticeHandler(private val activity: BaseBaseActivity) : (PermissionRationaleActions) -> Unit {
    override fun invoke(req: PermissionRationaleActions) {
        // The only listener given; clicking it calls cancel on the request.
        activity.alert(
            activity.getString(R.string.onboarding_notifications_tip_reason),
            activity.getString(R.string.error_no_gallery_access_message),
            "",
            listenerCancel = RetryRequestClickListener(req)
        )
    }
}
