/*
 * Shows the no-camera-access dialog for a permission rationale request, with its title and message
 * from string resources. The only listener it attaches is a DenyClickListener, which cancels that
 * request.
 */
package gartevo.sketchar.canvas

import gartevo.sketchar.R
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.utils.PermissionRationaleActions

private class CameraAccessAlert(val activity: BaseBaseActivity): (PermissionRationaleActions) -> Unit {
    override fun invoke(req: PermissionRationaleActions) {
        activity.alert(
                activity.getString(R.string.error_no_camera_access_title),
                activity.getString(R.string.permissions_camera_message),
                "", null, DenyClickListener(req)
        )
    }
}
