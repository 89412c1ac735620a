package gartevo.sketchar.canvas

import gartevo.sketchar.R
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.utils.PermissionRationaleActions
import kotlin.coroutines.Continuation

/**
 * Shows the camera rationale dialog: the positive button gets ConfirmCameraDialogListener, and
 * DeclineCameraRequestListener receives both the request and the continuation.
 */
private class CameraPermissionAlert(
        val activity: BaseBaseActivity,
        val cont: Continuation<Boolean>
): (PermissionRationaleActions) -> Unit {
    override fun invoke(req: PermissionRationaleActions) {
        activity.alert(
                activity.getString(R.string.error_no_camera_access_title),
                activity.getString(R.string.permissions_camera_message),
                activity.getString(R.string.cameracpp_message_yes),
                ConfirmCameraDialogListener(req), DeclineCameraRequestListener(req, cont)
        )
    }
}
