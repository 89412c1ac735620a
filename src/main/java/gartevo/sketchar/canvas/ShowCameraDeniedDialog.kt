package gartevo.sketchar.canvas

import gartevo.sketchar.R
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.utils.PermissionRationaleActions
import kotlin.coroutines.Continuation

/**
 * Show the Camera denied dialog.
 *
 * @param activity Activity to show the denied alert
 * @param cont Continuation to resume after denied
 */
class ShowCameraDeniedDialog(

    private val activity: BaseBaseActivity,
    private val cont: Continuation<Boolean>

): (PermissionRationaleActions) -> Unit {

    /**
     * Yes cancels the pending request without resuming cont. No cancels the request and resumes
     * the caller with false. Both buttons share the camera title and message.
     */
    override operator fun invoke(req: PermissionRationaleActions) {

        activity.alert(

            title = activity.getString(R.string.error_no_camera_access_title),

            text = activity.getString(R.string.permissions_camera_message),
            yesButton = activity.getString(R.string.cameracpp_message_yes),
            listenerYes = DismissCameraDialogListener(req),
            listenerCancel = RequestCameraListener(req, cont)

        )

    }

}
