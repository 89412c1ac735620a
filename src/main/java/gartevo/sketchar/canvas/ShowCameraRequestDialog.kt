package gartevo.sketchar.canvas

import gartevo.sketchar.R
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.utils.PermissionRationaleActions
import kotlin.coroutines.Continuation

/**
 * Show the dialog asking for Camera access.
 *
 * @param activity Activity to show the alert
 * @param cont Continuation to resume when declined
 */
class ShowCameraRequestDialog(

    private val activity: BaseBaseActivity,
    private val cont: Continuation<Boolean>

): (PermissionRationaleActions) -> Unit {

    /**
     * Yes confirms the request without touching cont. No cancels the request and resumes the
     * caller with false. The title and message match the denied dialog.
     */
    override operator fun invoke(req: PermissionRationaleActions) {

        activity.alert(

            title = activity.getString(R.string.error_no_camera_access_title),

            text = activity.getString(R.string.permissions_camera_message),
            yesButton = activity.getString(R.string.cameracpp_message_yes),
            listenerYes = ConfirmCameraDialogListener(req),
            listenerCancel = DeclineCameraRequestListener(req, cont)

        )

    }

}
