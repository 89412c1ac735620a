/*
 * Rationale callback that shows the activity's alert, with texts from string resources and two
 * click listeners bound to the same permission request.
 */
package gartevo.sketchar.application

import gartevo.sketchar.R
import gartevo.sketchar.utils.PermissionRationaleActions

class GalleryAccessDialogHandler(private val activity: BaseBaseActivity) : (PermissionRationaleActions) -> Unit {
    override fun invoke(req: PermissionRationaleActions) {
        // Clicking the first listener calls proceed on the request, and clicking the second calls
        // cancel.
        activity.alert(
            activity.getString(R.string.onboarding_notifications_tip_reason),
            activity.getString(R.string.error_no_gallery_access_message),
            activity.getString(R.string.cameracpp_message_yes),
            DenyRequestClickListener(req),
            GrantRequestClickListener(req)
        )
    }
}
