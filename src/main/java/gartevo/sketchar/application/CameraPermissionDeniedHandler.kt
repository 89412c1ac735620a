/*
 * Shows the camera-access alert for a pending permission request, handing that request to both
 * click listeners built here so either wired dialog button can act on it.
 */
package gartevo.sketchar.application

import gartevo.sketchar.R
import gartevo.sketchar.utils.PermissionRationaleActions

internal class CameraPermissionDeniedHandler(private val activity: BaseBaseActivity) : Function1<PermissionRationaleActions, Unit> {
    override fun invoke(req: PermissionRationaleActions) {
        activity.alert(
            activity.getString(R.string.error_no_camera_access_title),
            activity.getString(R.string.permissions_camera_message),
            activity.getString(R.string.cameracpp_message_yes),
            DenyRequestClickListener(req),
            CancelRequestClickListener(req)
        )
    }
}
