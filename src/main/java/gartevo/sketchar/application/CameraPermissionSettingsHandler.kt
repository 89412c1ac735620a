/*
 * Shows the camera-access alert for a pending permission request and resolves it from the dialog's
 * buttons.
 */
package gartevo.sketchar.application

import android.content.DialogInterface
import gartevo.sketchar.R
import gartevo.sketchar.utils.PermissionRationaleActions

internal class CameraPermissionSettingsHandler(private val activity: BaseBaseActivity) : Function1<PermissionRationaleActions, Unit> {
    override fun invoke(req: PermissionRationaleActions) {
        // The fourth listener calls openSettings() on the request and the fifth calls cancel(), so
        // each wired button resolves the request one way or the other.
        activity.alert(
            activity.getString(R.string.error_no_camera_access_title),
            activity.getString(R.string.permissions_camera_message),
            activity.getString(R.string.cameracpp_message_yes),
            DialogInterface.OnClickListener { _, _ -> req.openSettings() },
            DialogInterface.OnClickListener { _, _ -> req.cancel() }
        )
    }
}
