package gartevo.sketchar.canvas

import gartevo.sketchar.utils.PermissionRationaleActions

import gartevo.sketchar.R
import gartevo.sketchar.application.BaseBaseActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class DismissCameraRequestListener(private val activity: BaseBaseActivity, private val cont: Continuation<Boolean>): (PermissionRationaleActions) -> Unit {

    /**
     * requestCameraAccess passes this as the onDismissRequestPermission option. It cancels the
     * request and resumes the caller with false.
     */
    override operator fun invoke(req: PermissionRationaleActions) {

        activity.alertError(R.string.error_no_camera_access_title)
        req.cancel()
        cont.resume(value = false)
    }

}
