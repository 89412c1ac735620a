/*
 * Shows the camera-access alert for a pending permission request, with the request cancelled from
 * the last listener.
 */
package gartevo.sketchar.application

import android.content.DialogInterface
import gartevo.sketchar.R
import gartevo.sketchar.utils.PermissionRationaleActions

internal class CameraPermissionRetryHandler(private val activity: BaseBaseActivity) : Function1<PermissionRationaleActions, Unit> {
    override fun invoke(req: PermissionRationaleActions) {
        // The third and fourth arguments are an empty label and no listener, so the cancel
        // listener is the only action wired.
        activity.alert(
            activity.getString(R.string.error_no_camera_access_title),
            activity.getString(R.string.permissions_camera_message),
            "",
            null,
            DialogInterface.OnClickListener { _, _ -> req.cancel() }
        )
    }
}
