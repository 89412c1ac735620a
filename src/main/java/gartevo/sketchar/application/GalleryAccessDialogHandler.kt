package gartevo.sketchar.application

import gartevo.sketchar.R
import gartevo.sketchar.utils.PermissionRationaleActions

class GalleryAccessDialogHandler(private val activity: BaseBaseActivity) : (PermissionRationaleActions) -> Unit {
    override fun invoke(req: PermissionRationaleActions) {
        // The positive button proceeds with the request, and the negative one cancels it. The
        // dialog shows both buttons.
        activity.alert(
            message = activity.getString(R.string.error_no_gallery_access_message),
            title = activity.getString(R.string.onboarding_notifications_tip_reason),
            positiveTitle = activity.getString(R.string.cameracpp_message_yes),
            positiveClickListener = DenyRequestClickListener(req),
            negativeClickListener = GrantRequestClickListener(req)
        )
    }
}
