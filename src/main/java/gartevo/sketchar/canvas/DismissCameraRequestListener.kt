package gartevo.sketchar.canvas

import gartevo.sketchar.utils.PermissionRationaleActions

import gartevo.sketchar.R
import gartevo.sketchar.application.BaseBaseActivity

class DismissCameraRequestListener(private val activity: BaseBaseActivity): (PermissionRationaleActions) -> Unit {

    /**
     * requestCameraAccess passes this as the onDismissRequestPermission option.
     */
    override operator fun invoke(req: PermissionRationaleActions) {

        activity.alertError(R.string.error_storage_full_title)
    }

}
